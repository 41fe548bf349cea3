/*
 * Drives a real game in the gameplay state with only the Ufos each test adds, holds keys through
 * keysDown, steps frames, and checks the ship's borders, scoring with speed-up, collisions,
 * immunity and the escape key.
 */
package pellevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

public class GameplayStateTest extends GameTest {
    private GameplayState gameplay;
    private Ship ship;

    @Before
    public void startWithoutUfos() throws SlickException {
        gameplay = startGame("Ann");
        ship = gameplay.ship;
        gameplay.ufos.clear(); //each test places its own
    }

    /** A standing Ufo tall enough to cover the ship's height wherever its weaving takes it. */
    private Ufo standingUfo(int x) {
        return new Ufo(x, ship.getY() - 100, 40, 200, 0);
    }

    @Test
    public void shipStaysInsideEveryBorder() throws SlickException {
        keysDown.add(Input.KEY_DOWN);
        keysDown.add(Input.KEY_RIGHT);
        // Holding down and right for 500 frames of 20 ms pushes the ship into the bottom right
        // corner, where the bounds given in GameplayState.enter stop it.
        for (int i = 0; i < 500; i++) step(20);
        assertTrue(ship.getBounds().getMaxY() <= GameplayState.UNIVERSE_HEIGHT);
        assertTrue(ship.getBounds().getMaxX() <= GameplayState.UNIVERSE_WIDTH);
        keysDown.clear();
        keysDown.add(Input.KEY_UP);
        keysDown.add(Input.KEY_LEFT);
        for (int i = 0; i < 500; i++) step(20);
        // Those bounds start at x 0 and y STATUS_HEIGHT, so the top left stop is (0, 24).
        assertEquals(0, ship.getX());
        assertEquals(GameplayState.STATUS_HEIGHT, ship.getY());
    }

    @Test
    public void beamShootsUfoDownScoresAndEveryHundredPointsSpeedsUfosUp() throws SlickException {
        // At 90 one hit makes 100, a multiple of SPEED_UP_POINTS, so scoreHit raises ufoSpeed
        // before the same update replaces the hit Ufo in place at the right edge.
        gameplay.score = 90;
        gameplay.ufos.add(standingUfo(300));
        keysDown.add(Input.KEY_SPACE);
        for (int i = 0; i < 100 && gameplay.score == 90; i++) step(20);
        keysDown.clear();
        assertEquals(100, gameplay.score);
        assertEquals(1, gameplay.ufos.size());
        Ufo newUfo = gameplay.ufos.get(0);
        assertEquals(GameplayState.UNIVERSE_WIDTH, newUfo.getX());
        step(100);
        assertEquals(GameplayState.UNIVERSE_WIDTH - 12, newUfo.getX()); //0.1 + 0.02 per ms
    }

    @Test
    public void collisionCostsOneLifeAndNoneWhileImmune() throws SlickException {
        gameplay.ufos.add(standingUfo(ship.getX()));
        step(20);
        // The first frame overlaps and costs a life; the IMMUNITY_TIME immunity then keeps the
        // second overlapping frame from costing another.
        assertEquals(4, ship.getLives());
        assertTrue(ship.isImmune());
        step(20);
        assertEquals(4, ship.getLives());
    }

    @Test
    public void immunityGivenAgainLastsItsOwnTime() throws InterruptedException {
        ship.immunify(200);
        ship.immunify(600);
        // The test sleeps rather than stepping frames because immunity runs on real time; the
        // later 600 ms replaces the earlier 200.
        Thread.sleep(400);
        assertTrue(ship.isImmune());
        Thread.sleep(600);
        assertFalse(ship.isImmune());
    }

    @Test
    public void escapeGoesBackToMenu() throws SlickException {
        press(Input.KEY_ESCAPE);
        step(20);
        step(20);
        assertEquals(0, game.getCurrentStateID());
    }
}

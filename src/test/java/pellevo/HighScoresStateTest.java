/*
 * Checks that a lost game appends its name and score to the high scores file, that readHighScores
 * sorts best first, and that an empty name survives.
 */
package pellevo;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.newdawn.slick.SlickException;

public class HighScoresStateTest extends GameTest {
    @Test
    public void finishedGameIsSavedAndReadBackBestFirst() throws SlickException {
        HighScoresState.addHighScore("Bo", 50);
        HighScoresState.addHighScore("Cy", 5);
        GameplayState gameplay = startGame("Ann Lee");
        Ship ship = gameplay.ship;
        // Four losses leave one life, so the standing Ufo's collision brings lives to zero and
        // ends the game.
        for (int i = 0; i < 4; i++) ship.destroyAndInit();
        gameplay.score = 20;
        gameplay.ufos.clear();
        gameplay.ufos.add(new Ufo(ship.getX(), ship.getY() - 100, 40, 200, 0));
        step(20);
        step(20);
        assertEquals(2, game.getCurrentStateID());
        ArrayList<NameScore> highScores = HighScoresState.readHighScores();
        assertEquals(3, highScores.size());
        assertEquals("Bo", highScores.get(0).getName());
        assertEquals("Ann Lee", highScores.get(1).getName());
        assertEquals("20", highScores.get(1).getScore());
        assertEquals("Cy", highScores.get(2).getName());
    }

    @Test
    public void tableIsEmptyWithoutFileAndKeepsEmptyName() throws SlickException {
        // No file exists, so entering the state reads an empty list.
        step(20);
        game.enterState(2);
        step(20);
        assertEquals(2, game.getCurrentStateID());
        assertEquals(0, HighScoresState.readHighScores().size());
        HighScoresState.addHighScore("", 7);
        // The line starts with the tab, so the substring before it is empty.
        assertEquals("", HighScoresState.readHighScores().get(0).getName());
    }
}

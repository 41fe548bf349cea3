package pellevo;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * The playing state: the ship is steered and fires with the arrow keys and space while Ufos come
 * in from the right. Escape goes back to the menu (state 0). At zero lives the score is saved and
 * the high scores (state 2) are shown.
 */
public class GameplayState extends BasicGameState {
    public static final int UNIVERSE_WIDTH = 800;
    public static final int UNIVERSE_HEIGHT = 600;
    public static final int STATUS_HEIGHT = 24; //the status line at the top, which the ship does not enter
    
    private final int SHIP_WIDTH = 40;
    private final int SHIP_HEIGHT = 30;
    private final int UFO_WIDTH = 40;
    private final int UFO_HEIGHT = 20;
    private final int BEAM_WIDTH = 12;
    private final int BEAM_HEIGHT = 3;
    private final int UFO_AMOUNT = 5;
    private final double UFO_INIT_SPEED = 0.1;
    private final double UFO_SPEED_UP = 0.02;
    private final double FIRE_RATE_UP = 25;
    private final int UFO_POINTS = 10;
    private final int SPEED_UP_POINTS = 100; //everything speeds up each time the score grows by this
    private final int IMMUNITY_TIME = 2600; //as long as the ship blinks
    
    private final int stateID; //number corresponding to this state in LinearUfoShooter game class
    
    //package-private, so tests in this package can set up and check a game
    String playerName;
    Ship ship;
    ArrayList<Ufo> ufos;
    int score;
    /**
     * The speed given to each Ufo created from now on; it starts at UFO_INIT_SPEED and grows with
     * every speed-up.
     */
    private double ufoSpeed;
    
    private UnicodeFont statusFont;
    
    /**
     * Constructor, stores the ID of this state
     * 
     * @param stateID ID of the gameplay state
     */
    public GameplayState(int stateID) {
        this.stateID = stateID;
        // Starts as an empty string so the status line can be drawn even if the menu never sets a
        // name.
        playerName = "";
    }
    
    /**
     * Initializes the gameplay state (creates the status line font)
     * 
     * @param container the game container
     * @param game the game
     * @throws SlickException
     */
    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        statusFont = Utilities.constructUnicodeFont(new Font("Verdana", Font.BOLD, 14));
    }
    
    /**
     * The state entering method, starts a new game
     * 
     * @param container the game container
     * @param game the game
     * @throws SlickException
     */
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        container.getInput().clearKeyPressedRecord(); //consume keypresses
        // Starts 20 px from the left, vertically centred: (600 - 30) / 2 = 285. The array is the
        // box the ship is kept inside, which leaves out the status line.
        ship = new Ship(20, (UNIVERSE_HEIGHT - SHIP_HEIGHT) / 2, SHIP_WIDTH, SHIP_HEIGHT,
                new int[] {0, STATUS_HEIGHT, UNIVERSE_WIDTH, UNIVERSE_HEIGHT});
        ufoSpeed = UFO_INIT_SPEED;
        ufos = new ArrayList<>();
        for (int i = 0; i < UFO_AMOUNT; i++) {
            // Spaced UNIVERSE_WIDTH / UFO_AMOUNT = 160 apart, at x = 800, 960, 1120, 1280 and
            // 1440, so all start off screen to the right.
            ufos.add(newUfo(UNIVERSE_WIDTH + i * UNIVERSE_WIDTH / UFO_AMOUNT)); //one after another
        }
        score = 0;
    }
    
    /**
     * Creates a Ufo at a random height below the status line
     * 
     * @param x x coordinate of the new Ufo
     * @return the new Ufo
     */
    private Ufo newUfo(double x) {
        // y lies in [24, 580), so the whole Ufo stays below the status line and above the bottom
        // edge. A replacement is created with the current ufoSpeed, so it matches the Ufos already
        // sped up.
        double y = STATUS_HEIGHT + Math.random() * (UNIVERSE_HEIGHT - STATUS_HEIGHT - UFO_HEIGHT);
        return new Ufo(x, y, UFO_WIDTH, UFO_HEIGHT, ufoSpeed);
    }
    
    /**
     * The render method, renders the ship, Ufos, laser beams and the status line
     * 
     * @param container the game container
     * @param game the game
     * @param g graphical context to render to
     * @throws SlickException
     */
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        if (ship.isVisible()) {
            //a triangle pointing to the right
            g.setColor(Color.green);
            // Points (x, y), (x + 40, y + 15), (x, y + 30). SHIP_HEIGHT / 2 is integer division.
            g.fill(new Polygon(new float[] {ship.getX(), ship.getY(), ship.getX() + SHIP_WIDTH,
                    ship.getY() + SHIP_HEIGHT / 2, ship.getX(), ship.getY() + SHIP_HEIGHT}));
        }
        g.setColor(Color.magenta);
        for (Ufo ufo : ufos) {
            g.fillOval(ufo.getX(), ufo.getY(), UFO_WIDTH, UFO_HEIGHT);
        }
        g.setColor(Color.red);
        for (LaserBeam laserBeam : ship.getLaserBeams()) {
            g.fillRect(laserBeam.getX(), laserBeam.getY(), BEAM_WIDTH, BEAM_HEIGHT);
        }
        g.setColor(Color.white); //the menu's text field blends its colours with this one
        // Drawn last so the status line stays on top of anything passing under it.
        statusFont.drawString(10, 4, playerName + "    Score: " + score + "    Lives: " + ship.getLives());
    }
    
    /**
     * The update method, moves everything, checks for hits and collisions, listens for input
     * 
     * @param container the game container
     * @param game the game
     * @param delta time passed in milliseconds
     * @throws SlickException
     */
    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        Input input = container.getInput();
        if (input.isKeyPressed(Input.KEY_ESCAPE)) {
            game.enterState(0);
            // Returning here keeps this update from moving or scoring anything after leaving the
            // state.
            return;
        }
        //the ship's movement flags are cleared after each use, so they are set every frame
        if (input.isKeyDown(Input.KEY_UP)) ship.moveUp();
        if (input.isKeyDown(Input.KEY_DOWN)) ship.moveDown();
        if (input.isKeyDown(Input.KEY_LEFT)) ship.moveLeft();
        if (input.isKeyDown(Input.KEY_RIGHT)) ship.moveRight();
        if (input.isKeyDown(Input.KEY_SPACE)) ship.shoot();
        ship.update(delta, BEAM_WIDTH, BEAM_HEIGHT);
        
        for (Ufo ufo : ufos) {
            ufo.update(delta);
        }
        
        //move the laser beams, drop those that left the universe or hit a Ufo
        Iterator<LaserBeam> laserBeams = ship.getLaserBeams().iterator();
        while (laserBeams.hasNext()) {
            LaserBeam laserBeam = laserBeams.next();
            laserBeam.update(delta);
            boolean hit = false;
            for (Ufo ufo : ufos) {
                // A beam downs at most one Ufo. A Ufo already downed this frame by an earlier beam
                // is neither hit nor scored again.
                if (!hit && ufo.isVisible() && laserBeam.getBounds().intersects(ufo.getBounds())) {
                    ufo.setVisible(false);
                    hit = true;
                    scoreHit();
                }
            }
            // Removed through the iterator so the beam list can shrink while it is being walked. A
            // beam goes once its left edge is past the right border.
            if (hit || laserBeam.getX() > UNIVERSE_WIDTH) laserBeams.remove();
        }
        
        //a new Ufo comes in from the right for each one shot down
        for (int i = 0; i < ufos.size(); i++) {
            // Done after all beams are checked, so a downed Ufo stays invisible for the rest of
            // this frame's hit checks. The new one starts just past the right edge.
            if (!ufos.get(i).isVisible()) ufos.set(i, newUfo(UNIVERSE_WIDTH));
        }
        
        for (Ufo ufo : ufos) {
            // Immunity is checked again for each Ufo, so once the ship is hit, the immunity it
            // gets covers any other Ufo touching it in the same frame.
            if (!ship.isImmune() && ufo.getBounds().intersects(ship.getBounds())) {
                ship.destroyAndInit();
                ship.immunify(IMMUNITY_TIME);
            }
        }
        
        // The score is saved before switching. The switch happens only at the next update.
        if (ship.getLives() == 0) {
            HighScoresState.addHighScore(playerName, score);
            game.enterState(2);
        }
    }
    
    /**
     * Scores a Ufo shot down; every SPEED_UP_POINTS the Ufos get faster and the ship fires faster
     */
    private void scoreHit() {
        score += UFO_POINTS;
        // The score always grows by 10, so every multiple of 100 is reached exactly, once every
        // tenth Ufo. For example, 90 + 10 = 100 gives speed 0.1 + 0.02 = 0.12 px per ms.
        if (score % SPEED_UP_POINTS == 0) {
            // Raised together with the existing Ufos so that replacements match them.
            ufoSpeed += UFO_SPEED_UP;
            for (Ufo ufo : ufos) {
                ufo.speedUp(UFO_SPEED_UP);
            }
            ship.increaseFireRate(FIRE_RATE_UP);
        }
    }
    
    /**
     * Sets the name of the player of the next game
     * 
     * @param playerName the player's name
     */
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    
    /**
     * Returns the ID of this state
     * 
     * @return returns the ID of this state
     */
    @Override
    public int getID() {
        return stateID;
    }
}

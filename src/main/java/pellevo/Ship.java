package pellevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Timer;

import org.newdawn.slick.geom.Rectangle;

public class Ship {
    //constants used to calculate ships physics
    private final double INIT_X;
    private final double INIT_Y;
    private final double ACCEL_X = 2.5E-3;
    private final double ACCEL_Y = 2.5E-3;
    private final double FRICTION = 7.5E-3;
    
    private final int BLINK_DELAY_TIME = 100;
    
    private double x;
    private double y;
    
    private double speedX;
    private double speedY;
    
    private boolean left;
    private boolean right;
    private boolean up;
    private boolean down;
    private boolean space;
    
    private double width;
    private double height;
    
    private boolean visible;
    private boolean immunity;
    
    private int blinkAmt;
    private Timer blinkDelay;
    
    private double firerate;
    
    private Timer immunityDuration;
    
    private int lives;
    
    private ArrayList<LaserBeam> laserBeams;
    private int shotDelta;
    
    private int[] borders;
    
    private int delta;
    
    /**
     * Creates a new ship object
     * 
     * @param x initial x coordinate of the new ship
     * @param y initial y coordinate of the new ship
     * @param width the width of the new ship
     * @param height the height of the new ship
     * @param borders the borders of the universe beyond which the ship cannot go, left-top, bottom-right
     */
    public Ship(double x, double y, double width, double height, int[] borders) {
        this.width = width;
        this.height = height;
        this.visible = true;
        this.immunity = false;
        this.x = x;
        this.y = y;
        INIT_X = x;
        INIT_Y = y;
        this.lives = 5;
        this.laserBeams = new ArrayList<>();
        this.borders = borders;
        firerate = 750;
        
        // Toggles visibility every 100 ms; once blinkAmt goes past 25 (26 toggles, about 2.6 s) it
        // stops and leaves the ship visible.
        blinkDelay = new Timer(BLINK_DELAY_TIME, new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (visible) visible = false;
                else visible = true;
                blinkAmt++;
                if (blinkAmt > 25) {
                    blinkAmt = 0;
                    visible = true;
                    blinkDelay.stop();
                }
            }
        });
    }
    
    /**
     * Moves ship to initial position
     */
    public void moveToInitialPosition() {
        x = INIT_X;
        y = INIT_Y;
    }
    
    /**
     * Destroys ship and reinitialises it (looses one live)
     */
    public void destroyAndInit() {
        x = INIT_X;
        y = INIT_Y;
        speedX = 0;
        speedY = 0;
        // Lives never go below zero, so a caller checking for zero sees game over even after extra
        // hits.
        lives--;
        if (lives <= 0) {
            lives = 0;
        }
    }
    
    /**
     * Updates the ship's physics every game cycle
     * 
     * @param delta time passed in milliseconds
     * @param bulletWidth the width of a bullet shot by this ship
     * @param bulletHeight the height of a bullet shot by this ship
     */
    public void update(int delta, double bulletWidth, double bulletHeight) {
        this.delta = delta;
        move();
        processShot(bulletWidth, bulletHeight);
    }

    /**
     * Sets a flag indicating the ship must move up
     */
    public void moveUp() {
        up = true;
    }
    
    /**
     * Sets a flag indicating the ship must move down
     */
    public void moveDown() {
        down = true;
    }

    /**
     * Sets a flag indicating the ship must move right
     */
    public void moveRight() {
        right = true;
    }
    
    /**
     * Sets a flag indicating the ship must move left
     */
    public void moveLeft() {
        left = true;
    }
    
    /**
     * Moves the ship based on user input
     */
    private void move() {
        calcSpeed();
        //change ships coordinates by speed values
        x += speedX;
        y += speedY;
        
        //check if ship moved beyond border, correct if it did
        if (x < borders[0]) {
            x = borders[0];
        }
        if (x + width > borders[2]) {
            x = borders[2] - width;
        }
        if (y < borders[1]) {
            y = borders[1];
        }
        if (y + height > borders[3]) {
            y = borders[3] - height;
        }
        
        //simulate friction and air resistance
        speedX *= (1 - FRICTION);
        speedY *= (1 - FRICTION);
    }
    
    /**
     * Calculates ships current speed based on currently pressed movement buttons
     */
    private void calcSpeed() {
        double f;
        // Slows each axis by 1/sqrt(2) when two directions are held, so diagonal speed matches
        // straight speed.
        if ((up && right) || (right && down) || (down && left) || (left && up)) {
            f = 1 / Math.sqrt(2);
        } else {
            f = 1;
        }
        //if a movement button was pressed, change ship's speed respectively
        if (up) {
            // The direction flags are cleared once used, so input must call the move methods again
            // on every frame to keep speeding up.
            speedY -= f * delta * ACCEL_Y;
            up = false;
        }
        if (right) {
            speedX += f * delta * ACCEL_X;
            right = false;
        }
        if (down) {
            speedY += f * delta * ACCEL_Y;
            down = false;
        }
        if (left) {
            speedX -= f * delta * ACCEL_X;
            left = false;
        }
    }
    
    /**
     * Sets a flag indicating the ship should shoot a projectile
     */
    public void shoot() {
        space = true;
    }
    
    /**
     * Processes the shot, ships firerate and delay between shots
     * 
     * @param bulletWidth width of bullets shot by this ship
     * @param bulletHeight height of bullets shot by this ship
     */
    private void processShot(double bulletWidth, double bulletHeight) {
        // The delay counts down by delta; a shot needs it below zero, and the wait is 1000 -
        // firerate ms, so 750 gives 250 ms.
        shotDelta -= delta; //guard variable keeps track if enough time passed since last shot (takes into account firerate)
        if (space && shotDelta < 0) {
            // Beams start at the ship's right edge and vertical middle, because the ship fires to
            // the right.
            laserBeams.add(new LaserBeam(x + width, y + height / 2, bulletWidth, bulletHeight));
            shotDelta = (int)(1000 - firerate); //calculate milliseconds to wait based on firerate
        }
        space = false;
        // The value is held at -1 so a long pause without shooting cannot store up credit, and the
        // next shot fires at once.
        if (shotDelta < 0) shotDelta = -1;
    }
    
    /**
     * Increases the firerate of this ship by amount specified
     * 
     * @param amnt amount in milliseconds to increase this ship's firerate
     */
    public void increaseFireRate(double amnt) {
        firerate += amnt;
        // Firerate is capped at 1000, which makes the wait zero, so a shot can fire every frame.
        if (firerate >= 1000) firerate = 1000;
    }
    
    /**
     * Makes this ship immune for the duration specified
     * 
     * @param time time this ships immunity should last
     */
    public void immunify(int time) {
        immunity = true;
        // A new timer is made on each call, after a pending one is stopped; the flag clears on the
        // Swing event thread once the time runs out.
        if (immunityDuration != null) immunityDuration.stop();
        immunityDuration = new Timer(time, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                immunity = false;
                immunityDuration.stop();
            }
        });
        immunityDuration.start();
        blinkDelay.start();
    }
    
    /*
     * Getter and setter methods for various attributes of this ship
     */
    
    public int getX() {
        return (int) x;
    }

    public int getY() {
        return (int) y;
    }
    
    public ArrayList<LaserBeam> getLaserBeams() {
        return laserBeams;
    }
    
    public boolean isImmune() {
        return immunity;
    }
    
    public int getLives() {
        return lives;
    }
    
    public Rectangle getBounds() {
        //a rectangular bounding box for collision detection is returned
        return new Rectangle((float)x, (float)y + (float)height/5, (float)width, (float)height - 2*((float)height/5));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

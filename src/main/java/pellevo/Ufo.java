package pellevo;

import org.newdawn.slick.geom.Rectangle;

public class Ufo {
    private final double SIN_HEIGHT = 20;
    private final double SIN_WIDTH = 8;
    
    private double x;
    private double y;
    private double initY;
    
    private double speedX;
    
    private double width;
    private double height;
    
    private boolean visible;
    
    private double sinX;
    
    private int delta;
    
    /**
     * Creates a new sinusoidally moving Ufo object
     * 
     * @param x initial x coordinates of the new Ufo
     * @param y initial y coordinates of the new Ufo
     * @param width the new Ufo's width
     * @param height the new Ufo's height
     * @param speedX the new Ufo's horizontal speed
     */
    public Ufo(double x, double y, double width, double height, double speedX) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.initY = y;
        // A speed of zero or below becomes zero, so a UFO never moves to the right.
        if (speedX <= 0) {
            this.speedX = 0;
        } else {
            this.speedX = speedX;
        }
        // A random starting sine phase keeps UFOs made at the same time from moving up and down
        // together.
        this.sinX = (Math.random() * 1000);
        visible = true;
    }
    
    /**
     * Updates the Ufo physics every game cycle
     * 
     * @param delta time passed in milliseconds
     */
    public void update(int delta) {
        this.delta = delta;
        move();
    }
    
    /**
     * Moves the Ufo horizontally and vertically, moves it to the right when out of borders
     */
    private void move() {
        //check if Ufo is out of borders, reset its position if it is (new Ufo)
        if (x < 0) {
            // Once past the left edge the UFO comes back at the right edge with a new random
            // height below the status line, which reuses it as a new enemy.
            x = GameplayState.UNIVERSE_WIDTH;
            initY = (int)(Math.random() * (GameplayState.UNIVERSE_HEIGHT - GameplayState.STATUS_HEIGHT) + GameplayState.STATUS_HEIGHT);
        }
        
        x -= delta * speedX; //horizontal speed
        // The vertical position swings 20 above and below initY; the period is 2π·8/0.05 ≈ 1005
        // ms.
        y = initY + SIN_HEIGHT * Math.sin(sinX / SIN_WIDTH); //vertical movement
        sinX += 0.05 * delta; //increment the "time for sine calculation"
    }
    
    /**
     * Increases horizontal speed of this sinusoidally moving Ufo by an amount specified
     * 
     * @param amt the amount to increase the speed by
     */
    public void speedUp(double amt) {
        speedX += amt;
    }
    
    /*
     * Getter and setter methods for some attributes of the ufo
     */
    
    public int getX() {
        return (int) x;
    }

    public int getY() {
        return (int) y;
    }

    public Rectangle getBounds() {
        //a rectangular bounding box for collision detection is returned
        return new Rectangle((float)x, (float)y + (float)height/10, (float)width, (float)height - 2*((float)height/10));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

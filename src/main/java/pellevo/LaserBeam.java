package pellevo;

import org.newdawn.slick.geom.Rectangle;

/**
 * A beam that flies to the right at a constant speed; it never moves vertically.
 */
public class LaserBeam {
    private final double SPEED_X = 0.6;
    
    private double x;
    private double y;
    
    private double width;
    private double height;
    
    /**
     * Creates a new laser beam flying to the right
     * 
     * @param x initial x coordinate of the new beam
     * @param y initial y coordinate of the new beam
     * @param width the new beam's width
     * @param height the new beam's height
     */
    public LaserBeam(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    /**
     * Moves the beam to the right every game cycle
     * 
     * @param delta time passed in milliseconds
     */
    public void update(int delta) {
        // At 0.6 px per ms, a 20 ms frame moves it 12 px, one BEAM_WIDTH.
        x += delta * SPEED_X;
    }
    
    /*
     * Getter methods for some attributes of the beam
     */
    
    public int getX() {
        // The cast truncates, so positions are drawn on whole pixels.
        return (int) x;
    }

    public int getY() {
        return (int) y;
    }

    /**
     * A new box built from the current position on every call.
     */
    public Rectangle getBounds() {
        //a rectangular bounding box for collision detection is returned
        return new Rectangle((float)x, (float)y, (float)width, (float)height);
    }
}

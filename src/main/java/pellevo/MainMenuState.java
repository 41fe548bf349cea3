package pellevo;

import java.awt.Font;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.gui.TextField;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class MainMenuState extends BasicGameState {
    private final int stateID; //number corresponding to this state in LinearUfoShooter game class

    private String playerName;
    private TextField inputField; //input field for entering player's name

    private UnicodeFont headerFont;
    private UnicodeFont menuFont;
    private UnicodeFont inputFont;
    private float headerFontColorHue;

    private float startButtonX;
    private float startButtonY;
    private boolean insideStart;

    private float highScoresButtonX;
    private float highScoresButtonY;
    private boolean insideHighScores;

    private float quitButtonX;
    private float quitButtonY;
    private boolean insideQuit;

    /**
     * Constructor, stores the ID of this state
     * 
     * @param stateID ID of the main menu state
     */
    public MainMenuState(int stateID) {
        this.stateID = stateID;
    }

    /**
     * Initializes the main menu state (creates the input field)
     * 
     * @param container the game container
     * @param game the game
     * @throws SlickException
     */
    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        //create fonts used
        headerFont = Utilities.constructUnicodeFont(new Font("Verdana", Font.BOLD, 50));
        menuFont = Utilities.constructUnicodeFont(new Font("Verdana", Font.BOLD, 24));
        inputFont = Utilities.constructUnicodeFont(new Font("Verdana", Font.BOLD, 12));
        
        //calculate coordinates and dimensions for menu items
        startButtonX = GameplayState.UNIVERSE_WIDTH / 2 - menuFont.getWidth("Start") / 2;
        startButtonY = 220;
        highScoresButtonX = GameplayState.UNIVERSE_WIDTH / 2 - menuFont.getWidth("High scores") / 2;
        highScoresButtonY = 220 + 2 * menuFont.getLineHeight();
        quitButtonX = GameplayState.UNIVERSE_WIDTH / 2 - menuFont.getWidth("Quit") / 2;
        // Each button sits two font line heights below the one above, so all three keep even
        // spacing if the font size changes.
        quitButtonY  = 220 + 2 * menuFont.getLineHeight() + 2 * menuFont.getLineHeight();
        
        // The field is created at 0,0 on purpose; render moves it beside its label every frame, so
        // this position is never the one drawn.
        inputField = new TextField(container, inputFont, 0, 0, 200, inputFont.getLineHeight() + 1); //create the text field
        inputField.setBackgroundColor(Color.white);
        inputField.setTextColor(Color.black);
        // An empty name here lets enter() call setText on the very first visit before any name has
        // been typed.
        playerName = "";
    }

    /**
     * The state entering method, consumes input, sets text field and header font color
     * 
     * @param container the game container
     * @param game the game
     * @throws SlickException
     */
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        // Clears stale key presses so an Enter or Escape still recorded from another state cannot
        // start the game or exit on the first update.
        container.getInput().clearKeyPressedRecord(); //consume keypresses

        // Refills the field with the last confirmed name, so coming back from another state keeps
        // what the player entered.
        inputField.setText(playerName); //set text entered last time
        headerFontColorHue = 0f;
    }

    /**
     * The render method, renders title, starts message and input field
     * 
     * @param container the game container
     * @param game the game
     * @param g graphical context to render to
     * @throws SlickException
     */
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        //render the game title
        float topMargin = 50;
        java.awt.Color tempColor;
        String msg;
        float posX, posY;
        
        // The hue grows without a bound in update, but HSB hue wraps by its fractional part, so
        // the colour keeps cycling.
        tempColor = java.awt.Color.getHSBColor(headerFontColorHue, 1, 1);
        msg = "Linear Ufo Shooter";
        posX = GameplayState.UNIVERSE_WIDTH / 2 - headerFont.getWidth(msg) / 2;
        posY = topMargin;
        headerFont.drawString(posX, posY, msg, new Color(tempColor.getRed(), tempColor.getGreen(),
                                tempColor.getBlue()));
        
        //render the input field
        msg = "Enter your name: ";
        // Centres the label and the field together as one block; the label starts half their
        // combined width left of centre.
        posX = GameplayState.UNIVERSE_WIDTH / 2 - (inputFont.getWidth(msg) + inputField.getWidth()) / 2;
        posY += 2 * headerFont.getLineHeight();
        inputFont.drawString(posX, posY, msg);
        // Puts the field right after the label: centre minus half the field plus half the label
        // equals the label's start plus its width.
        posX = GameplayState.UNIVERSE_WIDTH / 2 - inputField.getWidth() / 2 + 0.5f * inputFont.getWidth(msg);
        inputField.setLocation((int)posX, (int)posY);
        inputField.render(container, g);
        
        //render menu buttons
        Color menuButtonColor = Color.white;
        msg = "Start";
        if ( insideStart ) menuButtonColor = Color.blue;
        menuFont.drawString(startButtonX, startButtonY, msg, menuButtonColor);
        
        menuButtonColor = Color.white;
        msg = "High scores";
        if ( insideHighScores ) menuButtonColor = Color.yellow;
        menuFont.drawString(highScoresButtonX, highScoresButtonY, msg, menuButtonColor);
        
        menuButtonColor = Color.white;
        msg = "Quit";
        if ( insideQuit ) menuButtonColor = Color.red;
        menuFont.drawString(quitButtonX, quitButtonY, msg, menuButtonColor);
    }

    /**
     * The update method, updates the text field and listens for input
     * 
     * @param container the game container
     * @param game the game
     * @param delta time passed in milliseconds
     * @throws SlickException
     */
    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        // Focus is set every frame so typing always reaches the field, even after a mouse click
        // elsewhere on the screen.
        inputField.setFocus(true); //set the focus to the text field so it gets all typed stuff
        Input input = container.getInput();
                
        //check if enter was pressed to get to the game, if escape was pressed - close the game
        if (input.isKeyPressed(Input.KEY_ENTER)) {
            playerName = inputField.getText();
            LinearUfoShooter.getGameplayState().setPlayerName(playerName);
            // State 1 is entered the same way from Enter and from the Start button; both must pass
            // the name first so gameplay sees it.
            game.enterState(1);
        }
        if (input.isKeyPressed(Input.KEY_ESCAPE)) {
            container.exit();
        }
        
        int mouseX = input.getMouseX();
        int mouseY = input.getMouseY();
        
        //check mouse position relative to menu buttons
        insideStart = Rectangle.contains(mouseX, mouseY, startButtonX, startButtonY, 
                menuFont.getWidth("Start"), menuFont.getLineHeight());
        insideHighScores = Rectangle.contains(mouseX, mouseY, highScoresButtonX, highScoresButtonY,
                menuFont.getWidth("High scores"), menuFont.getLineHeight());
        insideQuit = Rectangle.contains(mouseX, mouseY, quitButtonX, quitButtonY, 
                menuFont.getWidth("Quit"), menuFont.getLineHeight());
        
        // This checks whether the button is held, not a single click, so holding it while moving
        // onto a button also triggers it.
        boolean isClick = input.isMouseButtonDown(0); //check if left mouse button is clicked
        if (insideStart && isClick) {
            playerName = inputField.getText();
            LinearUfoShooter.getGameplayState().setPlayerName(playerName);
            game.enterState(1);
        }
        
        if (insideHighScores && isClick) {
            game.enterState(2);
        }
        
        if (insideQuit && isClick) {
            container.exit();
        }
        
        // The hue step is a fixed amount per update, not scaled by delta, so the colour cycles
        // faster at higher frame rates.
        headerFontColorHue += 1e-4; //change hue of the title color to shift it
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

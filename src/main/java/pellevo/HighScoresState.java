package pellevo;

import java.awt.Font;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Shows the ten best scores from the high scores file and goes back to the menu on escape.
 */
public class HighScoresState extends BasicGameState {
    //one entry a line: the name, a tab, the score; in the folder the game is started from
    private static final Path HIGH_SCORES_FILE = Paths.get("highscores.txt");
    private static final int SHOWN_AMOUNT = 10;
    
    private final int stateID; //number corresponding to this state in LinearUfoShooter game class
    
    private ArrayList<NameScore> highScores;
    
    private UnicodeFont headerFont;
    private UnicodeFont scoreFont;
    
    /**
     * Constructor, stores the ID of this state
     * 
     * @param stateID ID of the high scores state
     */
    public HighScoresState(int stateID) {
        this.stateID = stateID;
    }
    
    /**
     * Initializes the high scores state (creates the fonts)
     * 
     * @param container the game container
     * @param game the game
     * @throws SlickException
     */
    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        headerFont = Utilities.constructUnicodeFont(new Font("Verdana", Font.BOLD, 50));
        scoreFont = Utilities.constructUnicodeFont(new Font("Verdana", Font.BOLD, 24));
    }
    
    /**
     * The state entering method, consumes input and reads the high scores
     * 
     * @param container the game container
     * @param game the game
     * @throws SlickException
     */
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        container.getInput().clearKeyPressedRecord(); //consume keypresses
        // Read again on every entry so a score saved at the end of a game shows up.
        highScores = readHighScores();
    }
    
    /**
     * The render method, renders the heading and the best scores, best first
     * 
     * @param container the game container
     * @param game the game
     * @param g graphical context to render to
     * @throws SlickException
     */
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        String msg = "High scores";
        // Centred horizontally: x = 400 - width / 2.
        headerFont.drawString(GameplayState.UNIVERSE_WIDTH / 2 - headerFont.getWidth(msg) / 2, 50, msg);
        float posY = 50 + 2 * headerFont.getLineHeight();
        // With fewer than ten entries, only those are drawn; an empty list draws just the heading.
        for (int i = 0; i < Math.min(SHOWN_AMOUNT, highScores.size()); i++) {
            scoreFont.drawString(200, posY, highScores.get(i).getName());
            msg = highScores.get(i).getScore();
            // Scores are right-aligned against x = 600, names left-aligned at x = 200.
            scoreFont.drawString(600 - scoreFont.getWidth(msg), posY, msg);
            posY += scoreFont.getLineHeight();
        }
    }
    
    /**
     * The update method, goes back to the main menu when escape is pressed
     * 
     * @param container the game container
     * @param game the game
     * @param delta time passed in milliseconds
     * @throws SlickException
     */
    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        if (container.getInput().isKeyPressed(Input.KEY_ESCAPE)) {
            game.enterState(0);
        }
    }
    
    /**
     * Reads all high scores from the file, best first; none while there is no file
     * 
     * @return the high scores, best first
     * @throws SlickException
     */
    public static ArrayList<NameScore> readHighScores() throws SlickException {
        ArrayList<NameScore> highScores = new ArrayList<>();
        try {
            // Without a file the list stays empty; this is not an error.
            if (Files.exists(HIGH_SCORES_FILE)) {
                for (String line : Files.readAllLines(HIGH_SCORES_FILE)) {
                    // The last tab is used, so a name that itself holds tabs still splits at the
                    // score. Every line must hold a tab. An empty name gives tab = 0, and the name
                    // reads back as "".
                    int tab = line.lastIndexOf('\t');
                    highScores.add(new NameScore(line.substring(0, tab), line.substring(tab + 1)));
                }
            }
        } catch (IOException e) {
            // Wrapped so that callers inside Slick's state methods, which may throw only
            // SlickException, can pass the failure on.
            throw new SlickException("Could not read " + HIGH_SCORES_FILE, e);
        }
        Collections.sort(highScores, new NameScore("", "0")); //a NameScore is the comparator as well
        return highScores;
    }
    
    /**
     * Adds a name and a score to the high scores file
     * 
     * @param name the player's name
     * @param score the player's score
     * @throws SlickException
     */
    public static void addHighScore(String name, int score) throws SlickException {
        try {
            // CREATE with APPEND makes the file on the first score and otherwise adds one line.
            // This and readAllLines both use UTF-8, so names read back as written.
            Files.write(HIGH_SCORES_FILE, Collections.singletonList(name + "\t" + score),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new SlickException("Could not write " + HIGH_SCORES_FILE, e);
        }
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

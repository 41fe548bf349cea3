package pellevo;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class LinearUfoShooter extends StateBasedGame {
    /**
     * Static so the main menu can hand the player's name to the gameplay state. It is null until
     * initStatesList runs.
     */
    private static GameplayState gameplayState;

    /**
     * Creates the game with its window title
     */
    public LinearUfoShooter() {
        super("Linear Ufo Shooter");
    }

    /**
     * Registers the main menu (0), the gameplay (1) and the high scores (2) states
     * 
     * @param container the game container
     * @throws SlickException
     */
    @Override
    public void initStatesList(GameContainer container) throws SlickException {
        // These IDs must match the numbers passed to enterState: 0 menu, 1 gameplay, 2 high
        // scores.
        gameplayState = new GameplayState(1);
        // Added first because Slick starts in the first state added.
        addState(new MainMenuState(0));
        addState(gameplayState);
        addState(new HighScoresState(2));
    }

    /**
     * Returns the gameplay state, which the main menu hands the player's name
     * 
     * @return the gameplay state
     */
    public static GameplayState getGameplayState() {
        return gameplayState;
    }

    /**
     * Starts the game in a window the size of the universe
     * 
     * @param args not used
     * @throws SlickException
     */
    public static void main(String[] args) throws SlickException {
        AppGameContainer container = new AppGameContainer(new LinearUfoShooter(),
                GameplayState.UNIVERSE_WIDTH, GameplayState.UNIVERSE_HEIGHT, false);
        container.setShowFPS(false);
        container.start();
    }
}

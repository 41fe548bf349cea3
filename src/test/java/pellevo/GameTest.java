package pellevo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.SlickException;

/**
 * Runs the real LinearUfoShooter in a real window (Xvfb's in CI), stepped frame by frame by the
 * test, with an Input whose keys the test presses and holds instead of a keyboard. Each test starts
 * without a high scores file (tests run in target/).
 */
public abstract class GameTest {
    protected LinearUfoShooter game;
    protected final Set<Integer> keysDown = new HashSet<>();
    private TestContainer container;

    @Before
    public void open() throws SlickException, IOException {
        // The same relative path the game uses, so it lands in the test's working folder.
        Files.deleteIfExists(Paths.get("highscores.txt"));
        game = new LinearUfoShooter();
        container = new TestContainer(game);
    }

    @After
    public void close() {
        container.destroy();
    }

    /** One frame: the game's update, then its render. */
    protected void step(int delta) throws SlickException {
        container.step(delta);
    }

    /** Types a name into the main menu and confirms it with Enter, which starts a game. */
    protected GameplayState startGame(String name) throws SlickException {
        step(20); //the menu's first update gives its field the focus
        container.input().type(name);
        press(Input.KEY_ENTER);
        step(20);
        step(20); //a state entered in one update is switched to at the next
        return LinearUfoShooter.getGameplayState();
    }

    protected void press(int key) {
        container.input().press(key);
    }

    private class TestContainer extends AppGameContainer {
        TestContainer(LinearUfoShooter game) throws SlickException {
            super(game, GameplayState.UNIVERSE_WIDTH, GameplayState.UNIVERSE_HEIGHT, false);
            input = new TestInput();
            // Slick skips rendering while the window lacks focus, which a headless display may
            // never give, so rendering is forced on.
            setAlwaysRender(true);
            setup();
        }

        void step(int delta) throws SlickException {
            // One frame with a delta fixed by the test instead of a measured time, which keeps
            // movement exact.
            updateAndRender(delta);
        }

        TestInput input() {
            return (TestInput) input;
        }
    }

    private class TestInput extends Input {
        TestInput() {
            super(GameplayState.UNIVERSE_HEIGHT);
        }

        @Override
        public void poll(int width, int height) {
        }

        @Override
        public boolean isKeyDown(int code) {
            // Held keys are whatever the test has put in keysDown.
            return keysDown.contains(code);
        }

        @Override
        public boolean isMouseButtonDown(int button) {
            return false;
        }

        void press(int key) {
            // isKeyPressed reports this once and then clears it, as a real press would.
            pressed[key] = true;
        }

        void type(String text) {
            for (char c : text.toCharArray()) {
                for (Object listener : keyListeners) {
                    ((KeyListener) listener).keyPressed(0, c);
                }
            }
        }
    }
}

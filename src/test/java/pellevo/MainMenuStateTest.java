/*
 * Checks that typing a name and pressing Enter in the main menu switches to gameplay, state 1,
 * with that name.
 */
package pellevo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.newdawn.slick.SlickException;

public class MainMenuStateTest extends GameTest {
    @Test
    public void nameConfirmedWithEnterStartsGameplayWithThatName() throws SlickException {
        GameplayState gameplay = startGame("Ann");
        assertEquals(1, game.getCurrentStateID());
        assertEquals("Ann", gameplay.playerName);
    }
}

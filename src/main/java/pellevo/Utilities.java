package pellevo;

import java.awt.Font;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;

/**
 * Helpers shared by the states.
 */
public class Utilities {
    /**
     * Constructs a Slick font of the given AWT font with its ASCII glyphs loaded; it draws in white
     * unless drawString is given a colour. Needs a current OpenGL context.
     * 
     * @param font the AWT font to construct the Slick font of
     * @return the loaded Slick font
     * @throws SlickException
     */
    @SuppressWarnings("unchecked")
    public static UnicodeFont constructUnicodeFont(Font font) throws SlickException {
        UnicodeFont unicodeFont = new UnicodeFont(font);
        // Only ASCII glyphs are loaded; other characters are not drawn.
        unicodeFont.addAsciiGlyphs();
        // Effects must be in place before loadGlyphs renders the glyphs.
        unicodeFont.getEffects().add(new ColorEffect(java.awt.Color.white));
        unicodeFont.loadGlyphs();
        return unicodeFont;
    }
}

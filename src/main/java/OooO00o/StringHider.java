package OooO00o;

/**
 * The code's string hider. Its decoding is not part of this source: the text is handed back as
 * it is, so the hidden asset name stays unknown and reading the asset fails.
 */
public class StringHider {
    public static String reveal(String text, String key) {
        return text;
    }
}

package OooO00o;

/**
 * The code's string hider. Its decoding is not part of this source: the text is handed back as
 * it is, so the hidden asset name stays unknown and reading the asset fails.
 */
public class OooO00o_2 {
    public static String OooO0OO(String text, String key) {
        return text;
    }
}

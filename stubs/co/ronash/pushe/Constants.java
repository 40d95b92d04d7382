package co.ronash.pushe;

/**
 * Stand-in for the push client's hidden strings (not served here). It decodes nothing: it returns
 * the text it is given.
 */
public final class Constants {
    public static String a(String text) {
        return text;
    }

    public static String get(String text) {
        return text;
    }
}

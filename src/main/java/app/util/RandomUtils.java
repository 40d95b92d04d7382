/*
 * Builds a string of the given length by picking each character uniformly from 62 letters and
 * digits with SecureRandom.nextInt(62). A length of 0 gives an empty string, and a negative length
 * throws from the StringBuilder capacity.
 */
package app.util;

import java.security.SecureRandom;

/**
 * Random ids for push messages and task tags.
 */
public final class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}

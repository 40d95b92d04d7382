package app.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Helpers of the push client.
 */
public final class Utils {

    /** The device's Android id. */
    public static String lookupId(Context context) throws IdLookupException {
        // Settings.Secure.getString returns null when the setting is absent; that case throws
        // IdLookupException, so a caller never receives a null id.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            throw new IdLookupException();
        }
        return id;
    }

    /** Gives the value back when it lies in [min, max], else throws naming it. */
    public static long checkInRange(long value, long min, long max, String name) {
        // Both bounds are inclusive, so value equal to min or max passes.
        if (value < min || value > max) {
            throw new IllegalArgumentException(name + " is out of range of [" + min + ", " + max + "]: " + value);
        }
        return value;
    }

    public static void logException(String message, Throwable throwable) {
        Log.e("Pushe", message, throwable);
    }
}

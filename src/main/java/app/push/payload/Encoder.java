package app.push.payload;

import app.util.JsonObject;

/**
 * Stamps a bunch of collected data with the time it goes out.
 */
public final class Encoder {
    public static final Encoder instance = new Encoder();

    public void attach(JsonObject bunch) {
        // Milliseconds since the epoch, stored as text rather than as a number.
        bunch.put("time", String.valueOf(System.currentTimeMillis()));
    }
}

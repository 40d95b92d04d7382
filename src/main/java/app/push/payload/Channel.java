/*
 * Maps a channel's numeric value to its type, and each type holds one ResultHandler made with the
 * enum. fromValue scans values() and returns null when nothing matches: 0 gives DEFAULT, 5 gives
 * null.
 */
package app.push.payload;

import app.result.ResultHandler;

/**
 * Channels on which a message asks for its result.
 */
public final class Channel {
    public enum Type {
        /**
         * This handler has no context; forContext returns a new handler bound to one.
         */
        DEFAULT(0, new ResultHandler());

        public final int value;
        public final ResultHandler resultHandler;

        Type(int value, ResultHandler resultHandler) {
            this.value = value;
            this.resultHandler = resultHandler;
        }

        public static Type fromValue(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}

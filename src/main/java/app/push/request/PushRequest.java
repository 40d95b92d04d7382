/*
 * Holds a request's id and whether it needs a payload. PushType maps a numeric value to the
 * builder and reporter for that type. fromValue returns NOTIFICATION for 1 and null for any other
 * value.
 */
package app.push.request;

import app.result.Reporter;

/**
 * A request that a push message carries.
 */
public final class PushRequest {
    public String id;
    public boolean payloadRequired;

    public enum PushType {
        /**
         * The builder is made with true, so every NOTIFICATION request it builds has
         * payloadRequired set. The reporter is one instance shared by every use of this type.
         */
        NOTIFICATION(1, new RequestBuilder(true), new Reporter());

        public final int value;
        public final RequestBuilder builder;
        public final Reporter reporter;

        PushType(int value, RequestBuilder builder, Reporter reporter) {
            this.value = value;
            this.builder = builder;
            this.reporter = reporter;
        }

        public static PushType fromValue(int value) {
            for (PushType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}

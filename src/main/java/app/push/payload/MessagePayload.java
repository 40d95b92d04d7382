package app.push.payload;

import app.util.JsonObject;

/**
 * The record kept for a request that needs a payload.
 */
public final class MessagePayload {
    public String id;
    public String requestId;

    public JsonObject toJson() {
        // A null id or requestId is left out of the JSON text, because org.json drops null values.
        return new JsonObject().put("id", id).put("request_id", requestId);
    }
}

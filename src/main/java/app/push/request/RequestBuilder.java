package app.push.request;

import app.util.JsonObject;

/**
 * Builds the request of one push type from a message part.
 */
public final class RequestBuilder {
    public final boolean payloadRequired;

    public RequestBuilder(boolean payloadRequired) {
        this.payloadRequired = payloadRequired;
    }

    /**
     * The data is not read. Only payloadRequired is set, and id stays null.
     */
    public PushRequest build(JsonObject data) {
        PushRequest request = new PushRequest();
        request.payloadRequired = payloadRequired;
        return request;
    }
}

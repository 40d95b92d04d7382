package app.message.model;

import app.util.JsonObject;

/**
 * A stored task decoded for its status report.
 */
public final class TaskPayload {
    public final String id;
    public final JsonObject data;
    /**
     * Starts false; the constructor does not set it.
     */
    public boolean flagged;

    public TaskPayload(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }
}

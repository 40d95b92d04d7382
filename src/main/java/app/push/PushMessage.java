package app.push;

import app.push.payload.Channel;

/**
 * A message part that asks for a result on a channel.
 */
public final class PushMessage {
    public String id;
    public int priority;
    /**
     * Channel.Type.fromValue gives null for an unknown value.
     */
    public Channel.Type channel;
}

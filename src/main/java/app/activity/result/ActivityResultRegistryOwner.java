package app.activity.result;

/**
 * Implemented by components that hand out the registry for result callbacks.
 */
public interface ActivityResultRegistryOwner {
    /**
     * Get the {@link ActivityResultRegistry} to use to register for a result.
     *
     * @return The registry to use.
     */
    ActivityResultRegistry getActivityResultRegistry();
}

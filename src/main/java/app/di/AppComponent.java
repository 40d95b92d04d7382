package app.di;

/**
 * Empty interface; the builder returns the component as this type.
 */
public interface AppComponent {
}

/*
 * Empty module; the presenter and download-state providers store it but never read it.
 */
package app.di.module;

public final class DataModule {
}

/*
 * Empty module; the storage, network and downloader providers store it but never read it.
 */
package app.di.module;

public final class AppModule {
}

package app.util;

/**
 * Thrown when the device id cannot be read.
 */
public class IdLookupException extends Exception {
}

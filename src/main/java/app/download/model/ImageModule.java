/*
 * An empty class that carries no fields, methods or state.
 */
package app.download.model;

public class ImageModule {
}

/*
 * Memberless type that StringResultObserver takes as its first constructor argument.
 */
package app.download.model;

public class ImageListScope {

}

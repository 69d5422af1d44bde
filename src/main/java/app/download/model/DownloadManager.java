/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.download.model;

public class DownloadManager {

}

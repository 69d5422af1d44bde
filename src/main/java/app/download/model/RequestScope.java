/*
 * Memberless type taken first by StringObserver, ReadPermissionObserver and NoOpStringObserver.
 */
package app.download.model;

public class RequestScope {

}

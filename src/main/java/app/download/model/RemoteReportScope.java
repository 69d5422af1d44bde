/*
 * Memberless type that RemoteReportObserver takes as its first constructor argument.
 */
package app.download.model;

public class RemoteReportScope {

}

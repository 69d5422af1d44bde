/*
 * Memberless type taken first by MixTranscodeObserver, ImageStringObserver2 and
 * ObjectResultObserver2.
 */
package app.download.model;

public class MixTranscodeScope {

}

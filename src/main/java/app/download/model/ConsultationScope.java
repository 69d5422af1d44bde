/*
 * Memberless type that the consultation list observers take as their first constructor argument.
 */
package app.download.model;

public class ConsultationScope {

}

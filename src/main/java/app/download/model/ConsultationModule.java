/*
 * Declares an empty class with no fields, methods or state.
 */
package app.download.model;

public class ConsultationModule {
}

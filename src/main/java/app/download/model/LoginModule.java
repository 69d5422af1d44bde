/*
 * Declares an empty class that holds no fields, methods or state.
 */
package app.download.model;

public class LoginModule {
}

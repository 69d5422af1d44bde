/*
 * Declares an empty public class with no fields or methods beyond the defaults.
 */
package app.download2;

public class UnusedPlaceholder {
}

package app.annotation;

/**
 * Shared mutable strings, both empty until assigned.
 */
public class TextConstants {
    public static String textFirst = "";
    public static String textSecond = "";
}

package app.annotation;

/**
 * The chosen hospital's name and code, both empty until assigned.
 */
public class TextConstants {
    public static String hospitalName = "";
    public static String hospitalCode = "";
}

package app.ui;

/**
 * Type of SendDiagnosisApplyActivity.wrapper, which the screen declares and leaves null; nothing
 * reads it.
 */
public class ViewWrapper {

}

package app.datepicker;

/**
 * What DatePickerPopup hands the chosen date to; the popup casts it to SearchViewBinder.
 */
public interface DatePickerCallback {
}

package app.datepicker.wheel;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

}

/*
 * Empty interface; it declares no callback methods to implement.
 */
package app.callback;

public interface RotateListener {
}

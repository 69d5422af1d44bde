/*
 * An empty interface: it declares no methods, so implementers take on no obligations.
 */
package app.callback;

public interface BitmapLoadListener {
}

package app.ui;

import android.view.View;

/**
 * Wraps a view so its width can be read and set as a plain property.
 */
public class ViewWrapper {
    public View target;

    public ViewWrapper(View target) {
        this.target = target;
    }
}

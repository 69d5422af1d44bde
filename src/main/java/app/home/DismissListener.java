/*
 * Dialog button handler that only closes the dialog it was clicked in; the fragment given to the
 * constructor is not stored.
 */
package app.home;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(SettingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

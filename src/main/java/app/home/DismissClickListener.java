/*
 * Dialog button handler that closes the dialog whose button was pressed, such as the optional
 * update prompt's cancel.
 */
package app.home;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener
{
    public DismissClickListener(HomeFragment fragment)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

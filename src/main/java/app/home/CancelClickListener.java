/*
 * Dialog button handler whose click does nothing; the fragment passed in is not stored.
 */
package app.home;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener
{
    public CancelClickListener(HomeFragment fragment)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}

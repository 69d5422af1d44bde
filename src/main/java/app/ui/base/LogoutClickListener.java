/*
 * Posts the string "logOut" on the default EventBus when the dialog button is pressed; subscribers
 * to String events receive it.
 */
package app.ui.base;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

/** 注销对话框确认按钮点击事件 */
public class LogoutClickListener implements DialogInterface.OnClickListener {
    public LogoutClickListener(BaseFragment fragment) {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post("logOut");
    }
}

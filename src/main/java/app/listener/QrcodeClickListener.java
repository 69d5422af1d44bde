/*
 * Click handler that starts image picking through QrcodeActivity's static pickImage helper,
 * passing the stored activity.
 */
package app.listener;

import android.view.View;

import cn.galnefen.jdproject.activity.QrcodeActivity;

public class QrcodeClickListener implements View.OnClickListener {
    public final QrcodeActivity activity;

    public QrcodeClickListener(QrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QrcodeActivity.pickImage(this.activity);
    }
}

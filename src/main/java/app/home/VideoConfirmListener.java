package app.home;

import android.content.DialogInterface;

import app.annotation.UserSession;
import app.consult.presenter.ClearCachePresenter;

public class VideoConfirmListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;

    public VideoConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logging out is refused while video_status is true. A missing flag counts as false, so
        // it goes ahead.
        if (UserSession.getInstance(fragment.getContext()).getBooleanValue("video_status", Boolean.FALSE)) {
            fragment.showMessage("请先退出视频会议!");
        } else {
            ((ClearCachePresenter) fragment.presenter).logout();
        }
    }
}

package app.consultation.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.galnefen.jdproject.activity.consultation.MeetingRoomService;

public class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View scrollView;
    public final View anchorView;

    /**
     * The service argument is not stored.
     */
    public KeyboardScrollListener(MeetingRoomService service, View scrollView,View anchorView) {
        this.scrollView = scrollView;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();

        // r will be populated with the coordinates of your view that area still visible.

        scrollView.getWindowVisibleDisplayFrame(r);

        int screenHeight = scrollView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.

        // if keypad is shown, the r.bottom is smaller than that before.

        int keypadHeight = screenHeight - r.bottom;

        // A gap over 100 px between root height and visible bottom counts as an open keyboard;
        // smaller gaps count as closed.
        if (keypadHeight > 100) {

            // keyboard is opened

            // 获取View在窗口中的坐标 x y

            int[] location = new int[2];

            anchorView.getLocationInWindow(location);

            int y = location[1];

            // 计算滑动的距离
            int scrollY = y + anchorView.getHeight() - r.bottom;
            // Puts the anchor's bottom at the visible bottom, e.g. top 1500, height 200, bottom
            // 1200 scrolls by 500.
            scrollView.scrollTo(0, scrollY);

        } else {

            // keyboard is closed

            scrollView.scrollTo(0, 0);

        }
    }
}

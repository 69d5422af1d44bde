/*
 * Drags the service's floating root view with the finger. ACTION_DOWN stores the raw screen
 * position in the service. Each ACTION_MOVE shifts the window layout params by the distance moved
 * since the last stored point, applies them through the window manager, and stores the new point.
 */
package app.consultation.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.galnefen.jdproject.activity.consultation.MeetingRoomService;

public class MeetingRoomTouchListener implements View.OnTouchListener {
    public final MeetingRoomService service;

    public MeetingRoomTouchListener(MeetingRoomService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                service.touchX = event.getRawX();
                service.touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                WindowManager.LayoutParams params = service.windowParams;
                // Example: last raw x 100, now 130, params.x 50 gives a new params.x of 80.
                // Storing the point after each move keeps every step relative.
                params.x = (int) (event.getRawX() - service.touchX + params.x);
                params.y = (int) (event.getRawY() - service.touchY + params.y);
                service.windowManager.updateViewLayout(service.rootView, service.windowParams);
                service.touchX = event.getRawX();
                service.touchY = event.getRawY();
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the moves that follow
        // ACTION_DOWN.
        return true;
    }
}

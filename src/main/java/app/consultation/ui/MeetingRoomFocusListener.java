/*
 * Shows or hides the soft keyboard as focus changes on a view of the meeting-room service. Gaining
 * focus moves focus to the service's message edit view and asks the input method manager to show
 * the keyboard for it. Losing focus hides the keyboard using the root view's window token. The
 * manager comes from the edit view's context, and either branch only logs when it is null.
 */
package app.consultation.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.galnefen.jdproject.activity.consultation.MeetingRoomService;

public class MeetingRoomFocusListener implements View.OnFocusChangeListener {
    public final MeetingRoomService service;

    public MeetingRoomFocusListener(MeetingRoomService service) {
        this.service = service;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Log.d("MeetingRoomService", "onFocusChange: 有焦点");
            InputMethodManager imm = (InputMethodManager)
                    service.msgEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
//可以得到焦点，并且聚焦
            if (imm != null) {
                service.msgEditView.requestFocus();
                // Flag 0 asks to show the keyboard with no extra flags.
                imm.showSoftInput(service.msgEditView, 0);
            }
        } else {
            Log.d("MeetingRoomService", "onFocusChange: 无焦点");
            InputMethodManager imm = (InputMethodManager)
                    service.msgEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
//焦点已移走，收起键盘
            if (imm != null) {
                // Hiding uses the root view's window token, so it works whichever view in that
                // window had focus.
                imm.hideSoftInputFromWindow(service.rootView.getWindowToken(), 0);

            }
        }
    }
}

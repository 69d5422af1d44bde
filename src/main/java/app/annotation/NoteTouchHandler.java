/*
 * Turns touches on the image view into text-annotation actions: each event's screen point is
 * mapped to image coordinates, then press, drag and release are handled. A press checks whether it
 * hits the selected note and sets MeasureState.dragState. A drag shifts the selected note inside
 * the current image's list. A release hit-tests every note to select it, opens the edit dialog on
 * a second tap of the same note, or in text mode places a new input box. Hit boxes come from Paint
 * text measurement, one to three lines tall by note length, widened on each side by
 * AppState.touchSlop.
 */
package app.annotation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.customview.EditNoteText;
import cn.galnefen.jdproject.entity.NoteText;

import app.callback.ActivityCallback;
import app.callback.RotateListener;
import app.callback.ViewStateListener;
import app.dialog.NoteEditDialog;
import app.listener.NoteFocusListener;
import app.util.AppState;

import java.util.ArrayList;

/**
 * 文本标注触摸处理器
 * 负责处理文本标注的点击、移动和创建逻辑
 */
public class NoteTouchHandler {
    /**
     * Used only to scale the text size for the line height in getNoteLineHeight.
     */
    public Context context;
    /**
     * Converts screen points and drag deltas into image coordinates; all hit-tests and stored note
     * positions are in image space.
     */
    public MatrixHelper coordinateMapper;
    public ViewStateListener editListener;
    public ActivityCallback activityCallback;
    public RotateListener focusCallback;

    public NoteTouchHandler(
            Context context,
            MatrixHelper coordinateMapper,
            ActivityCallback activityCallback,
            ViewStateListener editListener,
            RotateListener focusCallback
    ) {
        this.context = context;
        this.coordinateMapper = coordinateMapper;
        this.editListener = editListener;
        this.activityCallback = activityCallback;
        this.focusCallback = focusCallback;
    }

    /**
     * 处理触摸事件
     * @param event 触摸事件
     */
    public void onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // Both forms are kept: image coordinates for hit-testing and note positions, raw screen
        // coordinates for placing a new input box.
        float imageX = coordinateMapper.toImageX(touchX);
        float imageY = coordinateMapper.toImageY(touchY);

        // 处理不同的触摸事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleActionDown(imageX, imageY, touchX, touchY);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            handleActionMove(imageX, imageY, event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handleActionUp(imageX, imageY, touchX, touchY);
        }
    }

    /**
     * 处理手指按下事件
     */
    private void handleActionDown(float imageX, float imageY, float touchX, float touchY) {
        // hasMoved is cleared on each press and set by any move, so at release it tells a tap from
        // a drag.
        MeasureState.hasMoved = false;
        AppState.touchDownX = imageX;
        AppState.touchDownY = imageY;
        AppState.rawX = touchX;
        AppState.rawY = touchY;

        // 判断是否点击到当前选中的文本标注
        int position = 0;
        // Only the selected note is tested here, with the same box rules that handleActionUp
        // applies to every note.
        if (MeasureState.noteText != null) {
            float endX = 0f, endY = 0f;
            // Up to 10 characters the box is the note's own width and one line high. Longer notes
            // take the width from measureNoteWidth's fixed sample and are two lines high up to 20
            // characters, three lines beyond that.
            if (MeasureState.noteText.getNote().length() <= 10) {
                endX = MeasureState.noteText.startX + measureTextWidth(MeasureState.noteText.note != null ? MeasureState.noteText.note : "");
                endY = MeasureState.noteText.startY + getNoteLineHeight();
            } else if (MeasureState.noteText.getNote().length() <= 20) {
                endX = measureNoteWidth(MeasureState.noteText);
                endY = MeasureState.noteText.startY + (getNoteLineHeight() * 2);
            } else {
                endX = measureNoteWidth(MeasureState.noteText);
                endY = MeasureState.noteText.startY + (getNoteLineHeight() * 3);
            }
            // Example: a note at (100, 50) with measured width 60 and line height 20 gives the box
            // 100..160 by 50..70. A press counts when it falls inside that box widened by
            // touchSlop on every side.
            if (imageX > MeasureState.noteText.startX - AppState.touchSlop && 
                imageX < endX + AppState.touchSlop && 
                imageY > MeasureState.noteText.startY - AppState.touchSlop && 
                imageY < endY + AppState.touchSlop) {
                position = 1;
            }
        }
        // dragState becomes 1 when the press hits the selected note; otherwise it is 0 and the
        // whole selection is cleared.
        MeasureState.dragState = position;

        if (MeasureState.dragState == 0) {
            AnnotationStore.resetAnnotationState();
        }
    }

    /**
     * 处理手指移动事件
     */
    private void handleActionMove(float imageX, float imageY, MotionEvent event) {
        MeasureState.hasMoved = true;
        AppState.moveX = imageX;
        AppState.moveY = imageY;
        AppState.recordMove(event);

        // The screen-space delta recorded by AppState.recordMove is scaled to image units before
        // it is added to the note's start point.
        float scalDx = coordinateMapper.toImageScaleX(AppState.deltaX);
        float scalDy = coordinateMapper.toImageScaleY(AppState.deltaY);

        // The note is removed and re-inserted at selectedIndex so it keeps its place in the list,
        // and the size check keeps the index in range. Status 1 keeps it highlighted while
        // dragged.
        if (MeasureState.noteText != null && AnnotationStore.noteTextMap.get(AnnotationStore.currentKey).size() > MeasureState.selectedIndex) {
            AnnotationStore.noteTextMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);
            MeasureState.noteText.setStatus(1f);
            MeasureState.noteText.setStartX(MeasureState.noteText.startX + scalDx);
            MeasureState.noteText.setStartY(MeasureState.noteText.startY + scalDy);
            AnnotationStore.noteTextMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex, MeasureState.noteText);
        }
    }

    /**
     * 处理手指抬起事件
     */
    private void handleActionUp(float imageX, float imageY, float touchX, float touchY) {
        AppState.moveX = imageX;
        AppState.moveY = imageY;

        // -1 means no note was hit. The loop doesn't break, so when boxes overlap the last
        // matching note in list order wins.
        int position = -1;
        Boolean isItemClick = false;

        ArrayList<NoteText> noteList = AnnotationStore.noteTextMap.get(AnnotationStore.currentKey);
        if (noteList != null) {
            for (int i = 0; i < noteList.size(); i++) {
                NoteText target = noteList.get(i);
                float endX = 0f, endY = 0f;
                if (target.getNote().length() <= 10) {
                    endX = target.startX + measureTextWidth(target.note != null ? target.note : "");
                    endY = target.startY + getNoteLineHeight();
                } else if (target.getNote().length() <= 20) {
                    endX = measureNoteWidth(target);
                    endY = target.startY + (getNoteLineHeight() * 2);
                } else {
                    endX = measureNoteWidth(target);
                    endY = target.startY + (getNoteLineHeight() * 3);
                }

                if (AppState.moveX > target.startX - AppState.touchSlop && 
                    AppState.moveX < endX + AppState.touchSlop && 
                    AppState.moveY > target.startY - AppState.touchSlop && 
                    AppState.moveY < endY + AppState.touchSlop) {
                    position = i;
                }
            }

            // The previously selected note loses its highlight before the new one is chosen.
            if (MeasureState.noteText != null) {
                MeasureState.noteText.setStatus(0f);
            }

            if (position >= 0) {
                isItemClick = true;
                if (editListener != null) {
                    // The selection is a new NoteText built from the hit note's position and text,
                    // not the list entry itself. editListener must be an ImageActivity, since it
                    // is cast below.
                    MeasureState.noteText = new NoteText(
                            noteList.get(position).startX, 
                            noteList.get(position).startY, 
                            noteList.get(position).note
                    );
                    MeasureState.noteText.setStatus(1f);

                    // 判断是否对文本框高亮状态再次点击进入编辑模式
                    if (MeasureState.lastClickedNoteIndex != -1 && MeasureState.lastClickedNoteIndex == position && !MeasureState.hasMoved) {
                        MeasureState.isEditingNote = true;
                        ImageActivity imageActivity = (ImageActivity) focusCallback;
                        imageActivity.editNoteDialog = new NoteEditDialog(imageActivity, imageActivity.dcmImageView);
                        imageActivity.editNoteDialog.show();
                    } else {
                        MeasureState.lastClickedNoteIndex = position;
                        MeasureState.isEditingNote = false;
                    }
                    ((ImageActivity) editListener).selectNoteText(position);
                }
            }
        }

        // 未点中已有文本时，在文本标注模式下于触摸位置新建文本输入框
        if (!isItemClick && activityCallback != null) {
            ImageActivity activity = (ImageActivity) activityCallback;
            // 按当前旋转角度绕视图中心换算触摸点坐标
            float centerX = AppConfig.displayWidth / 2f;
            float centerY = AppConfig.displayHeight / 2f;
            float offsetX = touchX - centerX;
            float offsetY = touchY - centerY;
            float rotation = AppConfig.rotation;
            if (rotation == 90f) {
                touchX = centerX - offsetY;
                touchY = centerY + offsetX;
            } else if (rotation == 180f) {
                touchX = centerX - offsetX;
                touchY = centerY - offsetY;
            } else if (rotation == 270f) {
                touchX = centerX + offsetY;
                touchY = centerY - offsetX;
            }
            int noteTextType = MeasureState.toolNote;
            if (MeasureState.activeMode == 20) {
                // Resetting lastClickedNoteIndex means the next tap on any note selects it first
                // instead of editing it.
                MeasureState.lastClickedNoteIndex = -1;
                activity.editNoteText = new EditNoteText(activity, activity.editNoteTextListener, touchX, touchY, imageX, imageY);
                // The box rotates about its top-left corner by the current view rotation.
                activity.editNoteText.setPivotX(0f);
                activity.editNoteText.setPivotY(0f);
                activity.editNoteText.setRotation(AppConfig.rotation);
                activity.editNoteText.setmOnFocusChangeListener(new NoteFocusListener(activity));
                activity.dcmImageView.invalidate();
                activity.noteContainer.addView(activity.editNoteText);
                activity.noteContainer.invalidate();
            }
        }

        // The current image's list is published on every release, whether or not anything changed.
        AppState.setNoteList(AnnotationStore.noteTextMap.get(AnnotationStore.currentKey));
    }

    /**
     * 获取文本标注行高
     */
    private int getNoteLineHeight() {
        // Line height is the bounds height of a fixed two-character sample at
        // GeometryUtil.scaledToPx(context, 12), so it does not depend on the note's own text.
        Paint textPaint = new Paint();
        Rect textBounds = new Rect();
        int d = MeasureState.fontFlag;
        textPaint.setTextSize(GeometryUtil.scaledToPx(context, 12));
        String text = "测试";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int width = textBounds.width();
        int height = textBounds.height();
        return height;
    }

    /**
     * 测量文本宽度
     */
    private int measureTextWidth(String text) {
        // Width is measured at a fixed text size of 36, separately from the size used for the line
        // height.
        Paint textPaint = new Paint();
        Rect textBounds = new Rect();
        int w = MeasureState.widthFlag;
        textPaint.setTextSize(36);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int width = textBounds.width();
        int height = textBounds.height();
        return width;
    }

    /**
     * 测量笔记宽度
     */
    private float measureNoteWidth(NoteText target) {
        // Returns an absolute right edge: startX plus the width of a fixed 10-character sample.
        // Boxes of longer notes therefore have a constant width whatever their content.
        String text = "用于测试数据用于测试";
        return target.startX + measureTextWidth(text);
    }
}

/*
 * Places patient-direction letters on four edge labels for CT and MR images. showOrientationLabels
 * reads six orientation values from DcmData and treats indices 0–2 and 3–5 as two direction
 * vectors. For each vector, the component with the largest magnitude picks a letter from
 * orientationLetters by its index and sign. All four labels are blanked, then the two letters go
 * on the edges that match the view rotation. getContentView returns the first child of the
 * activity's content frame.
 */
package app.annotation;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.entity.DcmData;

import java.util.List;

/**
 * 方向标签绘制
 */
public class OrientationOverlay {
    /**
     * Index i (0–2) is the letter for a positive component on axis i; index i + 3 is the letter
     * for a negative one.
     */
    public static final String[] orientationLetters = {
            "L",
            "P",
            "H",
            "R",
            "A",
            "F"
    };
    /**
     * 获取 DecorView 的 content 内容视图中的第一个子视图
     */
    public static View getContentView(Activity activity) {
        FrameLayout frameLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return frameLayout.getChildAt(0);
    }

    public static void showOrientationLabels(View rootView, DcmData dcmData, float rotation) {
        // Missing data, a modality other than CT or MR, or fewer than six values return before any
        // label is touched, so earlier label text stays.
        if (dcmData == null) {
            return;
        }
        if (null == dcmData.getOrientation()) {
            return;
        }
        if (AppConfig.modality.trim().equalsIgnoreCase("CT") || AppConfig.modality.trim().equalsIgnoreCase("MR")) {
            if (null == dcmData.getOrientation().getValue()) {
                return;
            }
            List<Float> imageOrientation = dcmData.getOrientation().getValue();
            if (imageOrientation.size() < 6) {
                return;
            }
            float maxValue = 0;
            // Example: values (1, 0, 0, 0, 1, 0) give maxValue 1 at index 0, which is positive, so
            // orientation1 is "L". The second vector peaks at index 4, also positive, which gives
            // orientationLetters[1], "P".
            for (int i = 0; i < 3; i++) {
                if (Math.abs(imageOrientation.get(i)) > maxValue) {
                    maxValue = Math.abs(imageOrientation.get(i));
                }
            }
            String orientation1 = "";
            // On equal magnitudes the later index wins, because each match overwrites
            // orientation1; the same holds for orientation2.
            for (int i = 0; i < 3; i++) {
                if (Math.abs(imageOrientation.get(i)) == maxValue) {
                    if (imageOrientation.get(i) > 0) {
                        orientation1 = orientationLetters[i];
                    } else {
                        orientation1 = orientationLetters[i + 3];
                    }
                }
            }

            maxValue = 0;
            for (int i = 3; i < 6; i++) {
                if (Math.abs(imageOrientation.get(i)) > maxValue) {
                    maxValue = Math.abs(imageOrientation.get(i));
                }
            }
            String orientation2 = "";
            for (int i = 3; i < 6; i++) {
                if (Math.abs(imageOrientation.get(i)) == maxValue) {
                    if (imageOrientation.get(i) > 0) {
                        orientation2 = orientationLetters[i - 3];
                    } else {
                        orientation2 = orientationLetters[i];
                    }
                }
            }
            ((TextView) rootView.findViewById(R.id.top_tv)).setText("");
            ((TextView) rootView.findViewById(R.id.bottom_tv)).setText("");
            ((TextView) rootView.findViewById(R.id.left_tv)).setText("");
            ((TextView) rootView.findViewById(R.id.right_tv)).setText("");
            // Each 90° step moves both letters one edge clockwise, for example right to bottom and
            // bottom to left. Any other rotation leaves all four labels blank.
            if (rotation == 0) {
                ((TextView) rootView.findViewById(R.id.right_tv)).setText(orientation1);
                ((TextView) rootView.findViewById(R.id.bottom_tv)).setText(orientation2);
            } else if (rotation == 90) {
                ((TextView) rootView.findViewById(R.id.bottom_tv)).setText(orientation1);
                ((TextView) rootView.findViewById(R.id.left_tv)).setText(orientation2);
            } else if (rotation == 180) {
                ((TextView) rootView.findViewById(R.id.left_tv)).setText(orientation1);
                ((TextView) rootView.findViewById(R.id.top_tv)).setText(orientation2);
            } else if (rotation == 270) {
                ((TextView) rootView.findViewById(R.id.top_tv)).setText(orientation1);
                ((TextView) rootView.findViewById(R.id.right_tv)).setText(orientation2);
            }
        }
    }

}

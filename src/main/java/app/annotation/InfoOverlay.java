/*
 * Fills three corner text views of an image screen with header details from a DcmData record. Each
 * corner's text is built as a string, one field at a time, and null or empty values are skipped;
 * each string is then set in one call. Patient details go top left, the institution and
 * modality-specific acquisition values go top right, and slice counters go bottom left. The
 * modality string, compared without regard to case, decides which extra lines appear.
 */
package app.annotation;

import android.app.Activity;
import android.widget.TextView;

import app.util.AppState;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.DcmData;

public class InfoOverlay {
    /**
     * zIndex and maxZIndex are printed as given in the image counters. viewMode matters only for
     * CT, where modes 0 and 1 read their counters from AppConfig instead.
     */
    public static void showPatientInfo(Activity activity, DcmData imageInfo, int zIndex, int maxZIndex, int viewMode) {
        TextView topLeft = activity.findViewById(R.id.photo_top_left);
        TextView topRight = activity.findViewById(R.id.photo_top_right);
        TextView bottomLeft = activity.findViewById(R.id.photo_bottom_left);
        TextView bottomRight = activity.findViewById(R.id.photo_bottom_right);
        String topLeftTemp = "";
        String topRightTemp = "";
        String bottomLeftTemp = "";
        if (imageInfo.getPatientName() == null || "".equals(imageInfo.getPatientName())) {
        } else {
            String fullname = imageInfo.getPatientName();
            // The name goes through AppState.maskName only when the session's user type is the
            // string "0"; for any other type it is shown unchanged.
            if ("0".equals(UserSession.getInstance(IApplication.appInstance).getUserType())) {
                fullname = AppState.maskName(fullname);
            }
            topLeftTemp += fullname;
        }
        // F is tested before M, so a value holding both letters, such as "FM", counts as female.
        // The contains tests are case-sensitive, so a lower-case letter matches only when it is
        // the whole value.
        if (imageInfo.getPatientSex() == null || "".equals(imageInfo.getPatientSex())) {

        } else if ("F".equalsIgnoreCase(imageInfo.getPatientSex()) || imageInfo.getPatientSex().contains("F")) {
            topLeftTemp += "\n女";
        } else if ("M".equalsIgnoreCase(imageInfo.getPatientSex()) || imageInfo.getPatientSex().contains("M")) {
            topLeftTemp += "\n男";
        }
        if (imageInfo.getPatientAge() == null || "".equals(imageInfo.getPatientAge())) {
        } else {
            // The age joins the sex line after a space, or the name line when no sex label was
            // added.
            topLeftTemp += " " + imageInfo.getPatientAge();
        }
        if (imageInfo.getPatientID() == null || "".equals(imageInfo.getPatientID())) {
        } else {
            topLeftTemp += "\n" + imageInfo.getPatientID();
        }
        if (imageInfo.getImageDate() == null || "".equals(imageInfo.getImageDate())) {
        } else {
            // Date and time each get their own line and are formatted by DicomDateFormat.
            String sDate = DicomDateFormat.formatDate(imageInfo.getImageDate());
            topLeftTemp += "\n" + sDate;
        }
        if (imageInfo.getImageTime() == null || "".equals(imageInfo.getImageTime())) {
        } else {
            String sTime = DicomDateFormat.formatTime(imageInfo.getImageTime());
            topLeftTemp += "\n" + sTime;
        }
        if (imageInfo.getInstitution() == null || "".equals(imageInfo.getInstitution())) {
        } else {
            topRightTemp += imageInfo.getInstitution();
        }
        // Other modalities, and a missing modality, add nothing beyond the institution top right
        // and leave bottom left empty.
        if (imageInfo.getModality() == null || "".equals(imageInfo.getModality())) {
        } else {
            // For this group the series and image lines appear only when a series number is
            // present; zIndex is never shown on its own.
            if ("US".equalsIgnoreCase(imageInfo.getModality()) || "SC".equalsIgnoreCase(imageInfo.getModality())
                    || "RF".equalsIgnoreCase(imageInfo.getModality())) {
                if (imageInfo.getSeriesNumber() == null || "".equals(imageInfo.getSeriesNumber())) {
                } else {
                    topRightTemp += "\nSe " + imageInfo.getSeriesNumber() + "\nIm " + zIndex;
                }
            } else if ("DR".equalsIgnoreCase(imageInfo.getModality()) || "CR".equalsIgnoreCase(imageInfo.getModality())
                    || "DX".equalsIgnoreCase(imageInfo.getModality()) || "XA".equalsIgnoreCase(imageInfo.getModality())
                    || "MG".equalsIgnoreCase(imageInfo.getModality()) || "OT".equalsIgnoreCase(imageInfo.getModality())) {
                if (imageInfo.getSeriesNumber() == null || "".equals(imageInfo.getSeriesNumber())) {
                } else {
                    topRightTemp += "\nSe " + imageInfo.getSeriesNumber() + "\nIm " + zIndex;
                }
                // Only XA in this group also gets a bottom-left counter; for example, zIndex 3 and
                // maxZIndex 40 give "3/40".
                if ("XA".equalsIgnoreCase(imageInfo.getModality())) {
                    bottomLeftTemp += zIndex + "/" + maxZIndex;
                }
            } else if ("CT".equalsIgnoreCase(imageInfo.getModality())) {
                // For CT this default text is kept unless viewMode is 0, 1 or 2. Modes 0 and 1
                // show AppConfig counters with 1 added to the total, e.g. sliceCount 99 shows
                // "/100".
                bottomLeftTemp += "Tilt "
                        + imageInfo.getTilt()
                        + "°\n"
                        + "Slice pos "
                        + imageInfo.getPosition()
                        + "\n"
                        + "Scan Nr "
                        + imageInfo.getSeriesNumber()
                        + "-Slice "
                        + zIndex
                        + "/" + maxZIndex;
                // Mode 2 rebuilds exactly the default text, so its result matches every mode other
                // than 0 and 1.
                if (viewMode == 2) {
                    String temp = "Tilt "
                            + imageInfo.getTilt()
                            + "°\n"
                            + "Slice pos "
                            + imageInfo.getPosition()
                            + "\n"
                            + "Scan Nr "
                            + imageInfo.getSeriesNumber()
                            + "-Slice "
                            + zIndex
                            + "/" + maxZIndex;
                    bottomLeftTemp = temp;
                } else if (viewMode == 0) {
                    String temp = "Tilt "
                            + imageInfo.getTilt()
                            + "°\n"
                            + "Slice pos "
                            + imageInfo.getPosition()
                            + "\n"
                            + "Scan Nr "
                            + imageInfo.getSeriesNumber()
                            + "-Slice "
                            + AppConfig.currentSlice
                            + "/" + (AppConfig.sliceCount + 1);
                    bottomLeftTemp = temp;
                } else if (viewMode == 1) {
                    String temp = "Tilt "
                            + imageInfo.getTilt()
                            + "°\n"
                            + "Slice pos "
                            + imageInfo.getPosition()
                            + "\n"
                            + "Scan Nr "
                            + imageInfo.getSeriesNumber()
                            + "-Slice "
                            + AppConfig.seriesIndex
                            + "/" + (AppConfig.seriesCount + 1);
                    bottomLeftTemp = temp;
                }
                // CT adds three lines top right: kVp with exposure, slice thickness, and field of
                // view, each with its unit.
                topRightTemp += "\n"
                        + imageInfo.getKvp()
                        + "kv,"
                        + imageInfo.getExposure()
                        + "mAs"
                        + "\nSliceTHK "
                        + imageInfo.getSliceThickness()
                        + "mm"
                        + "\nFOV " + imageInfo.getFov() + "mm";

            } else if ("MR".equalsIgnoreCase(imageInfo.getModality())) {
                // MR puts its slice counter and the TE and TR values in the top-left corner, under
                // the patient lines, and leaves bottom left empty.
                topLeftTemp += "\n"
                        + "Scan Nr "
                        + imageInfo.getSeriesNumber()
                        + "-Slice "
                        + zIndex
                        + "/" + maxZIndex
                        + "\nTE "
                        + imageInfo.getEt()
                        + "ms TR "
                        + imageInfo.getRt()
                        + "ms";
            }
        }
        // Every corner is set even when its string is empty, which replaces any text left from
        // earlier content.
        topLeft.setText(topLeftTemp);
        topRight.setText(topRightTemp);
        bottomLeft.setText(bottomLeftTemp);
    }
}

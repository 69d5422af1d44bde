/*
 * Static helpers shared across screens, plus the touch state of the measuring tool in use: where a
 * press began and how far the finger moved since the last event. initialize copies display metrics
 * into MeasureState and sizes the hit and slop radii. It must run before widthScale and
 * calculateScaleRatio, which divide by MeasureState.screenWidth. The list setters replace the
 * contents of AnnotationStore's shared annotation lists rather than the lists themselves, so
 * anything holding those lists sees the new items.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import app.annotation.AnnotationStore;
import app.annotation.GeometryUtil;
import app.annotation.MeasureState;
import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.CirclePoint;
import cn.galnefen.jdproject.entity.DcmData;
import cn.galnefen.jdproject.entity.NoteText;
import cn.galnefen.jdproject.entity.OvalCircle;
import cn.galnefen.jdproject.entity.Rectangular;
import cn.galnefen.jdproject.entity.StraightLine;

/**
 * The app's helper and shared touch state.
 */
public class AppState {
    private static final String TAG = "AppState";

    // touch state of the active measuring tool (only one tool is active at a time)
    public static float touchDownX;
    public static float touchDownY;
    /**
     * Last pointer position seen by recordMove; deltaX and deltaY are measured from it.
     */
    public static float rawX;
    public static float rawY;
    public static float moveX;
    public static float moveY;
    public static float deltaX;
    public static float deltaY;
    // press radius for handles and tap radius to select a shape, screen px (24 dp / 16 dp, set by initialize)
    public static float hitRadius = 24;
    public static float touchSlop = 16;

    /**
     * Must see every move event in order, because each delta is taken from the previously recorded
     * position. rawX and rawY need setting on the down event, or the first delta is measured from
     * a stale point.
     */
    public static void recordMove(MotionEvent event) {
        deltaX = event.getX() - rawX;
        deltaY = event.getY() - rawY;
        rawX = event.getX();
        rawY = event.getY();
    }

    public static boolean isBeyondSlop(Context context, float x0, float y0, float x1, float y1) {
        // Uses the system's scaled touch slop, not the touchSlop field, so the two thresholds can
        // differ.
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        return distance(x1 - x0, y1 - y0) > slop;
    }

    public static void setCirclePoints(List<CirclePoint> list) {
        // Clearing before copying means a null list leaves the store empty instead of keeping old
        // shapes; the other setters below work the same way.
        AnnotationStore.circlePointList.clear();
        if (list != null) AnnotationStore.circlePointList.addAll(list);
    }

    public static void saveStraightLines(List<StraightLine> list) {
        AnnotationStore.straightLineList.clear();
        if (list != null) AnnotationStore.straightLineList.addAll(list);
    }

    public static void updateAngles(List<Angle> list) {
        AnnotationStore.angleList.clear();
        if (list != null) AnnotationStore.angleList.addAll(list);
    }

    public static void setRectangularList(List<Rectangular> list) {
        AnnotationStore.rectangularList.clear();
        if (list != null) AnnotationStore.rectangularList.addAll(list);
    }

    public static void updateOvalCircles(List<OvalCircle> list) {
        AnnotationStore.ovalCircleList.clear();
        if (list != null) AnnotationStore.ovalCircleList.addAll(list);
    }

    public static void setNoteList(List<NoteText> list) {
        AnnotationStore.noteTextList.clear();
        if (list != null) AnnotationStore.noteTextList.addAll(list);
    }

    public static double distance(double dx, double dy) {
        return Math.hypot(dx, dy);
    }

    public static String format(float value) {
        // Rounds half up to two decimals, then drops trailing zeros. Going through Float.toString
        // avoids rounding the float's binary expansion, so 1.005f becomes "1.01". toPlainString
        // keeps whole tens out of exponent form, e.g. 12.345f gives "12.35", 2.5f gives "2.5" and
        // 10.0f gives "10" rather than "1E+1".
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static boolean showsSecondArm(Activity activity, Angle angle) {
        // An end point at exactly (0, 0) is taken as not yet placed, so the second arm is hidden.
        if (angle.getEndX() == 0f && angle.getEndY() == 0f) {
            return false;
        }
        // Otherwise the arm is shown only once it is at least 5 units long, as converted to pixels
        // by GeometryUtil.scaledToPx, which hides very short arms.
        return distance(angle.getMiddleX() - angle.getEndX(), angle.getMiddleY() - angle.getEndY())
                >= GeometryUtil.scaledToPx(activity, 5);
    }

    public static float applyCalibration(float value) {
        return value;
    }

    /**
     * Only widens the long to float, so values above 2^24 lose precision.
     */
    public static float applyCalibration(long value) {
        return (float) value;
    }

    public static int[] decodeColorPixels(byte[] rgb) {
        // Each pixel takes three bytes in R, G, B order; leftover bytes past a multiple of three
        // are ignored.
        int[] pixels = new int[rgb.length / 3];
        for (int i = 0; i < pixels.length; i++) {
            // Masks each byte with 0xFF to undo Java's signed bytes, then packs a fully opaque
            // ARGB value, e.g. bytes 0x12, 0x34, 0x56 give 0xFF123456.
            pixels[i] = 0xFF000000 | (rgb[3 * i] & 0xFF) << 16 | (rgb[3 * i + 1] & 0xFF) << 8 | (rgb[3 * i + 2] & 0xFF);
        }
        return pixels;
    }

    /** Image pixels per screen pixel across the width, at least 1 (a drag in screen pixels -> a window step). */
    public static int widthScale(int imageWidth) {
        // For example, a 2048-px-wide image on a 1080-px screen gives round(1.896) = 2. The inner
        // max keeps a zero screenWidth, before initialize runs, from producing an infinite ratio.
        return Math.max(1, Math.round((float) imageWidth / Math.max(1, MeasureState.screenWidth)));
    }

    public static String maskName(String name) {
        // Null and one-character names are returned unchanged.
        if (name == null || name.length() < 2) {
            return name;
        }
        // Keeps only the first char and replaces each remaining UTF-16 char with a star, e.g.
        // "ABCD" gives "A***".
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** Size of a folder and everything in it, in megabytes, e.g. "1.25M". */
    public static String formatFolderSize(File file) {
        // Locale.US keeps the decimal separator a dot whatever the device language; e.g. 1310720
        // bytes gives 1.25 megabytes.
        return String.format(Locale.US, "%.2fM", folderBytes(file) / 1024f / 1024f);
    }

    public static long folderBytes(File file) {
        // A null or missing path counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory that can't be read, which is then counted as
        // empty. Only file lengths are summed, not the directories themselves.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderBytes(child);
            }
        }
        return size;
    }

    public static void initialize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        MeasureState.screenWidth = dm.widthPixels;
        MeasureState.screenHeight = dm.heightPixels;
        MeasureState.density = dm.density;
        MeasureState.screenDensity = dm.density;
        MeasureState.screenDpi = dm.densityDpi;
        MeasureState.displayScale = dm.densityDpi;
        // 12 sp in pixels, truncated, e.g. scaledDensity 3 gives 36.
        MeasureState.textSize = (int) (12 * dm.scaledDensity);
        // 24 dp and 16 dp in pixels, e.g. 72 and 48 at density 3. Before this runs, the raw
        // defaults 24 and 16 apply.
        hitRadius = 24 * dm.density;
        touchSlop = 16 * dm.density;
    }

    /** Value for ScaleView.setScaleRatio: screen px per mm / 10; 0 when the image has no spacing. */
    public static float calculateScaleRatio(float zoom, DcmData dcmData, float dpi) {
        List<Float> spacing = dcmData.getPixelSpacing();
        // A missing spacing list, a missing or non-positive first value, or a non-positive width
        // leaves nothing to derive the scale from, so 0 is returned.
        if (spacing == null || spacing.get(0) == null || spacing.get(0) <= 0 || dcmData.getWidth() <= 0) {
            return 0;
        }
        // fit is screen pixels per image pixel when the image width fills the screen width.
        float fit = (float) MeasureState.screenWidth / dcmData.getWidth();
        // Dividing by the first spacing value (mm per pixel) gives screen pixels per mm. For
        // example, a 1080-px screen, a 512-px image, 0.5 mm spacing and zoom 1 give 2.109 / 0.5 =
        // 4.22 px/mm, returned as 0.422.
        return zoom * fit / spacing.get(0) / 10f;
    }

    /** Confirm dialog with 确定 / 取消. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        // A null listener still closes the dialog when its button is pressed.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", okListener).setNegativeButton("取消", cancelListener).show();
    }

    /** The _data column of a content Uri row, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Asks only for the _data column. A provider that has no such value returns no row or
            // throws, and both cases end as null.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on the early return and on errors as
            // well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies a content Uri into the cache dir and returns the copy's path, or null. */
    public static String copyUriToCache(Context context, Uri uri) {
        // Slashes and colons in the last path segment are replaced so it stays a single file name;
        // a Uri with no segment falls back to "file".
        String name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment().replace('/', '_').replace(':', '_');
        // The millisecond prefix keeps copies made at different times from overwriting each other.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        // try-with-resources closes both streams on every exit, including the null return and
        // failures.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A short message as a toast. */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** File path of a picked content Uri: its _data column, else a copy in the cache. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = getDataColumn(context, uri, null, null);
        // Falls back to a cache copy when the provider exposes no _data path. The result is null
        // only if the copy fails too.
        return path != null ? path : copyUriToCache(context, uri);
    }

    /** Saves a QR code bitmap into the gallery and tells the user. */
    public static void saveQrCode(Activity activity, Bitmap bitmap) {
        // insertImage returns the new image's content URL as a string, or null on failure, and
        // that picks the message shown.
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "qrcode_" + System.currentTimeMillis(), null);
        showMessage(activity, url != null ? "二维码已保存到相册" : "二维码保存失败");
    }

    /** Whether the package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra info; the call only shows whether the lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page market://details?id=appPackage in the given market app. */
    public static void openMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackage));
        // setPackage limits the intent to that market app. If that app is missing, startActivity
        // throws, so check it first with isAppInstalled.
        intent.setPackage(marketPackage);
        // NEW_TASK lets a non-Activity context, such as the application, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

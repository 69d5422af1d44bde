/*
 * Static helpers with no state of their own that build text and hand it on. Some return a
 * concatenation, some append to a StringBuilder the caller owns, and the log helpers append one
 * last value to that builder and then send its whole text to Log, TXCLog, TRTCCloudImpl.apiLog or
 * Monitor.a. The builder is changed in place, so whatever was appended stays in it after the call.
 * Two more helpers install a RangeWheelAdapter on a WheelView and create an Intent that carries
 * only an action.
 */
package app.json2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.ui.adapter.RangeWheelAdapter;

import cn.galnefen.jdproject.response.StudyInfoDataBean;

import com.contrarywind.view.WheelView;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.Monitor;
import com.tencent.liteav.trtc.impl.TRTCCloudImpl;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {
    /**
     * The separator is written as a single character, e.g. ("a", '=', "b") appends "a=b".
     */
    public static void appendParts(StringBuilder builder, String first, char separator, String last) {
        builder.append(first);
        builder.append(separator);
        builder.append(last);
    }

    /**
     * Appends the value stored under key, then first and second; a missing key yields null, which
     * StringBuilder writes as "null".
     */
    public static void appendMapValue(HashMap map, String key, StringBuilder builder, String first, String second) {
        builder.append(map.get(key));
        builder.append(first);
        builder.append(second);
    }

    /**
     * Writes the simple name twice, once before first and once before second, and returns all the
     * builder's text, including anything it already held; String.class with ":" and "!" on an
     * empty builder gives "String:String!".
     */
    public static String appendClassNames(Class type, StringBuilder builder, String first, String second) {
        builder.append(type.getSimpleName());
        builder.append(first);
        builder.append(type.getSimpleName());
        builder.append(second);
        return builder.toString();
    }

    /**
     * String concatenation renders a null text as "null", so (null, 3) gives "null3".
     */
    public static String concatWithInt(String text, int value) {
        return text + value;
    }

    public static String concatIntsAndStrings(String first, int firstValue, String second, int secondValue) {
        return first + firstValue + second + secondValue;
    }

    public static String concatWithLong(String text, long value) {
        return text + value;
    }

    public static String concatWithUri(String text, Uri uri) {
        return text + uri;
    }

    /**
     * The fragment contributes its toString() result, or "null" when it is null.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * A linear mapping: value 10, origin 2, scale 0.5 and offset 1 give (10 - 2) * 0.5 + 1 = 5.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Integer division truncates before the multiply: (5 + 4) / 2 * 3 is 4 * 3 = 12, not 13.5. A
     * zero divisor throws ArithmeticException.
     */
    public static int averageTimesScale(int first, int second, int divisor, int factor) {
        return (first + second) / divisor * factor;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns everything the builder holds after the two appends, not only first + second.
     */
    public static String appendAndGet(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The description reflects where the parser stands at the moment of the call.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The wheel shows minValue through maxValue inclusive, and this adapter replaces any adapter
     * it had before.
     */
    public static void setWheelAdapter(int minValue, int maxValue, WheelView wheelView) {
        wheelView.setAdapter(new RangeWheelAdapter(minValue, maxValue));
    }

    /**
     * Only the action is set; the intent has no component, data or extras.
     */
    public static Intent newActionIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }

    public static void appendStudyKey(StudyInfoDataBean.SeriesBean series, StringBuilder builder, String suffix) {
        builder.append(series.getStudyKey());
        builder.append(suffix);
    }

    /**
     * The hash code is appended before the text is read, so the builder's text passed to Monitor.a
     * together with code, message and level ends with it.
     */
    public static void logMonitorHash(TRTCCloudImpl cloud, StringBuilder builder, int code, String message, int level) {
        builder.append(cloud.hashCode());
        Monitor.a(code, builder.toString(), message, level);
    }

    /**
     * The tag comes last in the parameter list but first in the Log.d call. Message and value are
     * joined with no separator, e.g. ("count=", 3) logs "count=3".
     */
    public static void logDebug(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    /**
     * Joins message and value the same way as logDebug, then sends the result through TXCLog.d.
     */
    public static void logDebugTx(String message, int value, String tag) {
        TXCLog.d(tag, message + value);
    }

    public static void logInfoTx(String message, int value, String tag) {
        TXCLog.i(tag, message + value);
    }

    public static void logDebugWithTag(String message, String detail, String tag) {
        Log.d(tag, message + detail);
    }

    /**
     * String.format uses the default locale and throws IllegalFormatException when args do not fit
     * the format.
     */
    public static void appendFormat(String format, Object[] args, StringBuilder builder, String suffix) {
        builder.append(String.format(format, args));
        builder.append(suffix);
    }

    /**
     * The builder's full text, with value appended last, becomes the apiLog line.
     */
    public static void apiLogBuilder(StringBuilder builder, int value, TRTCCloudImpl cloud) {
        builder.append(value);
        cloud.apiLog(builder.toString());
    }

    /**
     * The value ends the logged line and also stays at the end of the builder.
     */
    public static void logDebugBuilder(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }

    public static void logInfoBuilder(StringBuilder builder, int value, String tag) {
        builder.append(value);
        TXCLog.i(tag, builder.toString());
    }

    /**
     * Writes first, firstText, second and secondText in that order, with no separators added.
     */
    public static void appendFourParts(StringBuilder builder, int first, String firstText, int second, String secondText) {
        builder.append(first);
        builder.append(firstText);
        builder.append(second);
        builder.append(secondText);
    }

    public static void appendLongInfo(StringBuilder builder, long value, String tag) {
        builder.append(value);
        TXCLog.i(tag, builder.toString());
    }
}

/*
 * Rejects typed or pasted text that contains an emoji-like character. The constructor assembles
 * one alternation of Unicode ranges into emojiPattern once per filter. filter() searches each
 * incoming change with it. On a hit it shows a short toast and drops the whole change; otherwise
 * it keeps the change as typed.
 */
package app.annotation;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName EmojiInputFilter
 * @Description 表情输入过滤器
 */
public final class EmojiInputFilter implements InputFilter {

    /** 上下文对象 */
    public final Context context;

    public Pattern emojiPattern;

    public EmojiInputFilter(Context context) {
        this.context = context;
        StringBuilder patternStr = new StringBuilder();
        // Supplementary characters appear here as surrogate pairs. Java regex reads each pair as
        // one code point, so a class bounded by pairs spans a code point range rather than single
        // chars.
        patternStr.append("(?:[\ud83c\udf00-\ud83d\uddff]");
        patternStr.append("|[\ud83e\udd00-\ud83e\uddff]");
        patternStr.append("|[\ud83d\ude00-\ud83d\ude4f]");
        patternStr.append("|[\ud83d\ude80-\ud83d\udeff]");
        // The optional trailing U+FE0F lets a symbol and its emoji-presentation variation selector
        // match as one unit.
        patternStr.append("|[\u2600-\u26ff]\ufe0f?");
        patternStr.append("|[\u2700-\u27bf]\ufe0f?");
        patternStr.append("|\u24c2\ufe0f?");
        // Regional indicator letters match singly or in pairs, which covers flag sequences.
        patternStr.append("|[\ud83c\udde6-\ud83c\uddff]{1,2}");
        patternStr.append("|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?");
        // Keycap sequences are a digit, # or * followed by an optional U+FE0F and the combining
        // keycap U+20E3, so a bare digit does not match.
        patternStr.append("|[#*0-9]\ufe0f?\u20e3");
        patternStr.append("|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?");
        patternStr.append("|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?");
        patternStr.append("|[\u2934\u2935]\ufe0f?");
        patternStr.append("|[\u3030\u303d]\ufe0f?");
        patternStr.append("|[\u3297\u3299]\ufe0f?");
        patternStr.append("|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?");
        patternStr.append("|[\u203c\u2049]\ufe0f?");
        patternStr.append("|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?");
        patternStr.append("|[\u00a9\u00ae]\ufe0f?");
        patternStr.append("|[\u2122\u2139]\ufe0f?");
        patternStr.append("|\ud83c\udc04\ufe0f?");
        patternStr.append("|\ud83c\udccf\ufe0f?");
        patternStr.append("|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)");
        emojiPattern = Pattern.compile(patternStr.toString(), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dStart, int dEnd) {
        // The search runs over the whole source sequence rather than only the start to end range.
        Matcher emojiMatcher = emojiPattern.matcher(charSequence);
        if (emojiMatcher.find()) {
            Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
            // An empty result replaces the entire inserted range, so pasting two letters plus one
            // emoji inserts nothing; returning null below keeps the source as typed.
            return "";
        }
        return null;
    }
}

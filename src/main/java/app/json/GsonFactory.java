/*
 * Builds one shared Gson instance once, at class initialization, so that boxed Integer, Double,
 * String, Float, Long and Boolean values go through the null-defaulting adapters in
 * GsonTypeAdapters instead of Gson's built-in handling.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory {

    /**
     * Assigned only in the static block, so it is ready before any caller can read it.
     */
    public static final Gson GSON;

    // 注册空值带默认值的类型适配器，并构建 Gson 实例
    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Integer.class, GsonTypeAdapters.INTEGER_ADAPTER);
        builder.registerTypeAdapter(Double.class, GsonTypeAdapters.DOUBLE_ADAPTER);
        builder.registerTypeAdapter(String.class, GsonTypeAdapters.STRING_ADAPTER);
        builder.registerTypeAdapter(Float.class, GsonTypeAdapters.FLOAT_ADAPTER);
        builder.registerTypeAdapter(Long.class, GsonTypeAdapters.LONG_ADAPTER);
        builder.registerTypeAdapter(Boolean.class, GsonTypeAdapters.BOOLEAN_ADAPTER);
        GSON = builder.create();
    }

}

/*
 * Holds six shared TypeAdapter instances that replace JSON null with a fixed default in both
 * directions. Writing a null boxed value emits "", 0, 0.0 or false, and reading a JSON null
 * consumes it and returns the same default. Non-null values pass straight to the JsonWriter or
 * JsonReader, so malformed numbers or booleans still throw. The Float reader is the exception: it
 * falls back to 0 for unparseable text.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonTypeAdapters {
    // 定义字符串返回空值时默认值设为""
    public static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // A null string is written as the empty string rather than as JSON null.
            if (value == null) {
                out.value("");
            } else {
                out.value(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // nextNull must consume the null token; returning without it would leave the
                // reader on that token, and the next read would fail.
                in.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns its text, so 12 reads as "12".
            return in.nextString();
        }
    };

    // 定义Integer返回空值时默认值设为0
    public static final TypeAdapter<Integer> INTEGER_ADAPTER = new TypeAdapter<Integer>() {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.value(0);
            } else {
                out.value(value);
            }
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            // nextInt throws NumberFormatException when the value does not fit an int, for example
            // 3.5 or 3000000000.
            return in.nextInt();
        }
    };

    // 定义Long返回空值时默认值设为0
    public static final TypeAdapter<Long> LONG_ADAPTER = new TypeAdapter<Long>() {
        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            if (value == null) {
                // A null Long is written as the number 0.
                out.value(0);
            } else {
                out.value(value);
            }
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0L;
            }
            return in.nextLong();
        }
    };

    // 定义Float类型返回空值时默认值设为0
    public static final TypeAdapter<Float> FLOAT_ADAPTER = new TypeAdapter<Float>() {
        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            if (value == null) {
                // A null Float is written through the double overload as 0.0.
                out.value(0.0);
            } else {
                out.value(value);
            }
        }

        @Override
        public Float read(JsonReader in) throws IOException {
            // b starts at 0 and is returned unchanged for a JSON null.
            float b = 0f;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return b;
            }
            // Reading the token as text lets both the JSON number 1.5 and the string "1.5" parse.
            String v = in.nextString();
            try {
                // This parse only tests validity: a failure such as "abc" replaces v with "0", so
                // bad input yields 0 instead of an exception.
                Float.valueOf(v);
            } catch (NumberFormatException e) {
                v = "0";
            }
            if (!"".equals(v)) {
                // Example: "2.5" passes the test and b becomes 2.5f, while "x" has already become
                // "0" and gives 0.
                b = Float.valueOf(v);
            }
            return b;
        }
    };

    // 定义Double类型返回空值时默认值设为0
    public static final TypeAdapter<Double> DOUBLE_ADAPTER = new TypeAdapter<Double>() {
        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            if (value == null) {
                out.value(0.0);
            } else {
                out.value(value);
            }
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0D;
            }
            // Unlike the Float reader, this has no fallback: non-numeric text makes nextDouble
            // throw.
            return in.nextDouble();
        }
    };

    // 定义Boolean类型返回空值是默认为False
    public static final TypeAdapter<Boolean> BOOLEAN_ADAPTER = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.value(false);
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return false;
            }
            // A quoted "true" is a string token, not a boolean, and makes nextBoolean throw.
            return in.nextBoolean();
        }
    };
}

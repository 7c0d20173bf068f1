/*
 * Converts JSON text, or values that are already parsed, into a requested Java type by trying a
 * fixed chain of converters. fromJson trims the text and wraps bracketed text in org.json.alipay.a
 * and braced text in org.json.alipay.b. Anything else is passed through as the trimmed string, and
 * convert then asks each converter in list order.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonConverters {
    /**
     * Public and mutable, so list order sets priority; a converter added later is tried only after
     * ObjectConverter.
     */
    public static List<JsonConverter> converters = new ArrayList<JsonConverter>();

    static {
        converters.add(new StringConverter());
        converters.add(new IntConverter());
        converters.add(new LongConverter());
        converters.add(new BooleanConverter());
        converters.add(new DoubleConverter2());
        converters.add(new EnumConverter());
        converters.add(new ArrayConverter());
        converters.add(new ObjectConverter());
    }

    public JsonConverters() {
    }

    /**
     * Returns the first non-null result from a converter whose supports accepts the raw type. A
     * converter that supports the type but returns null lets the next one try, and null is
     * returned if none succeed.
     */
    public static final <T> T convert(Object jsonValue, Type type) {
        for (JsonConverter converter : converters) {
            if (converter.supports(TypeUtils.getRawType(type))) {
                T value = (T) (converter.convert(jsonValue, type));
                if (value != null) {
                    return value;
                }
            }
        }

        return null;
    }

    public static final Object fromJson(String jsonString, Type type) {
        // Null or empty text returns null without running any converter. Whitespace-only text is
        // trimmed to an empty string and still goes to convert.
        if (jsonString != null && jsonString.length() != 0) {
            Object jsonValue = jsonString.trim();
            if (((String)jsonValue).startsWith("[") && ((String)jsonValue).endsWith("]")) {
                jsonValue = new org.json.alipay.a((String)jsonValue);
            } else if (((String)jsonValue).startsWith("{") && ((String)jsonValue).endsWith("}")) {
                jsonValue = new org.json.alipay.b((String)jsonValue);
            } else {
                return convert(jsonValue, type);
            }

            Object t = convert(jsonValue, type);
            return t;
        } else {
            return null;
        }
    }
}

/*
 * Pretty-prints a JSON string by scanning it one character at a time, without parsing it. A
 * newline plus tab indentation follows each opening bracket and comma and comes before each
 * closing bracket. A flag toggled by unescaped double quotes leaves brackets and commas inside
 * string values unchanged. For example, {"a":1,"b":[2]} becomes one item per line: {, then a tab
 * and "a":1, then a tab and "b":[, then two tabs and 2, then a tab and ], then }. getStringOrNull
 * separately reads an optional string field.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatter {
    /**
     * A zero or negative depth adds no tabs; depth goes negative when closing brackets outnumber
     * opening ones.
     */
    private static void appendIndent(StringBuilder result, int indent) {
        try {
            for (int i = 0; i < indent; i++) {
                result.append('\t');
            }
        } catch (Exception e) {
        }
    }

    /**
     * 格式化输出json字符串
     *
     * @param originJson 原始字符串
     * @return 格式化的json字符串
     */
    public static String format(String originJson) {
        try {
            // Null or empty input yields "", and so does any exception during the scan.
            if (originJson == null || "".equals(originJson)) {
                return "";
            }
            int depth = 0;
            char lastChar = 0;
            boolean quotes = false;  //双引号内容不格式化
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < originJson.length(); i++) {
                char ch = originJson.charAt(i);
                switch (ch) {
                    case '{':
                    case '[':
                        result.append(ch);
                        if (!quotes) {//为true说明在双引号内
                            result.append('\n');
                            depth++;
                            appendIndent(result, depth);
                        }
                        break;
                    case '}':
                    case ']':
                        if (!quotes) {
                            result.append('\n');
                            depth--;
                            appendIndent(result, depth);
                        }
                        result.append(ch);
                        break;
                    case ',':
                        result.append(ch);
                        // A comma right after a backslash is treated as escaped and gets no line
                        // break.
                        if (lastChar != '\\' && !quotes) {
                            result.append('\n');
                            appendIndent(result, depth);
                        }
                        break;
                    case '\"':
                        // A quote right after a backslash does not toggle the in-string flag.
                        if (lastChar != '\\') {
                            quotes = !quotes;
                        }
                        result.append(ch);
                        break;
                    default:
                        result.append(ch);
                        break;
                }
                lastChar = ch;
            }
            return result.toString();
        } catch (Exception e) {

        }
        return "";
    }

    public static String getStringOrNull(JSONObject json, String key) throws JSONException {
        String value = null;
        // Returns null for a missing key or an explicit JSON null; any other value comes from
        // getString.
        if (json.has(key) && !json.isNull(key)) {
            value = json.getString(key);
        }
        return value;
    }
}

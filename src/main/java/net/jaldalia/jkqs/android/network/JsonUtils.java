/*
 * Helps log server replies: unescape turns backslash escapes into real characters, and format
 * breaks JSON text into lines with tab indents. ResponseInterceptor applies them in that order.
 */
package net.jaldalia.jkqs.android.network;

public class JsonUtils {
    /**
     * 根据给定的 缩进数 输出其对应的 制表符
     */
    private static void appendIndent(StringBuilder sb, int indent) {
        // A zero or negative indent appends nothing, so format keeps going when closing brackets
        // outnumber opening ones.
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static String unescape(String unicodeStr) {
        int len = unicodeStr.length();
        int i = 0;
        char aChar;
        StringBuffer outBuffer = new StringBuffer(len);
        while (i < len) {
            aChar = unicodeStr.charAt(i++);
            if (aChar == '\\') {
                aChar = unicodeStr.charAt(i++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        aChar = unicodeStr.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar
                                        - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar
                                        - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    // Apart from t, r, n and f, an escaped character is kept as itself, so a
                    // doubled backslash becomes one and an escaped quote becomes a plain quote.
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }

    /**
     * Returns an empty string for null or empty input. It does not parse the JSON; it walks the
     * characters with no regard to quotes. It puts a newline and one more tab after each { or [, a
     * newline and one less tab before each } or ], and a newline after each comma not preceded by
     * a backslash. For {"a":[1,2]} the result is six lines: {, tab "a":[, two tabs 1,, two tabs 2,
     * tab ], and }.
     */
    public static String format(String json) {

        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        for (int i = 0; i < json.length(); i++) {
            last = current;
            current = json.charAt(i);
            switch (current) {

                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }
}

package app.text;

/** Helpers for the generated toString methods. */
public final class HashUtil {
    private HashUtil() {
    }

    /** Appends the last field's value and the closing text, and returns the whole string. */
    public static String appendField(StringBuilder sb, boolean value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}

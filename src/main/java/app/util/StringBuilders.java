package app.util;

/** Ends a toString() under construction: appends the last value and the closing text. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

// Stand-in for an obfuscated holder of Kotlin's parameter null check (Intrinsics) followed by
// org.json's JSONObject constructor, and of the string concatenation that kotlinx.serialization's
// UnknownFieldException builds its message with.
package util;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ToJsonHelper {
    private ToJsonHelper() {}

    public static JSONObject newJsonObject(Object parameter, String parameterName) {
        Intrinsics.checkNotNullParameter(parameter, parameterName);
        return new JSONObject();
    }

    public static String formatMessage(int index, String prefix) {
        return prefix + index;
    }
}

// Stand-in for an obfuscated holder of Kotlin's parameter null check (Intrinsics) followed by
// org.json's JSONObject constructor.
package util;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ToJsonHelper {
    private ToJsonHelper() {}

    public static JSONObject newJsonObject(Object parameter, String parameterName) {
        Intrinsics.checkNotNullParameter(parameter, parameterName);
        return new JSONObject();
    }
}

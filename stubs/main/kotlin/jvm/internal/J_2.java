// kotlin-stdlib's Reflection.getOrCreateKotlinClass under its shrunk name (app/ui/JsonSerializerChecks).
package kotlin.jvm.internal;

public final class J_2 {
    public static kotlin.reflect.KClass a(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}

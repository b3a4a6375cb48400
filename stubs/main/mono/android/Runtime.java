// Stand-in for Xamarin.Android's Runtime (see IGCUserPeer): no managed type is registered.
package mono.android;

public final class Runtime {
    private Runtime() {}

    public static void register(String managedType, Class<?> javaType, String methods) {
    }
}

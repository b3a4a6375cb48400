// Stand-in for Xamarin.Android's TypeManager (see IGCUserPeer): no managed peer is activated.
package mono.android;

public final class TypeManager {
    private TypeManager() {}

    public static void Activate(String typeName, String signature, Object instance, Object[] parameterList) {
    }
}

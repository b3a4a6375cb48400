// Stand-in for a shrunk CameraX merged callback (a device: not rebuilt): kind 6 is the resolver of
// an encoder session's configuration, which a device without an encoder leaves pending.
package callbacks

class DispatchCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) :
    concurrent.FutureResolver2 {
    override fun attach(completer: com.google.common.util.concurrent.SettableFuture<Any?>): Any? = "DispatchCallback($kind)"
}

// Stand-in for CameraX camera2-pipe-integration's CameraFactoryAdapter under its shrunk name (a device: plain):
// built from the app component's builder (com.google.crypto.tink.internal.p_2, the shrinker's name for it).
package y

class a_2(@JvmField val component: com.google.crypto.tink.internal.p_2)

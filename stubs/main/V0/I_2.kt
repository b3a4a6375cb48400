// Stand-in for a shrunk Compose UI holder (V0.I_2) whose disposal (m) releases what it holds.
package V0

class I_2(private val release: () -> Unit = {}) {
    fun m() = release()
}

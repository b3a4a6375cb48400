// Stand-in for a shrunk Compose holder (i5.a_2) whose current value (d) is cleared on disposal.
package i5

class a_2 {
    @JvmField var d: Any? = null
}

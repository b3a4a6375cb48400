// Stand-in for a shrunk library registry (v.g_2) whose entry set (b) drops an entry (c) once its
// job has ended.
package v

class f_2

class g_2 {
    @JvmField val b = Entries()

    class Entries {
        private val entries = mutableSetOf<f_2>()

        fun a(entry: f_2) = synchronized(entries) { entries.add(entry) }

        fun c(entry: f_2) = synchronized(entries) { entries.remove(entry) }
    }
}

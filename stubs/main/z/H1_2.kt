// Stand-in for a shrunk recomposer registry (z.H1_2): the running jobs (x) that its lock (k) guards.
package z

import kotlinx.coroutines.Job

class H1_2 {
    @JvmField val k = Any()
    @JvmField val x = mutableSetOf<Job>()
}

/*
 * Supplies the calling thread's ThreadLocalRandom from a(); both constructors pass 0 to the
 * superclass.
 */
package randomness

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomFactory : rb.a_2 {
    constructor() : super(0)

    override fun a(): Random {
        return ThreadLocalRandom.current()
    }

    constructor(unused: Int) : super(0)
}

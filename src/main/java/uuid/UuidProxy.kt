/*
 * Carries a Uuid's two halves through Java serialization as exactly two longs, written and read in
 * the same order, and turns back into a Uuid once reading is done.
 */
package uuid

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

class UuidProxy : Externalizable {

    /**
     * Both stay zero until readExternal fills them or Uuid.writeReplace sets them.
     */
    var mostSigBits: Long = 0L
    var leastSigBits: Long = 0L

    // All-zero values resolve to the shared NIL instance
    private fun readResolve(): Any {
        return if (mostSigBits == 0L && leastSigBits == 0L) {
            Uuid.NIL
        } else {
            Uuid(mostSigBits, leastSigBits)
        }
    }

    override fun readExternal(input: ObjectInput) {
        mostSigBits = input.readLong()
        leastSigBits = input.readLong()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSigBits)
        output.writeLong(leastSigBits)
    }

    public companion object {
        private const val serialVersionUID = 0L
    }
}

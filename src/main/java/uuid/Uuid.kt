/*
 * Holds a 128-bit identifier as two longs, orders identifiers as unsigned values and prints them
 * in the 36-character hyphenated form. Java serialization never writes a Uuid directly:
 * writeReplace substitutes a UuidProxy, and readObject rejects any stream that tries to rebuild a
 * Uuid field by field.
 */
package uuid

import app.device.LongEncoder

import support.IndexedCompanion

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

import kotlin.text.Charsets

class Uuid(
    val mostSigBits: Long,
    val leastSigBits: Long,
) : Comparable<Uuid>, Serializable {

    @Throws(InvalidObjectException::class)
    private fun readObject(stream: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    private fun writeReplace(): Any {
        val proxy = UuidProxy()
        proxy.mostSigBits = mostSigBits
        proxy.leastSigBits = leastSigBits
        return proxy
    }

    // Both halves are compared as unsigned values
    override operator fun compareTo(other: Uuid): Int {
        return if (mostSigBits != other.mostSigBits) {
            // Flipping the sign bit maps unsigned order onto signed order. For example, -1 (all
            // bits set) becomes Long.MAX_VALUE and 1 becomes Long.MIN_VALUE + 1, so -1 sorts after
            // 1.
            java.lang.Long.compare(mostSigBits xor Long.MIN_VALUE, other.mostSigBits xor Long.MIN_VALUE)
        } else {
            java.lang.Long.compare(leastSigBits xor Long.MIN_VALUE, other.leastSigBits xor Long.MIN_VALUE)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        return java.lang.Long.hashCode(mostSigBits xor leastSigBits)
    }

    override fun toString(): String {
        // Hyphens (byte 45) go at positions 8, 13, 18 and 23. That leaves groups of 8, 4, 4, 4 and
        // 12 characters, which LongEncoder fills from the two halves.
        val bytes = ByteArray(36)
        LongEncoder.encode(mostSigBits, bytes, 0, 0, 4)
        bytes[8] = 45
        LongEncoder.encode(mostSigBits, bytes, 9, 4, 6)
        bytes[13] = 45
        LongEncoder.encode(mostSigBits, bytes, 14, 6, 8)
        bytes[18] = 45
        LongEncoder.encode(leastSigBits, bytes, 19, 0, 2)
        bytes[23] = 45
        LongEncoder.encode(leastSigBits, bytes, 24, 2, 8)
        return String(bytes, Charsets.UTF_8)
    }

    public companion object {
        val NIL = Uuid(0L, 0L)
        val factory = IndexedCompanion(5)
    }
}

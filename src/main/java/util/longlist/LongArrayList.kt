/*
 * Provides a growable list of primitive longs stored in a plain array. Only the first size slots
 * count as contents; equals, hashCode and toString all ignore the spare capacity left after
 * growth.
 */
package util.longlist

import kotlin.math.max

/**
 * Shared empty array, so a zero-capacity list allocates nothing until its first add.
 */
private val NO_LONGS = LongArray(0)

class LongArrayList(capacity: Int) {
    @JvmField
    var size = 0

    @JvmField
    var data = if (capacity == 0) NO_LONGS else LongArray(capacity)

    fun add(element: Long) {
        val insertIndex = size
        // Growth picks the larger of size+1 and 1.5 times capacity. For example, from capacity 4
        // it grows to max(5, 6) = 6, and from 0 it grows to max(1, 0) = 1.
        if (data.size < insertIndex + 1) {
            data = data.copyOf(max(insertIndex + 1, data.size * 3 / 2))
        }

        data[insertIndex] = element
        size++
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LongArrayList) return false
        if (other.size != size) return false

        val elements = data
        val otherElements = other.data

        for (i in 0 until size) {
            if (otherElements[i] != elements[i]) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        val elements = data
        for (i in 0 until size) {
            // The hash adds each element's hash times 31, so lists holding the same elements in
            // any order hash alike. Equal lists still always share a hash.
            result += elements[i].hashCode() * 31
        }

        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[")

        val elements = data
        for (i in 0 until size) {
            val element = elements[i]
            // No truncation limit is set, so this branch is never taken
            if (i == -1) {
                builder.append("...")
                return builder.toString()
            }

            if (i != 0) builder.append(", ")
            // The output looks like "[1, 2, 3]", and an empty list prints "[]".
            builder.append(element)
        }

        builder.append("]")
        return builder.toString()
    }
}

/*
 * A mutable Int box whose toString appends the object's hash code in hexadecimal.
 */
package app.compose.state

internal class IntRef {
    var element: Int = 0

    override fun toString(): String = "IntRef(element = $element)@" +
            hashCode().toString(16)
}

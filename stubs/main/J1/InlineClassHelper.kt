// Stand-in for Compose UI's InlineClassHelper under its obfuscated name (Compose for Android is not served):
// b throws an IllegalStateException with the message.
package J1

object a_2 {
    @JvmStatic
    fun b(message: String): Nothing = throw IllegalStateException(message)
}

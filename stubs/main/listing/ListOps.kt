// Stand-in for a served library's list helper under the name the code gives it: the two
// lists joined.
package listing

object ListOps {
    fun combine(first: List<*>, second: List<*>): List<Any?> = first + second
}

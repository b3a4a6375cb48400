// Stand-in for Compose runtime-saveable's top-level functions under their obfuscated holder (Compose for
// Android is not served): b is listSaver.
package k1

object j_2 {
    /** listSaver(save, restore): the value is saved as a list and restored from it. */
    @JvmStatic
    fun b(save: Function2<*, *, *>, restore: Function1<*, *>): b2.s_2 = b2.s_2(save, restore)
}

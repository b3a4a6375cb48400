// Stand-in for Compose runtime-saveable's top-level functions under their obfuscated holder (Compose for
// Android is not served): b is listSaver, c is rememberSaveable.
package k1

object j_2 {
    /** listSaver(save, restore): the value is saved as a list and restored from it. */
    @JvmStatic
    fun b(save: Function2<*, *, *>, restore: Function1<*, *>): b2.s_2 = b2.s_2(save, restore)

    /** rememberSaveable(inputs, saver, init): no saved-state registry stands in here, so the value is remembered. */
    @JvmStatic
    fun c(inputs: Array<Any?>, saver: b2.s_2, init: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int, mask: Int): Any? {
        var value = composer.rememberedValue()
        if (value === androidx.compose.runtime.Composer.Empty) {
            value = init.invoke()
            composer.updateRememberedValue(value)
        }
        return value
    }
}

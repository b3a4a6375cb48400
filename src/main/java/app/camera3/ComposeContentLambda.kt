/*
 * Wraps a content function as a two-argument composable callback that first checks whether the
 * composer may skip. Every kind applies the same test: if the low two bits of the change flags
 * equal 2 and the composer is skipping, the group is skipped. Kinds 0 and 1, and any unlisted
 * kind, then call the content with 0. Kind 3 calls it with 6, and kind 2 emits a layout node
 * around a three-argument content call.
 */
package app.camera3

import androidx.compose.runtime.Composer

/**
 * Composable content wrapper that forwards to [content] unless the composer can skip.
 * The [kind] picks how the content is called; kind 2 lays the content out in a column.
 */
class ComposeContentLambda(
    private val content: j1.d_2,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * In every branch composerArg must be a Composer and changedArg a Number, or the casts throw.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // Nothing changed and the composer may skip this group
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(composer, 0)
                }
            }
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(composer, 0)
                }
            }
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 2 gathers these values first and writes them into the node before
                    // calling content inside it.
                    val modifier = n1.n_2.a
                    val measurePolicy = L0.x_2.a(L0.j_2.c, n1.c_2.C, composer, 0)
                    val compositeKeyHash = androidx.compose.runtime.y_2.p(composer)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = n1.a_2.c(composer, modifier)
                    val nodeFactory = M1.i_2.b
                    composer.startReusableNode()
                    // A node is created only while new content is being inserted; on recomposition
                    // the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
                    androidx.compose.runtime.y_2.C(composer, localMap, M1.i_2.e)
                    val setCompositeKeyHash = M1.i_2.i
                    // The key hash is written on insertion, and afterwards only when the
                    // remembered value no longer matches it.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        A7.d_2.t(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.C(composer, materializedModifier, M1.i_2.c)
                    // Content is called with three arguments here, unlike the other kinds, and the
                    // node is closed right after.
                    content.invoke(L0.A_2.a, composer, 6)
                    composer.endNode()
                }
            }
            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same call as kind 0, but with 6 as the flags argument.
                    content.invoke(composer, 6)
                }
            }
            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(composer, 0)
                }
            }
        }
    }
}

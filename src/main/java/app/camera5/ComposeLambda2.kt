/*
 * Packs three single-argument Compose lambdas into one class and picks the behavior from the kind
 * integer. The companion holds one shared instance per kind, and each call casts its argument to
 * the type that kind expects.
 */
package app.camera5

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import io.gallero.sdk.ui_v2.common.Palette

class ComposeLambda2 (private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Only kind 1 returns a value, the palette color. Kind 0 and every other kind return Unit,
        // and any kind other than 0 or 1 takes the semantics branch.
        when (kind) {
            0 -> {
                (value as ConstrainScope).run {
                    top.linkTo(parent.top, margin = 0.dp)
                    bottom.linkTo(parent.bottom, margin = 0.dp)
                    // Top and bottom pass an explicit zero margin, while start and end pass no
                    // margin argument.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
            1 -> {
                
                return (value as Palette).run {
                    sbColorSurfaceLow }
            }
            else -> {
                
                (value as SemanticsPropertyReceiver).run {
                    
                }
            }
        }
        return Unit
    }
    companion object {
        // Links all four sides to the parent
        val constrainLambda = ComposeLambda2(0)
        // Surface-low color of the palette
        val paletteLambda = ComposeLambda2(1)
        // Sets no semantics, so clearing them hides the node from accessibility
        val semanticsLambda = ComposeLambda2(2)
    }
}

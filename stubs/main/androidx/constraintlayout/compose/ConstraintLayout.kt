// Stand-in for ConstraintLayout for Compose (androidx.constraintlayout:constraintlayout-compose, an Android library
// that is not served): the called members only. The children are laid out as in a Box; constraints are taken but
// not solved.
package androidx.constraintlayout.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(this)
    val bottom = HorizontalAnchor(this)
    val start = VerticalAnchor(this)
    val end = VerticalAnchor(this)
}

class HorizontalAnchor(val owner: ConstrainedLayoutReference)

class VerticalAnchor(val owner: ConstrainedLayoutReference)

/**
 * Only four references can be destructured here, unlike the library, which allows up to sixteen.
 */
class ConstrainedLayoutReferences(private val refs: List<ConstrainedLayoutReference>) {
    operator fun component1() = refs[0]
    operator fun component2() = refs[1]
    operator fun component3() = refs[2]
    operator fun component4() = refs[3]
}

class ConstrainScope(val id: Any) {
    val parent = ConstrainedLayoutReference("parent")
    val top = HorizontalLink()
    val bottom = HorizontalLink()
    val start = VerticalLink()
    val end = VerticalLink()

    /**
     * Empty here, as are both linkTo methods below, so no constraint is ever stored, unlike the
     * library, which records it for its solver.
     */
    fun centerTo(other: ConstrainedLayoutReference) {}
}

class HorizontalLink {
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {}
}

class VerticalLink {
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {}
}

class ConstraintLayoutScope {
    private var count = 0

    fun createRef() = ConstrainedLayoutReference(count++)

    fun createRefs() = ConstrainedLayoutReferences(List(16) { createRef() })

    /**
     * The block runs but the modifier comes back unchanged, unlike the library, which attaches the
     * reference and its constraints to the child.
     */
    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        ConstrainScope(ref.id).constrainBlock()
        return this
    }
}

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = ConstraintLayoutScope()
    Box(modifier) { scope.content() }
}

// Stand-in for Compose UI's layout helpers under their obfuscated names (Compose for Android is not
// served): a the layout id of a measurable, d onGloballyPositioned, e onSizeChanged.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

@Suppress("UNCHECKED_CAST")
object a_2 {
    @JvmStatic
    fun a(measurable: Any?): Any? = ((measurable as? IntrinsicMeasurable)?.parentData as? LayoutIdParentData)?.layoutId

    @JvmStatic
    fun d(modifier: n1.q_2, onPositioned: Function1<*, *>): Modifier =
        (modifier as Modifier).onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)

    @JvmStatic
    fun e(modifier: n1.q_2, onSizeChanged: Function1<*, *>): Modifier =
        (modifier as Modifier).then(OnSizeChangedModifier(onSizeChanged as (IntSize) -> Unit))
}

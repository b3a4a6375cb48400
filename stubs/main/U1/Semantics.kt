// Stand-in for Compose UI's semantics under their obfuscated names (Compose for Android is not served):
// m_2.a semantics(mergeDescendants, properties), h_2 Role's box, w_2.a heading().
package U1

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

object m_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(modifier: n1.q_2, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier =
        (modifier as Modifier).semantics(mergeDescendants, properties as SemanticsPropertyReceiver.() -> Unit)
}

/** Role's box: 0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image, 6 DropdownList. */
class h_2(@JvmField val a: Int) {
    val role: Role
        get() = when (a) {
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            6 -> Role.DropdownList
            else -> Role.Button
        }
}

object w_2 {
    @JvmStatic
    fun a(receiver: SemanticsPropertyReceiver) = receiver.heading()
}

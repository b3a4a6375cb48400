/*
 * Applies a fixed set of semantics properties to a receiver, with kind choosing the set, so one
 * class can serve as the semantics block for many elements. Most kinds, including any unmatched
 * kind, make the same two calls as kind 0, passing the label and 0. The other kinds vary which
 * calls run and which values they pass. Kind 3 throws NullPointerException through !! when label
 * is null, while kind 4 substitutes an empty string.
 */
package app.scanner.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * kind is fixed at construction and picks the branch on every invoke. label is passed through
 * unchanged by most kinds.
 */
class SemanticsConfigurator(
    val label: String?,
    val kind: Int
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Kinds 5, 7 to 15 and 17 to 19 repeat kind 0 exactly, as does the else branch. Kind 16
        // makes only the first of those two calls.
        when (kind) {
            0 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            1 -> {
                // Kinds 1 and 2 differ in the float passed, 0f versus 0.1f. Kind 1 also passes
                // true before the label.
                SemanticsPropertiesKt.g(receiver, 0f)
                SemanticsProperties.k.a(receiver, true)
                SemanticsPropertiesKt.b(receiver, label)
            }
            2 -> {
                SemanticsPropertiesKt.g(receiver, 0.1f)
                SemanticsPropertiesKt.b(receiver, label)
            }
            3 -> {
                // Kind 3 passes an empty string where other kinds pass the label and gives the
                // label's text to a different call.
                SemanticsPropertiesKt.b(receiver, "")
                SemanticsPropertiesKt.d(receiver, label!!.toString())
            }
            4 -> {
                // Only kind 4 passes the fixed text SNAP_BUTTON, and it maps a null label to an
                // empty string rather than failing.
                SemanticsPropertiesKt.e(receiver, "SNAP_BUTTON")
                SemanticsPropertiesKt.b(receiver, label ?: "")
                SemanticsPropertiesKt.c(receiver, 0)
                U1.w_2.a(receiver)
            }
            5 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            6 -> {
                // Kind 6 passes true after the label, the reverse of the order in kind 1.
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsProperties.k.a(receiver, true)
            }
            7 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            8 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            9 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            10 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            11 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            12 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            13 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            14 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            15 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            16 -> {
                SemanticsPropertiesKt.b(receiver, label)
            }
            17 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            18 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            19 -> {
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
            else -> {
                // Any kind outside 0 to 19, negative values included, takes this branch.
                SemanticsPropertiesKt.b(receiver, label)
                SemanticsPropertiesKt.c(receiver, 0)
            }
        }
    }
}

// Stand-in for Compose UI's Modifier and Alignment under the obfuscated names that decompiled code uses:
// q_2 is Modifier, n_2.a the empty Modifier, c_2 a horizontal alignment.
package n1

interface q_2

object n_2 {
    @JvmField
    val a: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

interface c_2

// Stand-in for Compose UI's focus API (Compose for Android is not served): requesters and callbacks
// are kept; no focus moves.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

class FocusRequester {
    /**
     * requestFocus does nothing here, and freeFocus and captureFocus return true without moving
     * focus, whereas Compose acts on the attached focus target.
     */
    fun requestFocus() {}
    fun freeFocus(): Boolean = true
    fun captureFocus(): Boolean = true

    companion object {
        val Default = FocusRequester()
    }
}

interface FocusState {
    val isFocused: Boolean
    val hasFocus: Boolean
    val isCaptured: Boolean
}

interface FocusManager {
    fun clearFocus(force: Boolean = false)
    fun moveFocus(focusDirection: FocusDirection): Boolean

    companion object {
        val None: FocusManager = object : FocusManager {
            override fun clearFocus(force: Boolean) {}
            override fun moveFocus(focusDirection: FocusDirection) = false
        }
    }
}

@JvmInline
value class FocusDirection(val value: Int) {
    companion object {
        val Next = FocusDirection(1)
        val Previous = FocusDirection(2)
        val Down = FocusDirection(6)
    }
}

fun Modifier.focusRequester(focusRequester: FocusRequester): Modifier = this
fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = this
fun Modifier.focusable(enabled: Boolean = true): Modifier = this
fun Modifier.focusTarget(): Modifier = this

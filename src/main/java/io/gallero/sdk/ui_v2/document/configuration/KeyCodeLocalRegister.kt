/*
 * Passes a key event to each registered listener until one reports handling it, returning whether
 * any did.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.view.KeyEvent

class KeyCodeLocalRegister(
    val mappedStrings: MutableMap<String, OnKeyCodeListener> = mutableMapOf()
) {
    fun onKeyCode(keyEvent: KeyEvent): Boolean = mappedStrings.values.find { it.onKeyCode(keyEvent) } != null
}

/*
 * Sets the Compose state to the format string filled with the integer value.
 */
package app.camera5

import androidx.compose.runtime.MutableState

class FormatLabelCoroutine(
    private val state: MutableState<String>,
    private val format: String,
    private val value: Int
) {
    
    suspend fun run() {
        state.value = String.format(format, value)
    }
}

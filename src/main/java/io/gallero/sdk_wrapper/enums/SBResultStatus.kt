/*
 * Result status values; @Keep keeps the constant names when code is shrunk.
 */
package io.gallero.sdk_wrapper.enums

import androidx.annotation.Keep

@Keep
internal enum class SBResultStatus {
    OK, CANCELED
}

package io.gallero.sdk_wrapper.extensions

import android.net.Uri
import io.gallero.sdk_wrapper.exceptions.SBWrapperError

/**
 * Creates a parsed [Uri] instance from the given path that
 * should be a valid file/content uri.
 *
 * @throws SBWrapperError.InvalidUri if the path cannot be
 *   parsed as valid Uri
 */
internal fun String?.toValidUri(): Uri = toValidUriOrNull()
    ?: throw SBWrapperError.InvalidUri(this)

/**
 * Creates a parsed [Uri] instance from the given path that
 * is expected to contain a valid file/content uri.
 * Paths without a `content:` or `file:` prefix are treated as file paths.
 *
 * @return A parsed file/content [Uri], or `null` if the path
 *   is null or blank
 */
internal fun String?.toValidUriOrNull(): Uri? {
    // Null and blank input both yield null, which makes toValidUri throw InvalidUri for them.
    if (this.isNullOrBlank()) return null
    return when {
        startsWith("content:") || startsWith("file:") -> Uri.parse(this)
        else -> Uri.parse("file:///$this")
    }
}

/*
 * Wraps a legacy Page to analyze, with an optional size limit that defaults to null.
 */
package io.gallero.sdk_wrapper.document.operations.legacy_page

import androidx.annotation.Keep
import io.gallero.sdk.persistence.page.legacy.Page

@Keep
data class SBDAnalyzePageQualityArgs(
    val page: Page,
    val imageSizeLimit: Page.Size? = null
)

/*
 * Lists the legacy pages whose image URIs are to be refreshed.
 */
package io.gallero.sdk_wrapper.document.operations.legacy_page

import androidx.annotation.Keep
import io.gallero.sdk.persistence.page.legacy.Page

@Keep
data class SBDLegacyPageRefreshImageUrisArguments(
    val pages: List<Page>
)

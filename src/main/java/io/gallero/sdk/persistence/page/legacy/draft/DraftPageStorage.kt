/*
 * Base for draft page storages. It exposes the application and settings to subclasses and fixes
 * the draft folder name.
 */
package io.gallero.sdk.persistence.page.legacy.draft

import annotations.ExperimentalZoomApi
import android.app.Application
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.PageStorageBase

@ExperimentalZoomApi
abstract class DraftPageStorage(
    val application: Application,
    val pageStorageSettings: PageStorageSettings) : PageStorageBase(pageStorageSettings) {

    /**
     * Both subclasses shown pass this as the last segment of their pages directory.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val draftSdkPagesFolderName = "draft_snapping_pages"
}

/*
 * Runs one of four document-storage operations on SBDWrapper, chosen by value, and reports the
 * outcome to the delegate through SBResultDelegate's main-thread helpers. Value 0 lists stored
 * document ids, 1 deletes all documents, 2 removes legacy pages, and any other value runs a full
 * cleanup. Each branch wraps its work in a try and sends any Throwable it catches as a failure.
 * Because of this, errors from the operations reach the delegate instead of leaving run().
 */
package app.wrapper.task

import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.utils.SBStorageUtils

import java.util.ArrayList

import org.json.JSONArray

class WrapperRunnable(
    val delegate: SBResultDelegate,
    val value: Int,
) : Runnable {

    override fun run() {
        when (value) {
            0 -> {
                val delegate = delegate
                try {
                    val ids: Iterable<String> =
                        SBDWrapper.documentApi.storedDocumentIds().getOrThrow()
                    // Ids equal to this draft marker are dropped. For example, stored ids [a,
                    // _draft_document_uuid_, b] give [a, b] in the same order, and an empty store
                    // gives an empty JSONArray.
                    val draftId: String = "_draft_document_uuid_"
                    val filteredIds: MutableList<String> = ArrayList()
                    for (id in ids) {
                        if (id != draftId) {
                            filteredIds.add(id)
                        }
                    }
                    val idsResult: JSONArray = JSONArray(filteredIds)
                    SBResultDelegate.sendResultOnMainThread(
                        delegate,
                        idsResult,
                    )
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(delegate, t)
                }
            }

            1 -> {
                val delegate = delegate
                try {
                    SBDWrapper.documentApi.deleteAllDocuments().getOrThrow()
                    SBResultDelegate.sendSuccessOnMainThread(delegate)
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(delegate, t)
                }
            }

            2 -> {
                val delegate = delegate
                try {
                    // A false return is reported as a failure with a fixed message, while an
                    // exception is reported through the catch with the Throwable itself.
                    val success: Boolean = SBDWrapper.legacyPageFileStorage.removeAll()
                    if (success) {
                        SBResultDelegate.sendSuccessOnMainThread(delegate)
                    } else {
                        SBResultDelegate.sendFailureOnMainThread(
                            delegate, "Cannot remove all legacy pages"
                        )
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(delegate, t)
                }
            }

            else -> {
                val delegate = delegate
                try {
                    // Steps run in order; the first that throws skips the rest and sends a
                    // failure. The removeAll result is ignored here, unlike in branch 2, so only
                    // exceptions, including getOrThrow on the final delete, make the cleanup fail.
                    with(SBDWrapper) {
                        cleaner.cleanUpSnappedDocumentsData()

                        cleaner.cleanUpAllDraftPagesData()
                        legacyPageFileStorage.removeAll()

                        SBStorageUtils.cleanupWrapperStorage()
                        documentApi.deleteAllDocuments().getOrThrow()
                    }

                    SBResultDelegate.sendSuccessOnMainThread(delegate)
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(delegate, t)
                }
            }
        }
    }
}

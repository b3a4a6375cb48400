/*
 * DispatchTask packs one operation into a zero-argument function: the integer kind selects a
 * branch of invoke, and payload and context are cast to whatever that branch needs. Nothing runs
 * at construction, so an instance can be built now and invoked later or handed off as a callback.
 * The branches cover analytics subscription, scanner and document calls, camera callback removal,
 * permission handling, Compose content, alternative-name collection, slot iteration and plain
 * field assignments. When kind and the stored types do not match, the failure is a
 * ClassCastException raised inside invoke.
 */
package app.dispatch

import analytics.sink.AnalyticsEventSink
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.x_2
import camera.AvailabilityListener
import camera.AvailabilityWatcher
import camera.CameraCallback
import camera.CameraEvent
import camera.CameraRegistry
import app.camera3.ComposeContentLambda
import descriptors.DescriptorKinds
import descriptors.ElementDescriptor
import holders.ActionHolder
import holders.HandlerHolder
import io.gallero.common.Result
import io.gallero.page.PageData
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.barcode.GalleroSdkBarcodeDocumentParser
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.check.GalleroSdkCheckScanner
import io.gallero.sdk.creditcard.GalleroSdkCreditCardScanner
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentdata.GalleroSdkDocumentDataExtractor
import io.gallero.sdk.documentqualityanalyzer.DocumentQuality
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.operations.analytics.SBDAnalytics
import io.gallero.sdk_wrapper.document.operations.analytics.SBDWrapperAnalyticsSubscriber
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import app.compose.state.d_2
import json.AlternativeNames
import json.JsonFormat
import listing.ListOps
import naming.NamingChecks
import org.json.JSONObject
import pagesource.PageImageSource
import permissions.DeniedState
import permissions.PermissionRequester
import schema.SchemaException
import app.camera.ui.ComposeContentView
import slots.SlotSet
import sources.SourceHolder
import document.sdk.tasks.DocumentTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.review.resetScroll
import app.review.ZoomableState

class DispatchTask(@JvmField val kind: Int, @JvmField val payload: Any?, @JvmField val context: Any?) :
    () -> Any? {
    /**
     * Fixes kind 10, so invoking sends the license info as JSON to the delegate on the main
     * thread.
     */
    constructor(licenseInfo: LicenseInfo, resultDelegate: SBResultDelegate) : this(
        10,
        licenseInfo,
        resultDelegate
    )

    /**
     * Branches that only act return Unit. The else branch takes every kind not listed, including
     * negative values and values above 28, and treats payload as a document data extractor.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // A non-null handler installs or updates the subscriber, and a null payload removes
            // it. In both cases success is then reported to the delegate.
            0 -> {
                (payload as ((JSONObject) -> Unit)?)?.let {
                    // At most one wrapper subscriber is kept in the sink: once it exists, only its
                    // handler is swapped, so no second subscriber is added.
                    val currentSubscriber = SBDAnalytics.analyticsSubscriber
                    if (currentSubscriber == null) {
                        val newSubscriber = SBDWrapperAnalyticsSubscriber(it)
                        AnalyticsEventSink.subscribers.add(newSubscriber)
                        SBDAnalytics.analyticsSubscriber = newSubscriber
                    } else {
                        currentSubscriber.eventHandler = it
                    }
                } ?: let {
                    // The subscriber is taken out of the sink before the reference is cleared, so
                    // clearing does not leave it registered and receiving events.
                    SBDAnalytics.analyticsSubscriber?.apply {
                        AnalyticsEventSink.subscribers.remove(this)
                    }
                    SBDAnalytics.analyticsSubscriber = null
                }
                SBResultDelegate.sendSuccessOnMainThread(context as SBResultDelegate)
            }

            1 -> (payload as GalleroSDKImpl).createBarcodeScanner(context as BarcodeScannerConfiguration)

            // Deserialization and the empty check run on the calling thread, so bad JSON or an
            // empty list fails right here. A non-empty list is queued as DocumentTask kind 3 with
            // the delegate, and invoke returns once the task is scheduled.
            2 -> {
                (payload as List<JSONObject>).map {
                    it.deserialize(GenericDocument::class.java)
                }.let {
                    if (it.isEmpty()) {
                        throw Result.InvalidArgumentError("documentParts list is empty")
                    }
                    SBWrapper.threadPool.execute(
                        DocumentTask(3, context as SBResultDelegate, it)
                    )
                }
            }

            // The callback's own result is dropped, and Unit is returned in its place.
            3 -> {
                (payload as CameraCallback).invoke(context as CameraEvent)
                Unit
            }

            // Kinds 4 to 6 remove three different listener types. Kind 5 reaches the manager
            // through the registry.
            4 -> (payload as CameraManager).unregisterAvailabilityCallback(context as AvailabilityWatcher)

            5 -> (payload as CameraRegistry).cameraManager.unregisterAvailabilityCallback(context as AvailabilityListener)

            6 -> (payload as CameraManager).unregisterAvailabilityCallback(context as CameraManager.AvailabilityCallback)

            7 -> {
                // The built view is returned, so the caller must attach it to a layout.
                val contentView = ComposeContentView(payload as Context)
                contentView.setContent(d_2(-1386348842, ComposeContentLambda(context as d_2, 0), true))
                contentView
            }

            8 -> {
                // Only these two statuses act. A DeniedState of false asks again, and a
                // DeniedState of true opens this package's app-details settings screen. NEW_TASK
                // is needed because startActivity may be called from a non-Activity Context. Any
                // other status does nothing.
                if ((payload as PermissionRequester).status() == DeniedState(false)) {
                    payload.request()
                } else if (payload.status() == DeniedState(true)) {
                    (context as Context).startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                Unit
            }

            9 -> {
                // Maps each alternative name to the index of the element that declares it. An
                // element adds names only when it carries exactly one AlternativeNames annotation,
                // so zero or several such annotations add nothing. Example: element 0 declares "a"
                // and "b", and element 1 declares "b". The second "b" throws, naming element 1
                // against element 0. A name repeated within one element also throws, and then it
                // cites that same element.
                val result = mutableMapOf<String, Int>()
                val t = (payload as ElementDescriptor)
                // Runs before any names are collected, so its failures come before duplicate-name
                // errors.
                NamingChecks.validate(t, context as JsonFormat)
                for (memberIndex in 0 until t.elementCount()) {
                    val annotations = t.annotationsAt(memberIndex).filterIsInstance<AlternativeNames>()
                    val annotation = if (annotations.size == 1) annotations[0] else null
                    val names = annotation?.names ?: emptyArray()
                    for (name in names) {
                        // The label only sets the wording of the error message.
                        val kind = if (t.kind() == DescriptorKinds.enumKind) "enum value" else "property"
                        if (result.containsKey(name)) {
                            throw SchemaException(
                                "The suggested name '$name' for $kind ${t.elementName(memberIndex)} " +
                                        "is already one of the names for $kind " +
                                        "${t.elementName(result.getValue(name))} in $t"
                            )
                        }
                        result[name] = memberIndex
                    }
                }
                // When nothing was collected, the shared empty map is returned instead of the
                // mutable one.
                if (result.isEmpty()) emptyMap<String, Int>() else result
            }

            10 -> SBResultDelegate.sendResultOnMainThread(
                context as SBResultDelegate,
                (payload as LicenseInfo).toJson()
            )

            // The function is called with the document UUID and then the page UUID; its result is
            // discarded.
            11 -> context.let {
                it as CroppingConfiguration
                (payload as (Any?, Any?) -> Any?).invoke(
                    it.documentUuid,
                    it.pageUuid
                )
                Unit
            }

            // Visits every occupied slot of the set (control byte below 0x80).
            12 -> {
                payload as SlotSet
                val elements = payload.elements
                val metadata = payload.metadata
                // Each long packs eight control bytes. Words 0 through size-2 are visited, so an
                // array of fewer than two words visits none.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // The shift moves each byte's inverted bit 0 up to its bit 7, and the mask
                        // keeps bit 7 of each byte. The result equals the mask only when every
                        // byte has bit 7 set and bit 0 clear, and such a word is skipped whole.
                        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Yields 8 for every word before lastIndex and 7 for the word at
                            // lastIndex. Example: with lastIndex 2, i=1 gives (-1).inv()=0, so 8 -
                            // 0 = 8; i=2 gives 0.inv()=-1, whose ushr 31 is 1, so 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    // Slot index is word times 8 plus byte position; for example,
                                    // word 2, byte 3 gives element 19.
                                    val element = elements[(i shl 3) + j]
                                    (context as x_2).z(element)
                                }
                                // Only the low byte is tested, so sign extension from the
                                // arithmetic shift never matters.
                                slot = slot shr 8
                            }
                            // A count below 8 happens only at lastIndex, so this ends the scan
                            // there. A skipped last word ends it at the check below.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }

            13 -> {
                (payload as ActionHolder).action = context as (() -> Unit)
                Unit
            }
            14 -> {
                (payload as HandlerHolder).handler = context as ((Any?, Any?) -> Unit)
                Unit
            }
            // The coroutine is launched and its Job is discarded, so the reset finishes after
            // invoke has already returned.
            15 -> {
                (payload as CoroutineScope).launch { resetScroll(context as ZoomableState) }
                Unit
            }

            16 -> ListOps.combine((payload as SourceHolder).source, context as List<*>)
            17 -> (payload as GalleroSdkBarcodeDocumentParser).parse(context as String)

            18 -> (payload as GalleroSdkBarcodeScanner).run(context as ImageRef)
            19 -> (payload as GalleroSdkCheckScanner).run(context as ImageRef)

            20 -> (payload as GalleroSdkCreditCardScanner).run(context as ImageRef)

            // Kinds 21 and 23 add a page from PageData or from a Uri.
            21 -> (payload as Document).addPage(context as PageData)
            // The roles are reversed here: context holds the document, and payload holds the
            // completion callback.
            22 -> (context as Document).processAndSave(payload as () -> Unit)

            23 -> (payload as Document).addPage(context as Uri)
            24 -> (payload as Page).rotateInternal(context as ImageRotation)
            // The braces let an assignment, which is not an expression, form a branch; the branch
            // yields Unit.
            25 -> { (payload as Page).documentQuality = context as DocumentQuality }
            26 -> { (payload as Page).documentQualityAssessment = context as DocumentQualityAssessment }
            27 -> { (payload as Page).documentDetectionStatus = context as DocumentDetectionStatus }
            28 -> { (payload as Page).source = context as PageImageSource }
            else -> (payload as GalleroSdkDocumentDataExtractor).verifyDocument(context as List<GenericDocument>)
        }
    }

    /**
     * verifyDocument runs kind 2 at once: an empty list throws back to the caller, and the report
     * arrives later from the pooled task.
     */
    companion object {
        /**
         * Verifies the document made of [documentParts]; the report goes to [resultDelegate].
         */
        @JvmStatic
        fun verifyDocument(documentParts: List<JSONObject>, resultDelegate: SBResultDelegate) =
            DispatchTask(2, documentParts, resultDelegate).invoke()
    }
}

/*
 * Turns a JSON request into a typed argument object and hands the work to a shared background
 * thread pool. The integer kind, fixed at construction, picks both the argument class and the
 * worker task. invoke() deserializes the stored JSON and runs cheap checks on the calling thread,
 * such as non-empty pages or images and OCR language lists. It then submits a DocumentTask or
 * DispatchTask that carries the arguments and the delegate, and returns Unit at once. Kind 23 is
 * the exception: it builds its result inline and sends it to the delegate without touching the
 * pool. Parsing and validation errors escape invoke() unchecked.
 */
package Ba;

import document.sdk.tasks.DocumentTask;

import app.dispatch2.DispatchTask;

import io.gallero.sdk.persistence.page.legacy.Page;
import io.gallero.sdk_wrapper.SBWrapper;
import io.gallero.sdk_wrapper.document.operations.configurations.SBDOcrConfiguration;
import io.gallero.sdk_wrapper.document.operations.doc_analyzer.SBDDocumentQualityAnalyzeOnImage;
import io.gallero.sdk_wrapper.document.operations.doc_detection.SBDDocumentDetectionFromImageArgs;
import io.gallero.sdk_wrapper.document.operations.doc_enhancer.SBDDocumentEnhancerArgs;
import io.gallero.sdk_wrapper.document.operations.document.SBDAddPagesOnDocumentParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDCloneDocumentParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDCreateDocumentFromImagesParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDCreateDocumentFromPdfParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDDeleteDocumentParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDDocumentExistParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDDocumentFromLegacyPagesParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDLoadDocumentParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDModifyPageParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDMovePageParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDRemoveAllPagesFromDocumentParams;
import io.gallero.sdk_wrapper.document.operations.document.SBDRemovePagesParams;
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDApplyImageFiltersOnImageArgs;
import io.gallero.sdk_wrapper.document.operations.image_filters.SBDApplyImageFiltersOnImageFileArgs;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDCropImageArgs;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDCropImageFileArgs;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDResizeImageArgs;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDResizeImageFileArgs;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDRotateImageArgs;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDRotateImageFileArgs;
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDAnalyzePageQualityArgs;
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDLegacyPageRefreshImageUrisArguments;
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDRemoveLegacyPageParams;
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDSetDocumentImageArgs;
import io.gallero.sdk_wrapper.document.operations.ocr.SBDPerformOcrOnDocumentArguments;
import io.gallero.sdk_wrapper.document.operations.ocr.SBDPerformOcrOnImagesArguments;
import io.gallero.sdk_wrapper.document.operations.pdf.SBDCreatePdfFromImagesArguments;
import io.gallero.sdk_wrapper.exceptions.SBWrapperError;
import io.gallero.sdk_wrapper.extensions.SBGsonExtensionKt;
import io.gallero.sdk_wrapper.extensions.SBJSONExtensionKt;
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Kotlin no-argument function object, so it can be passed wherever a Function0 is expected.
 * Nothing is cached between calls: each call to invoke() re-parses the JSON and queues a new task,
 * so invoking one instance twice does the work twice.
 */
public final class DocumentOperationTask implements Function0 {
    /**
     * Request selector. Values 0 to 28 have their own branches. Any other value, including
     * negatives and 29, falls to the default PDF-from-images branch rather than failing.
     */
    public final int kind;
    /**
     * Raw request payload. It is neither parsed nor checked until invoke() runs, so malformed JSON
     * surfaces only then.
     */
    public final JSONObject json;
    /**
     * Passed unchanged into every queued task. Kind 23 uses it directly to deliver its result.
     */
    public final SBResultDelegate delegate;

    /**
     * The parameter order (kind, delegate, json) differs from the field order. Keep this in mind
     * when building instances by hand, since the two object parameters are of different types and
     * a swap fails to compile rather than silently misrouting.
     */
    public DocumentOperationTask(int kind, SBResultDelegate sBResultDelegate, JSONObject jSONObject) {
        this.kind = kind;
        this.json = jSONObject;
        this.delegate = sBResultDelegate;
    }

    /**
     * Detects the document on the image of the request (kind 1).
     */
    public static Object scanDocument(SBResultDelegate delegate, JSONObject json) {
        // Runs invoke() synchronously on the caller's thread. The returned object is Unit once the
        // task is queued, not the detection result, and parsing errors are thrown straight out of
        // this call.
        return new DocumentOperationTask(1, delegate, json).invoke();
    }

    /**
     * Straightens the document image of the request (kind 2).
     */
    public static Object straightenDocument(SBResultDelegate delegate, JSONObject json) {
        // Same pattern as scanDocument: queue and return Unit. Any enhancer output reaches the
        // caller only through the delegate handed to the worker.
        return new DocumentOperationTask(2, delegate, json).invoke();
    }

    /**
     * Each branch follows the same order: deserialize into the kind's argument class, optionally
     * validate, then submit to the pool. Validation must precede execute(), because once a task is
     * queued, failures no longer reach this method's caller.
     */
    @Override
    public final Object invoke() {
        try {
            // Request kinds and worker task codes are separate numberings. For example, kind 1
            // queues DocumentTask code 4, kind 11 queues code 7, and kind 25 queues DispatchTask
            // code 0. When adding a branch, both numbers must be chosen together.
            switch (this.kind) {
                case 0:
                    // A field missing or mistyped in the JSON makes deserialize throw here, before
                    // anything is queued. The catch below rethrows it to the caller.
                    SBDDocumentQualityAnalyzeOnImage analyzeOnImage = SBJSONExtensionKt.deserialize(this.json, SBDDocumentQualityAnalyzeOnImage.class);
                    // The pool is fetched from the wrapper singleton on every call. execute() only
                    // schedules the task, so returning Unit on the next line does not mean the
                    // analysis has finished.
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(2, analyzeOnImage, this.delegate));
                    return Unit.INSTANCE;
                case 1:
                    SBDDocumentDetectionFromImageArgs detectionArgs = SBJSONExtensionKt.deserialize(this.json, SBDDocumentDetectionFromImageArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(4, detectionArgs, this.delegate));
                    return Unit.INSTANCE;
                case 2:
                    SBDDocumentEnhancerArgs enhancerArgs = SBJSONExtensionKt.deserialize(this.json, SBDDocumentEnhancerArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(6, enhancerArgs, this.delegate));
                    return Unit.INSTANCE;
                case 3:
                    SBDDocumentExistParams existParams = SBJSONExtensionKt.deserialize(this.json, SBDDocumentExistParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(12, existParams, this.delegate));
                    return Unit.INSTANCE;
                case 4:
                    SBDModifyPageParams modifyPageParams = SBJSONExtensionKt.deserialize(this.json, SBDModifyPageParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(9, modifyPageParams, this.delegate));
                    return Unit.INSTANCE;
                case 5:
                    SBDCloneDocumentParams cloneParams = SBJSONExtensionKt.deserialize(this.json, SBDCloneDocumentParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(11, cloneParams, this.delegate));
                    return Unit.INSTANCE;
                case 6:
                    SBDCreateDocumentFromImagesParams fromImagesParams = SBJSONExtensionKt.deserialize(this.json, SBDCreateDocumentFromImagesParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(14, fromImagesParams, this.delegate));
                    return Unit.INSTANCE;
                case 7:
                    SBDLoadDocumentParams loadParams = SBJSONExtensionKt.deserialize(this.json, SBDLoadDocumentParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(8, loadParams, this.delegate));
                    return Unit.INSTANCE;
                case 8:
                    SBDAddPagesOnDocumentParams addPagesParams = SBJSONExtensionKt.deserialize(this.json, SBDAddPagesOnDocumentParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(10, addPagesParams, this.delegate));
                    return Unit.INSTANCE;
                case 9:
                    SBDDeleteDocumentParams deleteParams = SBJSONExtensionKt.deserialize(this.json, SBDDeleteDocumentParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(17, deleteParams, this.delegate));
                    return Unit.INSTANCE;
                case 10:
                    SBDCreateDocumentFromPdfParams fromPdfParams = SBJSONExtensionKt.deserialize(this.json, SBDCreateDocumentFromPdfParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(13, fromPdfParams, this.delegate));
                    return Unit.INSTANCE;
                case 11:
                    SBDRemovePagesParams removePagesParams = SBJSONExtensionKt.deserialize(this.json, SBDRemovePagesParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(7, removePagesParams, this.delegate));
                    return Unit.INSTANCE;
                case 12:
                    SBDRemoveAllPagesFromDocumentParams removeAllPagesParams = SBJSONExtensionKt.deserialize(this.json, SBDRemoveAllPagesFromDocumentParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(18, removeAllPagesParams, this.delegate));
                    return Unit.INSTANCE;
                case 13:
                    SBDMovePageParams movePageParams = SBJSONExtensionKt.deserialize(this.json, SBDMovePageParams.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(16, movePageParams, this.delegate));
                    return Unit.INSTANCE;
                case 14:
                    SBDDocumentFromLegacyPagesParams legacyPagesParams = SBJSONExtensionKt.deserialize(this.json, SBDDocumentFromLegacyPagesParams.class);
                    // A null page collection is treated the same as an empty one.
                    Collection pages = legacyPagesParams.getPages();
                    if (pages == null || pages.isEmpty()) {
                        // Thrown before any task is created, so this error reaches the caller of
                        // invoke() rather than the delegate.
                        throw new SBWrapperError.LegacyPagesNotFound();
                    } else {
                        SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(15, legacyPagesParams, this.delegate));
                        return Unit.INSTANCE;
                    }
                case 15:
                    SBDApplyImageFiltersOnImageFileArgs imageFileFilterArgs = SBJSONExtensionKt.deserialize(this.json, SBDApplyImageFiltersOnImageFileArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(20, imageFileFilterArgs, this.delegate));
                    return Unit.INSTANCE;
                case 16:
                    SBDApplyImageFiltersOnImageArgs imageFilterArgs = SBJSONExtensionKt.deserialize(this.json, SBDApplyImageFiltersOnImageArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(19, imageFilterArgs, this.delegate));
                    return Unit.INSTANCE;
                case 17:
                    SBDCropImageFileArgs cropFileArgs = SBJSONExtensionKt.deserialize(this.json, SBDCropImageFileArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(26, cropFileArgs, this.delegate));
                    return Unit.INSTANCE;
                case 18:
                    SBDRotateImageFileArgs rotateFileArgs = SBJSONExtensionKt.deserialize(this.json, SBDRotateImageFileArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(24, rotateFileArgs, this.delegate));
                    return Unit.INSTANCE;
                case 19:
                    SBDResizeImageFileArgs resizeFileArgs = SBJSONExtensionKt.deserialize(this.json, SBDResizeImageFileArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(25, resizeFileArgs, this.delegate));
                    return Unit.INSTANCE;
                case 20:
                    SBDRotateImageArgs rotateArgs = SBJSONExtensionKt.deserialize(this.json, SBDRotateImageArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(27, rotateArgs, this.delegate));
                    return Unit.INSTANCE;
                case 21:
                    SBDResizeImageArgs resizeArgs = SBJSONExtensionKt.deserialize(this.json, SBDResizeImageArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(28, resizeArgs, this.delegate));
                    return Unit.INSTANCE;
                case 22:
                    SBDCropImageArgs cropArgs = SBJSONExtensionKt.deserialize(this.json, SBDCropImageArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(23, cropArgs, this.delegate));
                    return Unit.INSTANCE;
                case 23:
                    SBDLegacyPageRefreshImageUrisArguments refreshArgs = SBJSONExtensionKt.deserialize(this.json, SBDLegacyPageRefreshImageUrisArguments.class);
                    JSONArray pagesJson = new JSONArray();
                    // getPages() is iterated without a null check, unlike kind 14. Each Page is
                    // converted through the shared SBWrapper.gson instance, and the array keeps
                    // the input order.
                    for (Page page : refreshArgs.getPages()) {
                        pagesJson.put(SBGsonExtensionKt.toJSONObject(SBWrapper.gson, page));
                    }
                    // No background work is done for this kind. The result is the JSON array built
                    // above, so an empty page list delivers an empty array to the main thread.
                    SBResultDelegate.Companion.sendResultOnMainThread$document_sdk_wrapper_release(this.delegate, pagesJson);
                    return Unit.INSTANCE;
                case 24:
                    SBDSetDocumentImageArgs setImageArgs = SBJSONExtensionKt.deserialize(this.json, SBDSetDocumentImageArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DocumentTask(29, setImageArgs, this.delegate));
                    return Unit.INSTANCE;
                case 25:
                    SBDRemoveLegacyPageParams removeLegacyPageParams = SBJSONExtensionKt.deserialize(this.json, SBDRemoveLegacyPageParams.class);
                    // Kinds 25 to 28 and the default branch use DispatchTask instead of
                    // DocumentTask. Its first argument is a code from DispatchTask's own
                    // numbering, not DocumentTask's.
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DispatchTask(0, removeLegacyPageParams, this.delegate));
                    return Unit.INSTANCE;
                case 26:
                    SBDAnalyzePageQualityArgs pageQualityArgs = SBJSONExtensionKt.deserialize(this.json, SBDAnalyzePageQualityArgs.class);
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DispatchTask(1, pageQualityArgs, this.delegate));
                    return Unit.INSTANCE;
                case 27:
                    SBDPerformOcrOnDocumentArguments ocrDocumentArgs = SBJSONExtensionKt.deserialize(this.json, SBDPerformOcrOnDocumentArguments.class);
                    // The language list is checked before queueing, so a bad OCR configuration
                    // fails synchronously. The configuration is dereferenced directly here,
                    // whereas the PDF branch treats its OCR configuration as optional.
                    ocrDocumentArgs.getConfiguration().checkLanguageList();
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DispatchTask(8, ocrDocumentArgs, this.delegate));
                    return Unit.INSTANCE;
                case 28:
                    SBDPerformOcrOnImagesArguments ocrImagesArgs = SBJSONExtensionKt.deserialize(this.json, SBDPerformOcrOnImagesArguments.class);
                    // Emptiness is tested before the language check. A request with no images and
                    // a bad language list therefore reports NoImages.
                    if (ocrImagesArgs.getImages().isEmpty()) {
                        throw new SBWrapperError.NoImages();
                    }
                    // Runs only after the image list is known to be non-empty, and before the task
                    // is queued.
                    ocrImagesArgs.getConfiguration().checkLanguageList();
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DispatchTask(7, ocrImagesArgs, this.delegate));
                    return Unit.INSTANCE;
                default:
                    // Catches kind 29 and every value not matched above, so a mistyped kind
                    // produces a PDF request parse attempt rather than an error about the kind.
                    SBDCreatePdfFromImagesArguments pdfArgs = SBJSONExtensionKt.deserialize(this.json, SBDCreatePdfFromImagesArguments.class);
                    // The same empty-images rule as kind 28 applies, thrown before any work is
                    // queued.
                    if (pdfArgs.getImages().isEmpty()) {
                        throw new SBWrapperError.NoImages();
                    }
                    // OCR settings are optional for PDF creation. When they are absent, the
                    // language check is skipped and the task is queued anyway.
                    SBDOcrConfiguration ocrConfiguration = pdfArgs.getOcrConfiguration();
                    if (ocrConfiguration != null) {
                        ocrConfiguration.checkLanguageList();
                    }
                    SBWrapper.INSTANCE.getThreadPool$document_sdk_wrapper_release().execute(new DispatchTask(9, pdfArgs, this.delegate));
                    return Unit.INSTANCE;
            }
        } catch (Throwable error) {
            // Covers deserialization, the explicit validation throws and execute() itself, for
            // example a pool that rejects the task. Failures inside the queued task happen later
            // on another thread and never pass through here. The outer throw never executes; it
            // only tells the compiler that this path ends.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked wrapper errors without declaring them on invoke().
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged with its own type and stack trace. The RuntimeException return type
        // exists only so callers can write throw in front of the call.
        throw (T) thrown;
    }
}

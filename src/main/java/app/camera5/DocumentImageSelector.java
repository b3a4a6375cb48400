/*
 * Coroutine body that picks which image reference of a Page to use. It reads the document analysis
 * mode from the camera session's scanning flow output settings. It returns the filtered document
 * image for FILTERED_DOCUMENT and the unfiltered one otherwise. create copies the view model and
 * page into a fresh instance, and invoke runs that instance's body at once without suspending.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.sdk.docprocessing.Page;
import io.gallero.sdk.ui_v2.document.configuration.DocumentAnalysisMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DocumentImageSelector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraScreenViewModel viewModel;
    public final Page page;

    public DocumentImageSelector(CameraScreenViewModel cameraScreenViewModel, Page page, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraScreenViewModel;
        this.page = page;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DocumentImageSelector(this.viewModel, this.page, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DocumentImageSelector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, before any settings are read.
        kotlin.ResultKt.throwOnFailure(obj);

        DocumentAnalysisMode documentAnalysisMode = this.viewModel.cameraSession.scanningFlow.getOutputSettings().getDocumentAnalysisMode();
        DocumentAnalysisMode documentAnalysisMode2 = DocumentAnalysisMode.FILTERED_DOCUMENT;
        Page page = this.page;
        // Identity comparison, so any other mode, or a null mode, falls to
        // getUnfilteredDocumentImageRef.
        return documentAnalysisMode == documentAnalysisMode2 ? page.getDocumentImageRef() : page.getUnfilteredDocumentImageRef();
    }
}

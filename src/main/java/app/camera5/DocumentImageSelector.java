package app.camera5;

import app.scan.ui.ResultKt2;

import io.gallero.sdk.docprocessing.Page;
import io.gallero.sdk.ui_v2.document.configuration.DocumentAnalysisMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DocumentImageSelector extends fb.i_2 implements Function2 {
    public final CameraScreenViewModel viewModel;
    public final Page page;

    public DocumentImageSelector(CameraScreenViewModel cameraScreenViewModel, Page page, db.c_2 continuation) {
        super(2, continuation);
        this.viewModel = cameraScreenViewModel;
        this.page = page;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new DocumentImageSelector(this.viewModel, this.page, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DocumentImageSelector) create((zb.B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;

        ResultKt2.throwOnFailure(obj);

        DocumentAnalysisMode documentAnalysisMode = this.viewModel.cameraSession.scanningFlow.getOutputSettings().getDocumentAnalysisMode();
        DocumentAnalysisMode documentAnalysisMode2 = DocumentAnalysisMode.FILTERED_DOCUMENT;
        Page page = this.page;
        return documentAnalysisMode == documentAnalysisMode2 ? page.getDocumentImageRef() : page.getUnfilteredDocumentImageRef();
    }
}

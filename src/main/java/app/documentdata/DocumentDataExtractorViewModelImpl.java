/*
 * Concrete DocumentDataExtractorViewModel that adds no members; its one constructor forwards all
 * six arguments unchanged to the superclass. FlowCollectorAdapter and ViewModelAction require this
 * exact type, and ViewModelCallback casts to it before passing the view model to
 * emitCancelledResult.
 */
package app.documentdata;

import kotlinx.coroutines.CoroutineDispatcher;
import app.dataextractor.DataExtractorNativeConfiguration;

import io.gallero.common.Result;
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration;
import io.gallero.sdk.util.snap.SoundControllerImpl;

public final class DocumentDataExtractorViewModelImpl extends DocumentDataExtractorViewModel {
    public DocumentDataExtractorViewModelImpl(DocumentDataExtractorScreenConfiguration configuration,
                                              DataExtractorNativeConfiguration nativeConfiguration,
                                              Result documentDataExtractorWrapper, CoroutineDispatcher dispatcherProvider,
                                              boolean flashAvailable, SoundControllerImpl soundController) {
        super(configuration, nativeConfiguration, documentDataExtractorWrapper, dispatcherProvider, flashAvailable, soundController);
    }
}

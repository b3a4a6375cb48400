/*
 * Builds or fetches scanner SDK objects on demand, and the int kind fixed at construction chooses
 * which one get() returns. Each call goes through the wrapped scanner ServiceLocator to its
 * component field and either calls a factory method, pulls from one of its providers, or creates a
 * new object. Several kinds are aliases: 1, 3, 5, 22, 24, 26 and 27 all return the context, and 6
 * and 13, 7 and 14, 8 and 15, 10 and 17, 11 and 19, and 12 and 20 match pairwise. Kinds 9, 16 and
 * 21 all return the FileIOProcessor.
 */
package scanner;

import io.gallero.sdk.barcode.BarcodeScannerFactory;
import io.gallero.sdk.persistence.document.DocumentStorage;
import io.gallero.sdk.persistence.fileio.FileIOProcessor;
import io.gallero.sdk.persistence.page.PageFileStorage;
import io.gallero.sdk.textpattern.TextPatternScannerFactory;
import io.gallero.sdk.ui.result.ResultStorage;

import app.gallero.injection.Dependencies;
import app.gallero.injection.GradleDependencyChecks;
import app.gallero.injection.SdkModule;
import app.gallero.injection.SdkServiceProvider;
import app.gallero.injection.StorageFactories;

import analytics.sink.AnalyticsTracker;


import app.inject.InstanceProvider;

public final class ComponentFactory implements InstanceProvider<Object> {
    /**
     * Selects the branch of get(). Values outside 0 to 27, negative ones included, fall through to
     * the text-pattern default.
     */
    public final int kind;
    public final ServiceLocator container;

    public ComponentFactory(ServiceLocator container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The getClass() result is discarded, but the call throws NullPointerException
                // when component is null, before any factory is built.
                this.container.component.getClass();
                // A new BarcodeScannerFactory is made on every call, so kind 0 never hands out a
                // shared instance.
                return new BarcodeScannerFactory();
            case 1:
                return this.container.getContext();
            case 2:
                return this.container.component.createCheckScannerFactory();
            case 3:
                return this.container.getContext();
            case 4:
                return this.container.component.createCreditCardScannerFactory();
            case 5:
                return this.container.getContext();
            case 6:
                return this.container.component.createDocumentPersistence();
            case 7: {
                // The repository is created anew on each call from the SDK module and a set
                // holding the current document and page result storages.
                app.gallero.injection.ServiceLocator component = this.container.component;
                ResultStorage<?>[] storages = new ResultStorage<?>[2];
                storages[0] = (ResultStorage) component.documentResultStorageProvider.get();
                storages[1] = (ResultStorage) component.pageResultStorageProvider.get();
                // Kotlin's setOf keeps insertion order, so the document storage comes first; if
                // both providers returned the same object, the set holds one entry.
                return StorageFactories.createDocumentRepository(component.sdkModule, kotlin.collections.SetsKt.setOf(storages));
            }
            case 8: {
                DocumentStorage storage = (DocumentStorage) this.container.component.documentStorageProvider.get();
                // A null from the component's provider surfaces here as a NullPointerException
                // rather than reaching the caller. Kinds 8, 10, 15, 17 and 18 all follow this
                // rule.
                if (storage == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }

                return storage;
            }
            case 9: {
                ServiceLocator locator = this.container;
                // The null check for this kind lives in ServiceLocator.getFileIOProcessor, which
                // throws the same message.
                return (FileIOProcessor) locator.getFileIOProcessor();
            }
            case 10: {
                PageFileStorage storage = (PageFileStorage) this.container.component.pageFileStorageProvider.get();
                if (storage == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }

                return storage;
            }
            case 11:
                return this.container.component.createDocumentQualityAnalyzerFactory();
            case 12:
                return SdkServiceProvider.createDocumentScannerFactory(this.container.component.sdkModule);
            case 13:
                return this.container.component.createDocumentPersistence();
            case 14: {
                app.gallero.injection.ServiceLocator component = this.container.component;
                ResultStorage<?>[] storages = new ResultStorage<?>[2];
                storages[0] = (ResultStorage) component.documentResultStorageProvider.get();
                storages[1] = (ResultStorage) component.pageResultStorageProvider.get();
                return StorageFactories.createDocumentRepository(component.sdkModule, kotlin.collections.SetsKt.setOf(storages));
            }
            case 15: {
                DocumentStorage storage = (DocumentStorage) this.container.component.documentStorageProvider.get();
                if (storage == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }

                return storage;
            }
            case 16: {
                ServiceLocator locator = this.container;
                return (FileIOProcessor) locator.getFileIOProcessor();
            }
            case 17: {
                PageFileStorage storage = (PageFileStorage) this.container.component.pageFileStorageProvider.get();
                if (storage == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }

                return storage;
            }
            case 18: {
                // Kind 18 is the only kind that reads legacyProvider.
                AnalyticsTracker tracker = (AnalyticsTracker) this.container.component.legacyProvider.get();
                if (tracker == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }

                return tracker;
            }
            case 19:
                return this.container.component.createDocumentQualityAnalyzerFactory();
            case 20:
                return SdkServiceProvider.createDocumentScannerFactory(this.container.component.sdkModule);
            case 21: {
                ServiceLocator locator = this.container;
                return (FileIOProcessor) locator.getFileIOProcessor();
            }
            case 22:
                return this.container.getContext();
            case 23:
                return this.container.component.createDocumentDataExtractorFactory();
            case 24:
                return this.container.getContext();
            case 25:
                return this.container.component.createMrzScannerFactory();
            case 26:
                return this.container.getContext();
            case 27:
                return this.container.getContext();
            // Both dependency checks run, in this order, before the TextPatternScannerFactory is
            // constructed, so if either check throws, no factory is created.
            default:
                SdkModule sdkModule = this.container.component.sdkModule;
                GradleDependencyChecks.checkDependency(Dependencies.COMMON_OCR);
                GradleDependencyChecks.checkDependency(Dependencies.TEXT_PATTERN);
                return new TextPatternScannerFactory();
        }
    }
}

/*
 * Wraps the injection component and exposes two of its providers as typed getters. Both getters
 * throw NullPointerException with a fixed message instead of returning null.
 */
package scanner;

import android.content.Context;

import io.gallero.sdk.persistence.fileio.FileIOProcessor;


public final class ServiceLocator {
    public final app.gallero.injection.ServiceLocator component;

    public ServiceLocator(app.gallero.injection.ServiceLocator component) {
        this.component = component;
    }

    public final FileIOProcessor getFileIOProcessor() {
        FileIOProcessor processor = (FileIOProcessor) this.component.fileIOProcessorProvider.get();
        if (processor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return (FileIOProcessor) processor;
        }
    }

    /**
     * Reads assetsProvider and casts its value to Context, so a value of another type fails the
     * cast with ClassCastException.
     */
    public final Context getContext() {
        Context context = (Context) this.component.assetsProvider.get();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return context;
        }
    }
}

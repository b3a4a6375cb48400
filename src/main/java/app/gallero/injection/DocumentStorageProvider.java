/*
 * Supplies one of two objects built from a shared FileStorageConfig, chosen by kind. Kind 0 builds
 * a document storage for the config's application, and any other kind returns the file I/O
 * processor that the config creates. Each get() call with kind 0 builds a new storage object.
 */
package app.gallero.injection;

import app.inject.InstanceProvider;

import app.scan.ui.NullChecks;

import android.app.Application;
import android.preference.PreferenceManager;

import io.gallero.sdk.persistence.document.CustomDocumentStorage;
import io.gallero.sdk.persistence.document.InternalDocumentStorage;
import io.gallero.sdk.persistence.fileio.FileIOProcessor;

public final class DocumentStorageProvider implements InstanceProvider<Object> {
   // Selects which object get() provides.
   public final int kind;
   public final FileStorageConfig config;

   public DocumentStorageProvider(FileStorageConfig config, int kind) {
      this.kind = kind;
      this.config = config;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            FileStorageConfig storageConfig = this.config;
            Application application = storageConfig.getApplication();
            PreferenceManager.getDefaultSharedPreferences(application);
            String customPath = storageConfig.getKey();
            // A non-null key selects custom storage at that path, and a null key falls back to
            // internal storage for the same application.
            if (customPath != null) {
               return new CustomDocumentStorage(application, customPath);
            } else {
               InternalDocumentStorage storage = new InternalDocumentStorage(application);
               return storage;
            }
         default:
            FileIOProcessor processor = this.config.createFileIOProcessor();
            NullChecks.checkNotNull(processor);
            return (FileIOProcessor)processor;
      }
   }
}

/*
 * Supplies, by kind, either a new barcode result LRU storage for kind 0 or the page storage
 * settings for any other kind.
 */
package app.gallero.injection;

import app.inject.InstanceProvider;

import app.scan.ui.NullChecks;

import io.gallero.sdk.barcode.ui.result.BarcodeScannerUiResultInternalLruStorage;
import io.gallero.sdk.persistence.page.PageStorageSettings;

public final class StorageProviderFactory implements InstanceProvider<Object> {
   // Selects which object get() provides.
   public final int kind;

   public StorageProviderFactory(int kind, Object owner) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return new BarcodeScannerUiResultInternalLruStorage();
         default:
            PageStorageSettings settings = FileStorageConfig.pageStorageSettings;
            // When FileStorageConfig holds no settings, defaults come from an empty builder on
            // every call, and the static field itself is left null.
            if (settings == null) {
               PageStorageSettings.Builder builder = new PageStorageSettings.Builder();
               settings = builder.build();
            }

            NullChecks.checkNotNull(settings);
            return settings;
      }
   }
}

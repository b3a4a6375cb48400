/*
 * Client for a remote document scanner service reached through an Android binder. It names the
 * service interface and the start action, requires the scanner UI feature and a minimum service
 * version, and turns the IBinder into an interface. When the binder lives in this process, that
 * interface is the local DocumentScannerService; otherwise it is a ScannerServiceProxy wrapping
 * the binder.
 */
package valvono;

import app.scan.ui.ScannerServiceProxy;
import app.scan.ui.ScannerServiceDescriptor;
import app.scan.ui.DocumentScannerService;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.j_2;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.internal.f_2;
import com.google.crypto.tink.internal.p_2;

import app.flags.ScannerFeatures;

public final class DocumentScannerClient extends f_2 {

  // Descriptor of the remote service interface.
  @Override
  public final String o() {
    // Must equal the descriptor passed to queryLocalInterface in d, or a local implementation
    // would not be found.
    return "com.google.mlkit.vision.valvono.ui.aidls.IDocumentScannerService";
  }

  // Action that starts the remote service.
  @Override
  public final String p() {
    return "com.google.android.gms.mlkit.valvono.ui.DocumentScanningChimeraService.START";
  }

  // Features the service must offer.
  @Override
  public final Feature[] h() {
    return new Feature[] {ScannerFeatures.DOCUMENT_SCANNER_UI};
  }

  @Override
  public final boolean v() {
    return true;
  }

  // Minimum version of the service APK.
  @Override
  public final int a() {
    return 17895000;
  }

  @Override
  public final boolean r() {
    return true;
  }

  // Wraps the binder, preferring a local implementation of the service.
  @Override
  public final IInterface d(IBinder binder) {
    int version = ScannerServiceDescriptor.version;
    // A null binder yields null rather than a proxy.
    if (binder == null) {
      return null;
    }
    IInterface localInterface =
        binder.queryLocalInterface("com.google.mlkit.vision.valvono.ui.aidls.IDocumentScannerService");
    // Any other kind of local object falls through to the proxy.
    if (localInterface instanceof DocumentScannerService) {
      return (DocumentScannerService) localInterface;
    }
    return new ScannerServiceProxy(binder);
  }

  public DocumentScannerClient(Context context, Looper looper, int clientId, p_2 settings, j_2 connectionCallbacks, k failureListener) {
    super(context, looper, clientId, settings, connectionCallbacks, failureListener);
  }
}

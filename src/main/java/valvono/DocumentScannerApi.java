/*
 * Declares a client API type whose static scannerApi descriptor is built once, at class load, from
 * a name, a SerializerFactory of kind 7 and a new d_2 key; the constructor forwards all four
 * arguments unchanged.
 */
package valvono;

import android.content.Context;

import api.ScannerApiInfo;
import factory.SerializerFactory;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;

public final class DocumentScannerApi extends i_2 {

  public static final ScannerApiInfo scannerApi;

  static {
    d_2 clientKey = new d_2();
    SerializerFactory factory = new SerializerFactory(7);
    scannerApi = new ScannerApiInfo("MlKitValvoNoUI.API", factory, clientKey);
  }

  public DocumentScannerApi(Context context, ScannerApiInfo api, b_2 delegate, h_2 settings) {
    super(context, api, delegate, settings);
  }
}

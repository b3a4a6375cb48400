// Stand-in for webview_flutter's WebViewClient proxy (that plugin is not served): the bodies that
// report a request and a client-certificate request to Dart; with no Dart side, the certificate
// request is cancelled as WebView does by default.
package io.flutter.plugins.webviewflutter

import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

class WebViewClientProxyApi {
    class WebViewClientImpl {
        @JvmField val requests = ArrayList<WebResourceRequest>()

        companion object {
            @JvmStatic
            fun e(client: WebViewClientImpl, view: WebView, request: WebResourceRequest) {
                client.requests.add(request)
            }

            @JvmStatic
            fun s(client: WebViewClientImpl, view: WebView, request: ClientCertRequest) = request.cancel()
        }
    }
}

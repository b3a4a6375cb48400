// Stand-in for the Facebook SDK's login handlers (a sign-in SDK: not rebuilt): plain.
package com.facebook.login

import android.os.Bundle

class LoginClient {
    class Request
}

class CustomTabLoginMethodHandler {
    companion object {
        fun a(handler: CustomTabLoginMethodHandler, request: LoginClient.Request, values: Bundle?) {}
    }
}

class NativeAppLoginMethodHandler {
    companion object {
        fun a(handler: NativeAppLoginMethodHandler, request: LoginClient.Request, values: Bundle?) {}
    }
}

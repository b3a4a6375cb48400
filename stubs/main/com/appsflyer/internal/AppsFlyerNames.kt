// Stand-ins for the AppsFlyer SDK's shrunk classes (an ad SDK: not rebuilt): plain.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1tSDK {
    companion object {
        fun g(sdk: AFa1tSDK, context: Context, intent: Intent) {}
    }
}

class AFd1wSDK {
    companion object {
        fun a(sdk: AFd1wSDK, error: Throwable?, message: String) {}
    }
}

class AFi1aSDK

class AFj1rSDK {
    companion object {
        fun e(sdk: AFj1rSDK, task: AFi1aSDK, next: Runnable) {
            next.run()
        }
    }
}

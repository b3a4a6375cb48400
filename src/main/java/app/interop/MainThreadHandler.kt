/*
 * Builds a Handler whose messages are asynchronous, so they are not held back by synchronization
 * barriers on the target Looper. The companion picks the best available route: the static
 * createAsync factory on API 28 and above, otherwise the hidden three-argument constructor with
 * async set to true, otherwise a plain synchronous Handler. Its init block wraps a main-looper
 * handler in a CameraHost when the companion is first loaded.
 */
package app.interop

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

@Suppress("SyntheticAccessor")
abstract class MainThreadHandler {
    @Suppress("NewApi")
    companion object {
        const val DEFAULT: Int = 0

        @Suppress("PrivatePropertyName")
        @Volatile private var choreographer: Choreographer? = null

        /**
         * runCatching keeps any exception from createHandler or CameraHost out of companion
         * initialization, so a failure leaves the result null instead of breaking the class.
         */
        init {
            runCatching {
                CameraHost(createHandler(Looper.getMainLooper()))
            }.getOrNull()
        }

        /**
         * Creates an asynchronous handler for [looper], falling back to a plain one
         * when the hidden async constructor is not available.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // createAsync is static, so it is invoked reflectively with a null receiver.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }
            val declaredConstructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            return declaredConstructor.newInstance(looper, null, true)
        }
    }
}

/*
 * Holds shared wrapper state and the guard every wrapped operation runs through. runFunction
 * checks the initialization flag and then the license, runs the task, and reports any failure to
 * the delegate on the main thread instead of throwing. The flag is set only by
 * setWrapperInitializationAndSendResult, so guarded calls fail until that has run.
 */
package io.gallero.sdk_wrapper

import android.app.Application
import app.gallero.injection.ConfigurationFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.gallero.common.Result
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.enums.SBSDKType
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import java.util.concurrent.ExecutorService

object SBWrapper {

    internal var loggerTag = "GalleroSDKWrapper"

    internal var sdkType: SBSDKType = SBSDKType.DS

    internal var application: Application? = null

    private var initialized: Boolean = false

    internal val gsonBuilder: GsonBuilder by lazy { ConfigurationFactory(14).invoke() as GsonBuilder }

    lateinit var gson: Gson

    /**
     * Runs when the object is first used, which forces the lazy builder so gson is ready before
     * any operation parses its arguments.
     */
    init {
        gson = gsonBuilder.create()
    }

    internal val threadPool: ExecutorService by lazy { ConfigurationFactory(15).invoke() as ExecutorService }

    /**
     * Callers pass a trailing lambda, which binds to functionCall; the task, function and
     * bridgeCommand defaults chain into it. Returns the task's value, or null when a check fails
     * or the task throws.
     */
    internal fun <T> runFunction(
        licenseInfo: LicenseInfo?,
        resultDelegate: SBResultDelegate,
        requiresInitialization: Boolean = true,
        requiresValidLicense: Boolean = true,
        allowWithoutLicense: Boolean = !requiresValidLicense,
        task: (() -> T)? = null,
        function: (() -> T)? = task,
        bridgeCommand: (() -> T)? = function,
        functionCall: () -> T = bridgeCommand!!): T? {
        if (requiresInitialization && !initialized) {
            SBResultDelegate.sendFailureOnMainThread(
                resultDelegate = resultDelegate,
                error = SBWrapperError.ApplicationNotSet()
            )
            return null
        }
        // licenseInfo must be non-null unless allowWithoutLicense is true.
        if (!allowWithoutLicense && !licenseInfo!!.isValid) {
            SBResultDelegate.sendFailureOnMainThread(
                resultDelegate = resultDelegate,
                error = Result.InvalidLicenseError()
            )
            return null
        }
        return try {
            functionCall.invoke()
        } catch (error: Throwable) {
            SBResultDelegate.sendFailureOnMainThread(resultDelegate = resultDelegate, error = error)
            null
        }
    }

    internal fun setWrapperInitializationAndSendResult(
        licenseInfo: LicenseInfo,
        resultDelegate: SBResultDelegate
    ) {
        // Set before the result is sent, so the wrapper already counts as initialized when the
        // delegate receives the license JSON.
        initialized = true
        LoggerProvider.getLogger().i(loggerTag,"Gallero $sdkType initialized")
        SBResultDelegate.sendResultOnMainThread(resultDelegate, licenseInfo.toJson())
    }
}

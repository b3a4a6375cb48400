/*
 * Launches a screen through an ActivityResultContract and turns its outcome into calls on an
 * SBResultDelegate. A subclass supplies the configuration handed to the contract and decides what
 * a parsed success means in handleSuccessResult. start builds the intent and starts it under
 * requestCode. handleActivityResult takes the returned code and intent, parses them, and reports
 * cancellation separately from other failures. forceClose closes the running screen from outside
 * and settles two delegates.
 */
package io.gallero.sdk_wrapper.rtuui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.gallero.common.Result
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendCanceledOnMainThread
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate.Companion.sendFailureOnMainThread
import org.json.JSONException
import scannerscreen.ForceCloseLauncher
import org.json.JSONObject

abstract class SBRtuUiBase<ConfigurationType, ResultType>(
    wrapperConfiguration: JSONObject,
    protected val resultDelegate: SBResultDelegate,
    private val resultContract: ActivityResultContract<ConfigurationType, Result<ResultType>>,
    val requestCode: Int,
    private val screenName: String? = null
) {
    abstract val configuration: ConfigurationType

    companion object {
        const val RTU_CONFIGURATION_SCREEN_KEY = "screen"
    }

    init {
        // A non-null screenName is written into the caller's JSON object under "screen", so the
        // passed-in object is changed.
        screenName?.also { wrapperConfiguration.put(RTU_CONFIGURATION_SCREEN_KEY, screenName) }
        LoggerProvider.logger.i(SBWrapper.loggerTag, "${this::class.java.simpleName} is initialized")
    }

    @Throws(JSONException::class)
    abstract fun handleSuccessResult(result: ResultType)

    /**
     * With no error, the message names screenName; it reads "null" when no screen name was given.
     */
    fun handleFailure(error: Throwable? = null) {
        when (error) {
            null -> sendFailureOnMainThread(resultDelegate, "Cannot parse $screenName result")
            else -> sendFailureOnMainThread(resultDelegate, error)
        }
    }

    fun createIntentAndStartActivity(activity: Activity) =
        activity.startActivityForResult(resultContract.createIntent(activity, configuration), requestCode)

    fun start(activity: Activity) = createIntentAndStartActivity(activity)

    /**
     * Asks the running screen to close itself (BaseDocumentActivity.forceClose), answers its start
     * as canceled (SBDRtuUi drops the screen, so its own canceled result reaches no one) and
     * resolves [resultDelegate].
     */
    fun forceClose(activity: Activity, resultDelegate: SBResultDelegate) {
        // The intent is built only to find its target class. !! throws when the contract's intent
        // has no explicit component, and Class.forName throws when that class cannot be loaded.
        val screen = resultContract.createIntent(activity, configuration).component!!
        ForceCloseLauncher.launch(activity, Class.forName(screen.className), false)
        // Cancellation goes to this instance's delegate before success goes to the caller's
        // delegate, which may be a different object.
        sendCanceledOnMainThread(this.resultDelegate, message = "Force close invoked")
        SBResultDelegate.sendSuccessOnMainThread(resultDelegate)
    }

    fun handleActivityResult(resultCode: Int, data: Intent?) {
        runCatching {
            // A JSONException thrown by handleSuccessResult is caught below.
            handleSuccessResult(resultContract.parseResult(resultCode, data).getOrThrow())
        }.onFailure {
            // Any throwable other than cancellation reaches handleFailure as a non-null cause, so
            // the "Cannot parse" message is never produced from here.
            when (it) {
                is Result.OperationCanceledError -> sendCanceledOnMainThread(resultDelegate, message = "Result code: $resultCode")
                else -> handleFailure(it)
            }
        }
    }
}

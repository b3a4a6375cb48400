// Stand-in for accompanist-permissions (served as an Android library only): a permission's state
// read from the context, refreshed when the activity's request for it returns.
package com.google.accompanist.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

/**
 * Gives Compose a permission's grant state: rememberPermissionState keeps one state per permission
 * and rereads it only when the launched request returns, whereas accompanist also rereads it on
 * each resume.
 */
@RequiresOptIn
annotation class ExperimentalPermissionsApi

sealed interface PermissionStatus {
    object Granted : PermissionStatus
    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}

val PermissionStatus.isGranted: Boolean get() = this == PermissionStatus.Granted

interface PermissionState {
    val permission: String
    val status: PermissionStatus
    fun launchPermissionRequest()
}

private class ContextPermissionState(override val permission: String, private val context: Context) : PermissionState {
    var request: (() -> Unit)? = null
    override var status: PermissionStatus by mutableStateOf(current())

    fun refresh() {
        status = current()
    }

    /**
     * A context with no activity gives a rationale of false here; accompanist throws instead.
     */
    private fun current(): PermissionStatus =
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) PermissionStatus.Granted
        else PermissionStatus.Denied(context.activity()?.shouldShowRequestPermissionRationale(permission) ?: false)

    override fun launchPermissionRequest() {
        request?.invoke()
    }
}

private tailrec fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.activity()
    else -> null
}

@Composable
fun rememberPermissionState(permission: String, onPermissionResult: (Boolean) -> Unit = {}): PermissionState {
    val context = LocalContext.current
    val state = remember(permission) { ContextPermissionState(permission, context) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        state.refresh()
        onPermissionResult(granted)
    }
    state.request = { launcher.launch(permission) }
    return state
}

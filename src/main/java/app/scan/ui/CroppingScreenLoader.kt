/*
 * Exposes ProcessCameraProvider.getInstance, whose future completes with the process-wide CameraX
 * camera provider.
 */
package app.scan.ui

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture

fun getCameraProvider(context: Context): ListenableFuture<ProcessCameraProvider> =
    ProcessCameraProvider.getInstance(context)

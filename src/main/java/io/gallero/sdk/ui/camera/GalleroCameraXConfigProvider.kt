/*
 * Supplies CameraX with its process-wide configuration and corrects the target rotation for one
 * device model. getCameraXConfig builds a config, copies it with fromConfig and overwrites the
 * device surface manager provider. The new provider checks Build.MANUFACTURER and Build.MODEL on
 * each call, passing 0 as the last argument for the two listed models and 1 for every other
 * device. getCameraTargetRotation is a stateless static helper.
 */
package io.gallero.sdk.ui.camera

import android.annotation.SuppressLint
import android.os.Build
import android.view.Display
import android.view.Surface
import androidx.camera.core.CameraXConfig
import androidx.camera.core.impl.CameraDeviceSurfaceManager

interface GalleroCameraXConfigProvider : CameraXConfig.Provider {
    /**
     * mutableConfig and these option keys are restricted library APIs, and this annotation keeps
     * lint from reporting their use.
     */
    @SuppressLint("RestrictedApi")
    override fun getCameraXConfig(): CameraXConfig {
        return CameraXConfig.Builder().apply {
            mutableConfig.insertOption(CameraXConfig.S, u.e_2())
            // The copied builder below inserts a new value on this same key, and that value
            // replaces this provider in the returned config.
            mutableConfig.insertOption(
                CameraXConfig.OPTION_DEVICE_SURFACE_MANAGER_PROVIDER,
                CameraDeviceSurfaceManager.Provider { context, cameraManager, availableCameraIds ->
                    g4.e_2(context, cameraManager, availableCameraIds, 1)
                }
            )
            mutableConfig.insertOption(CameraXConfig.U, t.a_2())
            mutableConfig.insertOption(CameraXConfig.c0, true)
        }.build().let { config ->
            CameraXConfig.Builder.fromConfig(config).apply {
                // Mitac Kiron devices get their own surface manager variant
                mutableConfig.insertOption(
                    CameraXConfig.OPTION_DEVICE_SURFACE_MANAGER_PROVIDER,
                    CameraDeviceSurfaceManager.Provider { context, cameraManager, availableCameraIds ->
                        if (Build.MANUFACTURER == "Mitac_International_Corp" && (Build.MODEL == "Kiron RC9855W" || Build.MODEL == "Kiron RC9955W")) {
                            g4.e_2(context, cameraManager, availableCameraIds, 0)
                        } else {
                            g4.e_2(context, cameraManager, availableCameraIds, 1)
                        }
                    }
                )
            }.build()
        }
    }

    companion object {
        @JvmStatic
        fun getCameraTargetRotation(display: Display, cameraSensorOrientation: Int?): Int {
            // Any other manufacturer or model gets display.rotation unchanged. The second model
            // matched in getCameraXConfig has no rotation correction here.
            return when (Build.MANUFACTURER) {
                "Mitac_International_Corp" -> {
                    when (Build.MODEL) {
                        "Kiron RC9955W" -> {
                            // The display rotation is turned by half a turn only when the sensor
                            // reports 270 degrees. For example, ROTATION_90 becomes ROTATION_270.
                            // A null orientation or any other angle keeps display.rotation.
                            if (cameraSensorOrientation != null && cameraSensorOrientation == 270) {
                                when (display.rotation) {
                                    Surface.ROTATION_0 -> Surface.ROTATION_180
                                    Surface.ROTATION_90 -> Surface.ROTATION_270
                                    Surface.ROTATION_180 -> Surface.ROTATION_0
                                    Surface.ROTATION_270 -> Surface.ROTATION_90
                                    else -> display.rotation
                                }
                            } else {
                                display.rotation
                            }
                        }

                        else -> display.rotation
                    }
                }
                else -> display.rotation
            }
        }
    }
}

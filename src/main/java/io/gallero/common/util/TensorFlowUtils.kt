/*
 * Sets the native TensorFlow acceleration flags for the current device before models run. The
 * device is named by its upper-cased brand and model joined by an underscore, and that name is
 * matched exactly against fixed lists. Listed models lose GPU program caching. A listed brand or
 * model loses GPU acceleration whatever the caller asked for, while the XNNPACK setting follows
 * the caller unchanged.
 */
package io.gallero.common.util

import android.os.Build

class TensorFlowUtils {
    companion object {
        private val MODELS_WITHOUT_GPU_PROGRAM_CACHING = listOf(
            "SAMSUNG_SM-S908",
            "SAMSUNG_SM-S906",
            "SAMSUNG_SM-S901",
        )
        private val MODELS_WITHOUT_GPU_ACCELERATION = listOf(
            "CAT_S52",
            "BLACKVIEW_BV4900",
            "REDMI_ANGELICA",
            "REDMI_ANGELICAN",
            "REDMI_M2006C3MNG",
            "REDMI_M2006C3MG",
            "REDMI_DANDELION",
            "REDMI_220233L2G",
            "REDMI_M2006C3LC",
            "REDMI_M2006C3LG",
            "REDMI_M2006C3LI",
            "REDMI_M2006C3LVG",
            "REDMI_CATTAIL",
            "REDMI_M2006C3MII",
            "REDMI_GALAHAD",
            "REDMI_M2004J19C",
            "REDMI_M2004J19G",
            "REDMI_M2010J19SI",
            "SAMSUNG_SM-G530FZ",
        )
        private val BRANDS_WITHOUT_GPU_ACCELERATION = listOf("WIKO")

        @JvmStatic
        private external fun allowGpuProgramCaching(allow: Boolean)

        @JvmStatic
        private external fun allowGpuAcceleration(allow: Boolean)

        @JvmStatic
        private external fun allowXnnpackAcceleration(allow: Boolean)

        @JvmStatic
        external fun precompilePrograms(codeCacheDirPath: String)

        private fun getDeviceBrandName() = Build.BRAND.uppercase()
        private fun getDeviceModelName() = Build.MODEL.uppercase()
        /**
         * For example, brand "acme" and model "x1" give "ACME_X1", the form the model lists are
         * written in.
         */
        private fun getDeviceModelByBrandName() = "${getDeviceBrandName()}_${getDeviceModelName()}"

        @JvmStatic
        fun prepareTensorFlow(allowXnnpackAcceleration: Boolean, allowGpuAcceleration: Boolean) {
            val deviceFullModelName = getDeviceModelByBrandName()
            val deviceBrandName = getDeviceBrandName()
            // Caching is only ever switched off here; for any other device no call is made, so the
            // native setting is left as it was.
            if (deviceFullModelName in MODELS_WITHOUT_GPU_PROGRAM_CACHING) {
                allowGpuProgramCaching(false)
            }
            // A brand match covers every model of that brand, so models of a listed brand need no
            // entry in the model list.
            if (deviceBrandName in BRANDS_WITHOUT_GPU_ACCELERATION
                || deviceFullModelName in MODELS_WITHOUT_GPU_ACCELERATION
            ) {
                allowGpuAcceleration(false)
            } else {
                allowGpuAcceleration(allowGpuAcceleration)
            }
            allowXnnpackAcceleration(allowXnnpackAcceleration)
        }
    }
}

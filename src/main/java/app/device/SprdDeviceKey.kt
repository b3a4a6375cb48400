package app.device

import deviceinfo.DeviceKey
import java.util.Locale

/**
 * Builds the lower-cased manufacturer/model key of an "sprd" device.
 */
fun createSprdDeviceKey(model: String): DeviceKey {
    val deviceManufacturer = "sprd".lowercase(Locale.US)
    // Locale.US keeps the key's casing the same whatever the device locale is.
    val deviceModel = model.lowercase(Locale.US)
    return DeviceKey(
        deviceManufacturer, deviceModel
    )
}

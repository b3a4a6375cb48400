// Stand-in for the device-list key (manufacturer and model) of the camera library's device quirk
// tables, which app/device/SprdDeviceKey builds.
package deviceinfo

data class DeviceKey(val manufacturer: String, val model: String)

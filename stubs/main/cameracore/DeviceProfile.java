// Stand-in for the CWAC camera library's device profile (see CameraCore.kt): a device's camera
// quirks as named values; instance is the profile in use.
package cameracore;

import java.util.HashMap;

public class DeviceProfile {
    public static DeviceProfile instance;
    private final HashMap<String, String> values = new HashMap<>();

    public void set(String name, String value) {
        values.put(name, value);
    }

    public String get(String name) {
        return values.get(name);
    }
}

/*
 * Single-method callback that receives a Bundle together with one string.
 */
package app.bundle;

import android.os.Bundle;

public interface BundleCallback {
    void deliver(Bundle bundle, String str);
}

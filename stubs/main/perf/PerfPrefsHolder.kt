// Stand-in for Firebase Performance's device cache under the name the code gives it
// (Firebase is not served): holds its shared preferences.
package perf

import android.content.SharedPreferences

class PerfPrefsHolder {
    @JvmField var sharedPreferences: SharedPreferences? = null
}

// Stand-in for androidx.activity's predictive back handler of the back-handler effect, under the name the
// code gives it (androidx.activity is not served for Android): plain, it keeps its enabled value.
package app.navigation.progress

class PredictiveBackHandler(@JvmField var enabled: Boolean) {
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

// Stand-in for Firebase Remote Config's personalization tracker under the name the code
// gives it (Firebase is not served): the analytics provider and the choices already logged.
package app.tracking

class ArmTracker(@JvmField val analyticsProvider: Any?) {
    @JvmField val loggedChoices: MutableMap<String, String> = HashMap()
}

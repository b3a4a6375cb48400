// Stand-ins for Firebase Remote Config's personalization classes under the names the code
// gives them (Firebase is not served): plain holders.
package app.configlisteners

import app.tracking.ArmTracker

class PersonalizationListener(@JvmField val tracker: ArmTracker)

// Stand-in for Firebase's platform-info component kinds (Firebase is not served): which value a
// library-version component reports.
package platform

class PlatformValue(@JvmField val kind: Int)

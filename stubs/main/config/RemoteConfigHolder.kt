// Stand-in for a Firebase plugin's settings holder under its shrunk name (Firebase is not served).
package config

class RemoteConfigHolder(@JvmField val values: Map<String, Any?> = emptyMap())

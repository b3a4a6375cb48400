// Stand-in for Google's data transport priorities (the transport is not served): plain.
package priority

enum class EventPriority { DEFAULT, VERY_LOW, HIGHEST }

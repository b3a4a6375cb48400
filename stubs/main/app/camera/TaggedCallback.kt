// Stand-in for a merged lambda class of the lifecycle library that the code names here
// (the library is served as an AAR only): plain.
package app.camera

class TaggedCallback(@JvmField val kind: Int, @JvmField val target: Any?)

// Stand-in for a lazily created value (the shrunk Lazy holder, kotlin-stdlib style) that CameraX's app component
// keeps its camera pipe in: value is the held object.
package Za

class x_2(@JvmField val value: Any?)

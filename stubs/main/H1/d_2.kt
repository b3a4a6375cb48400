// Stand-in for Compose UI's VelocityTracker under its obfuscated name (Compose for Android is not
// served): the zoomable state keeps one for its gestures.
package H1

class d_2

// Stand-in for the Firebase analytics connector interface under the name the decompiled code gives it
// (Firebase is not served).
package analytics2

interface EventSink

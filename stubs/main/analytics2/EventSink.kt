// Stand-in for the Firebase analytics connector interface under the name the code gives it
// (Firebase is not served).
package analytics2

interface EventSink

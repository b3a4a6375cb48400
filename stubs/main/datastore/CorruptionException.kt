// Stand-in for androidx.datastore's CorruptionException under the name the code gives it
// (datastore is served for Android as an AAR only).
package datastore

import java.io.IOException

class CorruptionException(message: String, cause: Throwable? = null) : IOException(message, cause)

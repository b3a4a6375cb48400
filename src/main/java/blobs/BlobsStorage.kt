package blobs

import android.net.Uri

/** Where in the app's assets the SDK finds the blobs it copies to its storage. */
class BlobsStorage {
    var tessDataFolder: Uri? = null
}

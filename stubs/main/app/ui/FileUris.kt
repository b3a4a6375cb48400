// Stand-in for androidx core-ktx's Uri-to-File helper under the shrunk name the code calls it by
// (the library is not served); hands on to the androidx.core.net stand-in.
package app.ui

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

object FileUris {
    @JvmStatic
    fun toFile(uri: Uri): File = uri.toFile()

    @JvmStatic
    fun fileFromUri(uri: Uri): File = uri.toFile()
}

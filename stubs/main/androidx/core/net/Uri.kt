// Stand-in for androidx core-ktx's Uri helpers (androidx.core:core-ktx is not served): toUri and
// toFile, with the library's behaviour.
@file:JvmName("UriKt")

package androidx.core.net

import android.net.Uri
import java.io.File

fun String.toUri(): Uri = Uri.parse(this)

fun File.toUri(): Uri = Uri.fromFile(this)

/** Only file: URIs have a file; others throw IllegalArgumentException, as in the library. */
fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    return File(requireNotNull(path) { "Uri path is null: $this" })
}

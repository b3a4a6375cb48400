/*
 * Converts one input into another form selected by kind: bytes to a ByteBuffer, file-style Uris to
 * File, a view model to its data, resource ids and android.resource names to numeric
 * android.resource Uris, or a string to a Uri. Uris and ids that cannot be mapped give null.
 */
package app.media.uri

import android.content.res.Resources
import android.net.Uri
import app.media.util.CameraHost
import app.tags.ContextHolder
import app.web.HostViewModel
import java.io.File
import java.nio.ByteBuffer

// kind selects which conversion convert() applies to its input
class UriMapper(val kind: Int) {

    fun convert(raw: Any, ctx: ContextHolder): Any? = when (kind) {
        // wrap shares the array, so later writes to it show through the buffer.
        0 -> ByteBuffer.wrap(raw as ByteArray)

        1 -> {
            val uri = raw as Uri
            if (CameraHost.isExcluded(uri)) {
                null
            } else {
                val scheme = uri.scheme
                if ((scheme == null || scheme == "file") &&
                    uri.path?.startsWith('/') == true &&
                    uri.pathSegments.firstOrNull() != null
                ) {
                    if (uri.scheme == "file")
                        uri.path?.let { File(it) }
                    else
                        File(uri.toString())
                } else {
                    null
                }
            }
        }

        2 -> (raw as HostViewModel).data

        3 -> mapResId(ctx, (raw as Number).toInt())

        4 -> {
            val uri = raw as Uri
            if (uri.scheme != "android.resource") {
                null
            } else {
                val auth = uri.authority?.takeIf { it.isNotBlank() }
                if (auth == null || uri.pathSegments.size != 2) {
                    null
                } else {
                    val pkg = uri.authority ?: ""
                    val res = ctx.context.packageManager.getResourcesForApplication(pkg)
                    val type = uri.pathSegments[0]
                    val name = uri.pathSegments[1]
                    val id = res.getIdentifier(name, type, pkg)
                    if (id == 0) error("Invalid android.resource URI: $uri")
                    Uri.parse("android.resource://$pkg/$id")
                }
            }
        }

        else -> Uri.parse(raw as String)
    }

    private fun mapResId(ctx: ContextHolder, id: Int): Uri? =
        try {
            if (ctx.context.resources.getResourceEntryName(id) == null) null
            else Uri.parse("android.resource://${ctx.context.packageName}/$id")
        } catch (_: Resources.NotFoundException) {
            null
        }
}

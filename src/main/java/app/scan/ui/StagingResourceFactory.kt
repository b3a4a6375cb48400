/*
 * Turns an image Uri into a POST request to me/staging_resources, whose Bundle holds one "file"
 * entry typed image/png whichever branch runs. Scheme matching ignores case. A file Uri opens its
 * path read-only, so a missing file raises FileNotFoundException, while a content Uri is passed
 * through as it is.
 */
package app.scan.ui

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.`GraphRequest$ParcelableResourceWithMimeType`
import java.io.File
import java.io.FileNotFoundException

/**
 * Builds the Graph API request that uploads an image from a file:// or content:// Uri
 * to me/staging_resources.
 */
object StagingResourceFactory {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        token: AccessToken?,
        imageUri: Uri,
        callback: V4.U_2?): L4.K_2 {
        val imagePath = imageUri.path
        // A file Uri with a null path fails this test and, not being content, reaches the throw
        // below.
        if ("file".equals(imageUri.scheme, ignoreCase = true) && imagePath != null) {
            val imagePfd = ParcelFileDescriptor.open(File(imagePath), ParcelFileDescriptor.MODE_READ_ONLY)
            val pfdWithType = `GraphRequest$ParcelableResourceWithMimeType`(imagePfd, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", pfdWithType)
            return L4.K_2(token, "me/staging_resources", params, L4.O_2.POST, callback)
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            val imageRes = `GraphRequest$ParcelableResourceWithMimeType`(imageUri, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", imageRes)
            return L4.K_2(token, "me/staging_resources", params, L4.O_2.POST, callback)
        }
        throw L4.v_2("The image Uri must be either a file:// or content:// Uri")
    }
}

/*
 * Defines the wrapper's on-disk directory layout. Assigning baseWrapperDirectory creates the temp
 * and PDF-image folders, plus the remaining image and TIFF folders only when SBWrapper.sdkType is
 * DS. cleanupWrapperStorage deletes everything under the base and recreates the same folders. For
 * DS it also empties a plugin folder beside the base; for BS it empties sbw_storage under
 * baseNativeStorageDirectory. Cleanup reads baseWrapperDirectory with !! and the lateinit folders
 * directly, so it throws unless the base was assigned first.
 */
package io.gallero.sdk_wrapper.utils

import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.enums.SBSDKType
import java.io.File

internal object SBStorageUtils {
    const val WRAPPER_STORAGE_BASE_DIR = "gallero_sdk_wrapper"
    const val NATIVE_STORAGE_BASE_DIR = "gallero-sdk"

    /**
     * In this object, this is read only by the BS branch of cleanupWrapperStorage, which throws if
     * it was never assigned.
     */
    internal lateinit var baseNativeStorageDirectory: File

    internal var baseWrapperDirectory: File? = null
        set(value) {
            field = value
            // File with a null parent resolves the name against the working directory, so
            // assigning null still creates these folders there. mkdirs reports failure only
            // through its ignored return value.
            tmpFilesDirectory = File(value, "temp_files").apply { mkdirs() }
            imagesFromPdfDirectory = File(value, "images_from_pdf").apply { mkdirs() }
            if (SBWrapper.sdkType == SBSDKType.DS) {
                documentsOnImageDirectory = File(value, "documents_on_image").apply { mkdirs() }
                documentsOnImageDirectory = File(value, "documents_on_image").apply { mkdirs() }
                filteredImagesDirectory = File(value, "filtered_images").apply { mkdirs() }
                rotatedImagesDirectory = File(value, "rotated_images").apply { mkdirs() }
                resizedImagesDirectory = File(value, "resized_images").apply { mkdirs() }
                croppedImagesDirectory = File(value, "cropped_images").apply { mkdirs() }
                snappedCheckImagesDirectory = File(value, "snapped_check_images").apply { mkdirs() }
                capturedMcImagesDirectory = File(value, "captured_mc_images").apply { mkdirs() }
                croppedGdrImagesDirectory = File(value, "cropped_gdr_images").apply { mkdirs() }
                tiffFilesDirectory = File(value, "tiff_files").apply { mkdirs() }
            }
        }

    internal lateinit var tmpFilesDirectory: File
    internal lateinit var imagesFromPdfDirectory: File
    internal lateinit var documentsOnImageDirectory: File
    internal lateinit var filteredImagesDirectory: File
    internal lateinit var rotatedImagesDirectory: File
    internal lateinit var resizedImagesDirectory: File
    internal lateinit var croppedImagesDirectory: File
    internal lateinit var snappedCheckImagesDirectory: File
    internal lateinit var capturedMcImagesDirectory: File
    internal lateinit var croppedGdrImagesDirectory: File
    lateinit var tiffFilesDirectory: File

    internal fun cleanupWrapperStorage() {
        // The filter removes each visited entry; the returned list is not needed.
        baseWrapperDirectory!!.listFiles { file -> file.deleteRecursively() }

        // The deletion above also removed these subdirectories, so they are recreated here using
        // the same DS split as the setter.
        tmpFilesDirectory.mkdirs()
        imagesFromPdfDirectory.mkdirs()

        when (SBWrapper.sdkType) {
            SBSDKType.DS -> {
                documentsOnImageDirectory.mkdirs()
                filteredImagesDirectory.mkdirs()
                rotatedImagesDirectory.mkdirs()
                resizedImagesDirectory.mkdirs()
                croppedImagesDirectory.mkdirs()
                snappedCheckImagesDirectory.mkdirs()
                capturedMcImagesDirectory.mkdirs()
                croppedGdrImagesDirectory.mkdirs()
                tiffFilesDirectory.mkdirs()

                // The plugin folder is a sibling of the base directory. Only its contents are
                // deleted, the folder itself stays, and nothing happens when it is absent.
                File(baseWrapperDirectory!!.parentFile, "sbsdk-plugin-storage").takeIf { it.exists() }
                    ?.listFiles { file -> file.deleteRecursively() }
            }

            SBSDKType.BS -> {
                val nativeStorageDir = File(baseNativeStorageDirectory, "sbw_storage").takeIf { it.exists() }
                nativeStorageDir?.listFiles { file -> file.deleteRecursively() }
            }
        }
    }
}

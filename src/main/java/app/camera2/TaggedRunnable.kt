package app.camera2

import app.file.FileNames

// Runnable whose behaviour is selected by kind; first, second and third are its arguments.
class TaggedRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            // kind=9: saveImage — first=SBImageRefSaveImageParams, second=SBResultDelegate, third=filePath
            9 -> {
                val params = this.first as io.gallero.sdk_wrapper.operations.image_operations.SBImageRefSaveImageParams
                val result = this.second as io.gallero.sdk_wrapper.interfaces.SBResultDelegate
                val filePath = this.third as String

                // If the reference cannot be created, the failure is reported and nothing is
                // saved.
                val imageRef = try {
                    io.gallero.sdk.image.ImageRef(params.uniqueUUID, true)
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                    return
                }
                try {
                    // use closes the reference after saving, and getOrThrow turns a failed save
                    // into an exception that the catch below reports.
                    imageRef.use { ref ->
                        ref.saveImage(filePath, params.options).getOrThrow()
                        io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendResultOnMainThread(result, true)
                    }
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                }
            }

            // kind=10: imageRefFromFileUri — first=file path, second=SBImageRefFromFileUriParams, third=SBResultDelegate
            10 -> {
                val fileUri = this.first as String
                val params = this.second as io.gallero.sdk_wrapper.operations.image_operations.SBImageRefFromFileUriParams
                val result = this.third as io.gallero.sdk_wrapper.interfaces.SBResultDelegate

                val imageRef = try {
                    // Building the reference from the path is kept apart from serializing it, so
                    // each failure is reported once and nothing is left to close.
                    io.gallero.sdk.image.ImageRef.fromPath(fileUri, params.options)
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                    return
                }
                try {
                    // The reference is serialized before use closes it.
                    imageRef.use { ref ->
                        io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendResultOnMainThread(result, ref.serialize())
                    }
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                }
            }

            // kind=12: extracts the images of a PDF and reports their URIs
            12 -> {
                val args = this.first as io.gallero.sdk_wrapper.operations.pdf_extraction.SBWrapperExtractFromPdfArguments
                val pdfImagesExtractor = this.second as io.gallero.sdk.pdf.PdfImagesExtractor
                val result = this.third as io.gallero.sdk_wrapper.interfaces.SBResultDelegate

                try {
                    // The output folder is named after the PDF file, so extracting the same file
                    // again writes into the same folder.
                    val outputDir = java.io.File(
                        io.gallero.sdk_wrapper.utils.SBStorageUtils.imagesFromPdfDirectory,
                        FileNames.nameOf(args.pdfFile),
                    )
                    // The folder is created before extraction writes into it.
                    outputDir.mkdirs()

                    val results = pdfImagesExtractor.extract(
                        args.pdfFile,
                        outputDir,
                        "image",
                        android.graphics.Bitmap.CompressFormat.JPEG,
                        args.options.quality,
                        args.options.scaling,
                        android.graphics.Bitmap.Config.ARGB_8888,
                        null,
                        null,
                        null,
                    ).getOrThrow()

                    val imagePaths = results.map { it.toString() }
                    val list = org.json.JSONArray(imagePaths)
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendResultOnMainThread(result, list)
                } catch (e: Throwable) {
                    // The error is logged and then reported once to the delegate.
                    io.gallero.sdk.util.log.LoggerProvider.getLogger().e(io.gallero.sdk_wrapper.SBWrapper.loggerTag, e.message)
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                } finally {
                    // The temporary PDF is deleted on success and on failure alike.
                    args.deleteTmpPdfFile()
                }
            }

        }
    }
}

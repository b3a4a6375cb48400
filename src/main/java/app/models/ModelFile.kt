/*
 * Names each model or data asset by its file or folder name and carries two flags: isFolder marks
 * entries that are directories, such as tessdata and the model folders, and isOcrBlob marks single
 * files flagged as OCR blobs.
 */
package app.models

internal enum class ModelFile(
    val filename: String,
    val isFolder: Boolean = false,
    val isOcrBlob: Boolean = false,
) {
    /**
     * Marked as a folder but not as an OCR blob; of all entries, only PDF_FONT and MRZ_TRAINEDDATA
     * set isOcrBlob.
     */
    OCR_BLOBS(
        filename = "tessdata",
        isFolder = true,
    ),
    PDF_FONT(
        filename = "pdf.ttf",
        isOcrBlob = true,
    ),
    BANKS_DATA(
        filename = "banks.csv",
    ),
    MRZ_TRAINEDDATA(
        filename = "ocrb.traineddata",
        isOcrBlob = true,
    ),
    MRZ_CASCADE(
        filename = "mrz.xml",
    ),
    IMAGE_PROCESSOR_MODELS(
        filename = "image_processor_models",
        isFolder = true,
    ),
    CHECK_DIGIT_RECOGNITION_MODEL(
        filename = "ChequeDigitRecognizerModel.tflite",
    ),
    FILTER_PREDICTION_MODEL(
        filename = "FilterPrediction.tflite"
    ),
    DOC_DETECTOR_MODEL(
        filename = "DocumentDetectorModel.tflite",
    ),
    IDCARD_SCANNER_MODELS(
        filename = "idcard_scanner_models",
        isFolder = true,
    ),
    TEXT_PATTERN_SCANNER_MODELS(
        filename = "generic_text_recognizer_models",
        isFolder = true,
    ),
    BARCODE_SCANNING_MODEL(
        filename = "barcode_detector.tflite",
    ),
    BARCODE_BINARIZATION_MODEL(
        filename = "barcode_binarization.tflite",
    ),
    DC_FORM_MODELS(
        filename = "dc_forms_models",
        isFolder = true,
    ),
    BLUR_ESTIMATOR_MODEL(
        filename = "blur_estimator_model.tflite",
    ),
    ;
}

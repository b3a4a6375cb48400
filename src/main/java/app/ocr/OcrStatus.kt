package app.ocr

/** How far optical character recognition of a document has come. */
enum class OcrStatus {
    NOT_SCHEDULED,
    PENDING,
    DONE,
}

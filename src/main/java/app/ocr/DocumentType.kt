package app.ocr

/** The kind of a stored document; documents of this version carry no kind of their own. */
enum class DocumentType {
    UNKNOWN,
}

package app.ocr

internal object OcrLanguageLookup {

    /**
     * Finds the language whose language tags contain [languageTag],
     * falling back to a match on the OCR blob language tag.
     */
    fun findByLanguageTag(languageTag: String) =
        OcrLanguage.entries.firstOrNull { it.languageTags.contains(languageTag) }
            ?: OcrLanguage.entries.firstOrNull { it.ocrBlobLanguageTag == languageTag }

    /**
     * Checks only ocrBlobLanguageTag and never languageTags. The first match in entries order
     * wins.
     */
    fun findByOcrBlobName(ocrBlobName: String): OcrLanguage? =
        OcrLanguage.entries.firstOrNull { it.ocrBlobLanguageTag == ocrBlobName }
}

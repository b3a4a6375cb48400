package app.ocr

/**
 * The languages OCR can read: the language tags that name each in JSON, and the name of its
 * language data blob.
 */
enum class OcrLanguage(val languageTags: List<String>, val ocrBlobLanguageTag: String) {
    ENGLISH(listOf("en"), "eng"),
    GERMAN(listOf("de"), "deu"),
    FRENCH(listOf("fr"), "fra"),
    SPANISH(listOf("es"), "spa"),
    ITALIAN(listOf("it"), "ita"),
    PORTUGUESE(listOf("pt"), "por"),
    DUTCH(listOf("nl"), "nld"),
    POLISH(listOf("pl"), "pol"),
    CZECH(listOf("cs"), "ces"),
    DANISH(listOf("da"), "dan"),
    SWEDISH(listOf("sv"), "swe"),
    NORWEGIAN(listOf("no", "nb"), "nor"),
    FINNISH(listOf("fi"), "fin"),
    TURKISH(listOf("tr"), "tur"),
    RUSSIAN(listOf("ru"), "rus"),
    UKRAINIAN(listOf("uk"), "ukr");

    companion object {
        fun findByOcrBlobName(ocrBlobName: String): OcrLanguage? = OcrLanguageLookup.findByOcrBlobName(ocrBlobName)
    }
}

package app.ocr

/**
 * The languages that OCR can recognize: their BCP 47 tags and the name of their trained data
 * blob.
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
    SWEDISH(listOf("sv"), "swe"),
    DANISH(listOf("da"), "dan"),
    NORWEGIAN(listOf("nb", "no"), "nor"),
    FINNISH(listOf("fi"), "fin"),
    TURKISH(listOf("tr"), "tur"),
    RUSSIAN(listOf("ru"), "rus"),
}

package io.gallero.sdk.ocr.intelligence

/** Settings of the OCR engines, made with [Builder]; this version has no settings to change. */
class OcrSettings private constructor() {
    class Builder {
        fun build(): OcrSettings = OcrSettings()
    }
}

package app.dataextractor

/** The document data extractor screen's native settings, which its view model receives beside the screen configuration. */
class DataExtractorNativeConfiguration

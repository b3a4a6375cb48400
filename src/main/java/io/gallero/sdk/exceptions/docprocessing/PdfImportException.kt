package io.gallero.sdk.exceptions.docprocessing

/** Images cannot be taken from a PDF file. */
class PdfImportException(message: String) : RuntimeException(message)

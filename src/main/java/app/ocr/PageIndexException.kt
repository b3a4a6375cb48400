package app.ocr

/** A page position lies outside the pages of a draft. */
class PageIndexException(message: String = "Page index is out of bounds") : IndexOutOfBoundsException(message)

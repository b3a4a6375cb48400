package pagesource

/** Where a page's image came from. */
enum class PageImageSource {
    UNDEFINED,
    MANUAL_SNAP,
    AUTO_SNAP,
    IMPORTED,
}

/*
 * Selects which of a page's stored images an operation reads, writes or addresses.
 */
package io.gallero.sdk.persistence.page

enum class PageFileType {
    ORIGINAL,
    DOCUMENT,
    UNFILTERED_DOCUMENT,
}

/*
 * Named date and time display formats, each with a default pattern.
 */
package io.gallero.sdk.util

enum class DateFormat(val defaultPattern: String) {
    TIME("HH:mm"),
    DATE("dd.MM.yyy"),
    DATE_SHORT("dd.MM."),
    THIS_WEEK("EEE, dd.MM.yyy"),
    THIS_WEEK_SHORT("EEE"),
    YEAR("yyyy")
}

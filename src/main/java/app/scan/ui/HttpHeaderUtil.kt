package app.scan.ui

object HttpHeaderUtil {

    /**
     * Validates that the `name` string contains only printable ASCII characters (0x21..0x7e)
     *
     * @throws IllegalArgumentException if the name is empty or contains invalid characters
     */
    @JvmStatic
    fun validateHeaderName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in 0 until name.length) {
            val c = name[i]
            // Space (0x20) is outside this range, so "Content Type" fails at index 7 and reports
            // 0x20.
            require(c in '\u0021'..'\u007e') {
                Ub.b_2.g(
                    "Unexpected char %#04x at %d in header name: %s",
                    c.code,
                    i,
                    name,
                )
            }
        }
    }

    /**
     * Validates that only allowed characters are present in a header value. We allow
     * only visible ASCII characters, spaces and `\t`. The value is left out of the error
     * message when `Ub.b_2.o` flags the header name.
     *
     * @param value        the string to test that may have invalid characters.
     * @throws IllegalArgumentException when a header contains invalid characters.
     */
    @JvmStatic
    fun validateHeaderValue(value: String, name: String) {
        var index = 0
        // An empty value passes. The name is not checked here.
        while (index < value.length) {
            val b = value[index]
            // Unlike names, values accept space and tab. Other control characters and anything
            // above 0x7e fail, e.g. 'é' is reported as 0xe9.
            require(b == '\t' || b in '\u0020'..'\u007e') {
                (Ub.b_2.g("Unexpected char %#04x at %d in %s value",
                    b.code, index, name) +
                        if (Ub.b_2.o(name)) "" else ": $value")
            }
            index++
        }
    }

    @JvmStatic
    fun _headersOf(vararg namesAndValues: String): Tb.n_2 {
        // Checked first so that headers[i + 1] below is always in range.
        require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

        // Names and values are kept in one flat array, each name directly followed by its value.
        @Suppress("UNCHECKED_CAST")
        val cleansed = namesAndValues.clone() as Array<String?>
        for (i in cleansed.indices) {
            val entry = cleansed[i]
            // Only Java callers can pass null here.
            require(entry != null) { "Headers cannot be null" }
            // Trimming runs before validation, so surrounding whitespace is dropped rather than
            // rejected. A name made only of spaces ends up empty and fails.
            cleansed[i] = entry.trim()
        }
        @Suppress("UNCHECKED_CAST")
        val headers = cleansed as Array<String>
        for (i in 0 until headers.size step 2) {
            val name = headers[i]
            val value = headers[i + 1]
            validateHeaderName(name)
            validateHeaderValue(value, name)
        }
        return Tb.n_2(headers)
    }
}

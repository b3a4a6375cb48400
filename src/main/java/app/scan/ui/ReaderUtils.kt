/*
 * Reads a Reader to its end in DEFAULT_BUFFER_SIZE chunks, collected in a StringWriter. The reader
 * is left open.
 */
package app.scan.ui

import java.io.Reader
import java.io.StringWriter

fun Reader.readText(): String = StringWriter().let { stringWriter ->
    val buf = CharArray(DEFAULT_BUFFER_SIZE)
    var read = read(buf)
    while (read >= 0) {
        stringWriter.write(buf, 0, read)
        read = read(buf)
    }
    stringWriter.toString()
}

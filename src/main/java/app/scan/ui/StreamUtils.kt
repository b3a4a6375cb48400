/*
 * copyStream copies 8192-byte chunks until read returns -1 and returns the total byte count.
 * Neither function closes a stream.
 */
package app.scan.ui

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.max

fun InputStream.copyStream(out: OutputStream): Long {
    val buf = ByteArray(8192)
    var read = read(buf)
    var total = 0L
    while (read >= 0) {
        out.write(buf, 0, read)
        total += read
        read = read(buf)
    }
    return total
}

fun InputStream.readBytes(): ByteArray {
    // available() is only a size hint. The buffer starts at 8192 bytes or more and grows as
    // needed.
    val buf = ByteArrayOutputStream(max(8192, available()))
    copyStream(buf)
    return buf.toByteArray()
}

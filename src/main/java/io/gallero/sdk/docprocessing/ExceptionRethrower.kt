/*
 * Ignores the file and rethrows the given IOException unchanged; the Nothing return type means it
 * never returns normally.
 */
package io.gallero.sdk.docprocessing

import java.io.File
import java.io.IOException

internal object ExceptionRethrower : Function2<File, IOException, Nothing> {

    override fun invoke(file: File, exception: IOException): Nothing {
        throw exception
    }
}

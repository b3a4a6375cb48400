/*
 * Opens read and write streams for a file, and its signatures allow either result to be null.
 */
package io.gallero.sdk.persistence.fileio

import java.io.File
import java.io.InputStream
import java.io.OutputStream

interface CoreStreamProvider {

    fun openFileInputStream(sourceFile: File): InputStream?

    fun openFileOutputStream(destinationFile: File): OutputStream?

}

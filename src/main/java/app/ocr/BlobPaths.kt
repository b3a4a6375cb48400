/*
 * Pairs a blob's local and remote paths and gives them a readable toString.
 */
package app.ocr

data class BlobPaths(val localPath: String, val remotePath: String) {
    override fun toString(): String = "Blob{localPath='$localPath', remotePath='$remotePath'}"
}

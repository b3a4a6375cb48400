/*
 * Output modes are stored in JSON by constant name and read back with valueOf.
 */
package io.gallero.sdk.imageprocessing

enum class OutputMode {
    BINARY, ANTIALIASED;
    fun toJson() = name
    companion object {
        @JvmStatic fun fromJson(json: String) = valueOf(json)
    }
}

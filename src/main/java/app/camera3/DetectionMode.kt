/*
 * Three detection modes, converted to and from their exact constant name strings.
 */
package app.camera3

enum class DetectionMode {
    SPEED,
    BALANCED,
    QUALITY;

    companion object {
        @JvmStatic
        fun fromJson(json: String): DetectionMode =
            valueOf(json)
    }

    fun toJson(): String = this.name
}

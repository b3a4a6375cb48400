package util

private val argbHex = Regex("#[0-9A-Fa-f]{8}")

/** True for an eight-digit hex colour, "#AARRGGBB" (or "#RRGGBBAA" before it is reordered). */
fun String.isArgbHex(): Boolean = argbHex.matches(this)

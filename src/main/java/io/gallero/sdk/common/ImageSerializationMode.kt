/*
 * Names two image serialization modes whose JSON form is exactly the constant name.
 */
package io.gallero.sdk.common

public enum class ImageSerializationMode {
  REFERENCE,
  BUFFER;

  public fun toJson(): String = name

  public companion object {
    @JvmStatic
    public fun fromJson(json: String): ImageSerializationMode = valueOf(json)
  }
}

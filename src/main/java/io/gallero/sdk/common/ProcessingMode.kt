/*
 * Defines three processing modes, written to and read from JSON by constant name.
 */
package io.gallero.sdk.common

public enum class ProcessingMode {
  LIVE,
  SINGLE_SHOT,
  AUTO;

  public fun toJson(): String = name

  public companion object {
    @JvmStatic
    public fun fromJson(json: String): ProcessingMode = valueOf(json)
  }
}

/*
 * Ranks document quality in five grades from VERY_POOR to EXCELLENT. The JSON form is the constant
 * name, and fromJson rejects unknown strings.
 */
package io.gallero.sdk.documentqualityanalyzer

public enum class DocumentQuality {
  VERY_POOR,

  POOR,

  REASONABLE,

  GOOD,

  EXCELLENT;

  public fun toJson(): String = name

  public companion object {
    @JvmStatic
    public fun fromJson(json: String): DocumentQuality = valueOf(json)
  }
}

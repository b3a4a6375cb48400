package io.gallero.sdk.documentdata

/**
 * Describes the `semantics` of a provided value.
 */
enum class ValueSemantics {
  /**
   * Means the value is not used for consistency analysis.
   */
  SKIPPED,

  /**
   * Means the value has been recognized as `semantically valid`.
   */
  VALID,

  /**
   * Means the value has been recognized as `likely invalid`.
   */
  INVALID;

  fun toJson(): String {
    return name
  }

  companion object {
    @JvmStatic
    fun fromJson(json: String): ValueSemantics {
      return valueOf(json)
    }
  }
}

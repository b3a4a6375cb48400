package io.gallero.sdk.documentdata

/**
 * Describes `how well` a provided value matches the recognized content value.
 */
enum class ValueConsistency {
  /**
   * The provided value matches the recognized content exactly.
   */
  OK,

  /**
   * The provided value matches the recognized content after string conversion to upper case and punctuation cleanup.
   */
  OK_PUNCTUATION_UPPER_CASE_CLEANED,

  /**
   * The provided value matches the recognized content after string conversion to upper case, punctuation cleanup,
   * and `deburring`.
   */
  OK_DEBURRED,

  /**
   * The provided value matches the recognized content after string conversion to upper case, punctuation cleanup,
   * but can only be matched after `extended deburring`.
   */
  OK_DEBURRED_EXTENDED,

  /**
   * The provided value matches the beginning of the recognized content.
   */
  OK_TRUNCATED,

  /**
   * Means the supplied value does not match the recognized content in any of the above senses;
   * it is `inconsistent` with the recognized content.
   */
  INCONSISTENT;

  /**
   * The JSON form is the constant name, so renaming a constant changes serialized output and
   * breaks fromJson for existing data.
   */
  fun toJson(): String {
    return name
  }

  companion object {
    @JvmStatic
    fun fromJson(json: String): ValueConsistency {
      return valueOf(json)
    }
  }
}

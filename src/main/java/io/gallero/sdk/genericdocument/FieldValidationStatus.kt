package io.gallero.sdk.genericdocument

/**
 * Specifies the status used to annotate the field by the document's validation process.
 */
public enum class FieldValidationStatus {
  INVALID,
  OBSTRUCTED,
  NONE,
  CONFIRMED,
  INFERRED,
  VALID,
  IGNORED;

  /**
   * fromJson uses valueOf, so an unknown or renamed name throws IllegalArgumentException.
   */
  public fun toJson(): String = this.name

  public companion object {
    @JvmStatic
    public fun fromJson(json: String): FieldValidationStatus = FieldValidationStatus.valueOf(json)
  }
}

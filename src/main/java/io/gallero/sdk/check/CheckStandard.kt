package io.gallero.sdk.check

/**
 * Define the standard of the document
 */
public enum class CheckStandard {
  /** US type of Check */
  USA,

  /** French type of Check */
  FRA,

  /** Kuwait type of Check */
  KWT,

  /** Australian type of Check */
  AUS,

  /** Native type of Check in India */
  IND,

  /** Native type of Check in Israel */
  ISR,

  /** Native type of Check in United Arab Emirates */
  UAE,

  /** Native type of Check in Canada */
  CAN;

  /**
   * The JSON form is the constant name, for example "USA".
   */
  public fun toJson(): String {
    return this.name
  }

  public companion object {
    /**
     * Matching is case-sensitive; an unknown name throws IllegalArgumentException.
     */
    @JvmStatic
    public fun fromJson(json: String): CheckStandard = CheckStandard.valueOf(json)
  }
}

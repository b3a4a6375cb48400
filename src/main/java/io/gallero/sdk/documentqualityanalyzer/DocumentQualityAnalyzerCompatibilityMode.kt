/*
 * Lists the analyzer's compatibility modes, with V8 as the only one. The JSON form is the name,
 * and fromJson throws IllegalArgumentException on any other string.
 */
package io.gallero.sdk.documentqualityanalyzer

public enum class DocumentQualityAnalyzerCompatibilityMode {
  V8;

  public fun toJson(): String = name

  public companion object {
    @JvmStatic
    public fun fromJson(json: String): DocumentQualityAnalyzerCompatibilityMode = valueOf(json)
  }
}

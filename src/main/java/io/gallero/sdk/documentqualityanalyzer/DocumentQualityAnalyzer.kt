package io.gallero.sdk.documentqualityanalyzer

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * The configuration is copied out and set back in whole. Editing the copy has no effect until it
 * is passed to setConfiguration.
 */
public interface DocumentQualityAnalyzer {
  /**
   *  @return A copy of current configuration.
   */
  public fun copyCurrentConfiguration(): DocumentQualityAnalyzerConfiguration

  /**
   *  Set the configuration for Document Quality Analyzer.
   *  A default analyzer configuration is used if no configuration is given.
   *  @param config The configuration to be set.
   *  @return the result of operation or error.
   */
  public fun setConfiguration(config: DocumentQualityAnalyzerConfiguration =
      DocumentQualityAnalyzerConfiguration()): Result<Unit>

  /**
   *  Runs Document Quality Analyzer on the given image.
   *  @param image The image for the analysis.
   *  @return the result of operation or error.
   */
  public fun run(image: ImageRef): Result<DocumentQualityAnalyzerResult>
}

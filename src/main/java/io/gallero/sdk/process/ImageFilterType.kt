package io.gallero.sdk.process

import annotations.ExperimentalZoomApi
import android.util.SparseArray

/**
 * Image filter types that can be applied to an image.
 */
@ExperimentalZoomApi
enum class ImageFilterType(
  /**
   * Identification number of the image filter type.
   */
  val code: Int,

  /**
   * Human readable string identifier of the image filter type.
   */
  val filterName: String
) {
  /**
   * Apply no filter
   */
  NONE(0, "none"),

  /**
   * Apply a filter to enhance color and brightness of the document.
   */
  COLOR_ENHANCED(1, "color_enhanced"),

  /**
   * Convert image to grayscale.
   */
  GRAYSCALE(2, "grayscale"),

  /**
   * Convert image to a grayscale without any additional post-processing like background cleaning.
   */
  PURE_GRAYSCALE(21, "pure_grayscale"),

  /**
   * Convert image to black and white image.
   */
  BINARIZED(3, "binarized"),

  /**
   * Apply an image processing filter, optimizing image for color documents e.g. images, texts etc.
   * (better color balance, brightness correction and sharpening).
   */
  COLOR_DOCUMENT(4, "color_document"),

  /**
   * Convert image to black and white image without any additional post-processing like background cleaning.
   */
  PURE_BINARIZED(11, "pure_binarized"),

  /**
   * Clean background of the image.
   */
  BACKGROUND_CLEAN(13, "background_clean"),

  /**
   * Apply the B/W filter that works well for most of the documents and can also handle "color" background.
   */
  BLACK_AND_WHITE(14, "black_and_white"),

  /**
   * Apply a binarization filter based on the Otsu threshold algorithm, better suited for uniformly illuminated documents.
   */
  OTSU_BINARIZATION(15, "otsu_binarization"),

  /**
   * Apply a binarization filter better suited for documents captured under uneven lightning conditions and shadows.
   */
  DEEP_BINARIZATION(16, "deep_binarization"),

  /**
   * Apply DeepBinarization and edge enhancement to the image. Better suited for Date and Number Plates as well as licence
   * plates. Not recommended in most other scanning scenarios.
   */
  EDGE_HIGHLIGHT(17, "edge_highlight"),

  /**
   * Apply a special binarization filter that produces less speckle noise for low light images.
   */
  LOW_LIGHT_BINARIZATION(18, "low_light_binarization"),

  /**
   * Apply a special binarization filter that produces less speckle noise and is less sensitive
   * for low light images.
   */
  LOW_LIGHT_BINARIZATION_2(19, "low_light_binarization_2"),

  /**
   * Apply a special binarization filter that produces is very sensitive to all image details. It
   * thus may upscale the image to find all details. Use this filter with care, if the document
   * is relatively large resolution and scanning speed will be low.
   */
  SENSITIVE_BINARIZATION(20, "sensitive_binarization");

  /**
   * Codes are not contiguous and do not follow declaration order. For example, PURE_GRAYSCALE is
   * 21 but is declared before BINARIZED with 3. Lookups must therefore go by code, never by
   * ordinal.
   */
  companion object {

    /**
     * Built once from all values. If two entries shared a code, the later one would overwrite the
     * earlier.
     */
    private val code2Type = SparseArray<ImageFilterType>().apply {
      values().forEach { put(it.code, it) }
    }

    @JvmStatic
    fun getByCode(code: Int): ImageFilterType {
      // An unknown code, such as 5 or 12, throws IllegalStateException rather than returning null.
      return code2Type[code] ?: error("No Optimization type for code: $code")
    }

    @JvmStatic
    fun getBinarizationFilters(): List<ImageFilterType> {
      // A new list is built on every call. BLACK_AND_WHITE, EDGE_HIGHLIGHT and
      // SENSITIVE_BINARIZATION are not part of it.
      return listOf(
        BINARIZED, DEEP_BINARIZATION, PURE_BINARIZED, LOW_LIGHT_BINARIZATION, LOW_LIGHT_BINARIZATION_2, OTSU_BINARIZATION
      )
    }

  }
}

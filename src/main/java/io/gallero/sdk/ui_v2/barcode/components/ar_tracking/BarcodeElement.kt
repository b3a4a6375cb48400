/*
 * Holds AR tracking state for one barcode item; toString and hashCode key it by the item's text
 * with extension plus the format name.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import android.graphics.PointF
import androidx.dynamicanimation.animation.SpringAnimation
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.textWithExtension

class BarcodeElement<T : Any>(
  var barcodeItem: BarcodeItem,
  var polygonStyle: BarcodePolygonStyle,
) {
  var data: T? = null
  var shouldHighlight: Boolean = false
  var shouldDrawPolygon: Boolean = false
  var polygon: List<PointF> = listOf()

  /**
   * Being a getter, it returns a new unit-square array on each read, so points and animationPoints
   * never share storage.
   */
  private val defaultArray: FloatArray
    get() = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)

  var points = defaultArray
  var animationPoints = defaultArray

  var animators: List<SpringAnimation> = emptyList()

  override fun toString(): String = barcodeItem.textWithExtension + "_" + barcodeItem.format.name
  override fun hashCode(): Int = (barcodeItem.textWithExtension + "_" + barcodeItem.format.name).hashCode()
}

/*
 * Resolves which view id the finder uses by reading index 0 of the given styleable array from the
 * layout attributes once, at construction, and falling back to the default finder id.
 */
package io.gallero.sdk.ui.camera.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import io.gallero.sdk.ui.R
import styleable.AdaptiveFinderStyleable

class FinderViewAttributeHandlerImpl(context: Context, attrs: AttributeSet?) : FinderViewAttributeHandler {
  @JvmField
  var finderViewId = -1

  init {
    if (attrs != null) {
      val finderViewAttrs: TypedArray = context.obtainStyledAttributes(attrs, AdaptiveFinderStyleable.FinderViewAttrs, 0, 0)
      try {
        finderViewId =
          finderViewAttrs.getResourceId(0, R.id.default_finder)
      } finally {
        finderViewAttrs.recycle()
      }
    }
  }

  override fun getFinderViewId(): Int {
    // The value is still -1 when attrs was null, unless the public field is set later.
    return if (finderViewId != -1) finderViewId else R.id.default_finder
  }
}

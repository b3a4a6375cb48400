// Stand-in for Material's BottomSheetBehavior (served as an AAR only): the sheet's peek height.
package com.google.android.material.bottomsheet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

open class BottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V>() {
    var peekHeight: Int = 0
}

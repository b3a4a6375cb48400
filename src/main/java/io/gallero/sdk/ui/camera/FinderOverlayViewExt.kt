/*
 * Extension functions that turn a view's measured height into a top or bottom safe-area inset on a
 * FinderOverlayView or an IFinderViewController. If the view already has a current layout, each
 * function reads the height at once. Otherwise it registers a one-shot layout listener that reads
 * the height after the next layout pass and then removes itself. The bottom variants use a bottom
 * sheet's peek height instead of the full height when the view's CoordinatorLayout params carry a
 * BottomSheetBehavior. JvmName fixes the Java class name that holds these functions.
 */
@file:JvmName("FinderOverlayViewKt")

package io.gallero.sdk.ui.camera

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.gallero.sdk.ui.IFinderViewController

fun FinderOverlayView.setViewAsBottomSafeArea(view: View) {
    // A laid-out view with no pending layout request has a current height. Otherwise the height
    // may still be zero or stale, so reading it is deferred to the listener.
    if (view.isLaidOut && !view.isLayoutRequested) {
        val layoutParams = view.layoutParams
        // Defaults to the full height. A sheet 600 px tall with peekHeight 120 gives a bottom
        // inset of 120, not 600.
        var safeAreaBottom = view.height
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            if (behavior is BottomSheetBehavior<*>) {
                // Unchecked cast from the star projection. Reading peekHeight does not depend on
                // the type argument.
                behavior as BottomSheetBehavior<View>
                safeAreaBottom = behavior.peekHeight
            }
        }
        setSafeAreaInset(bottom = safeAreaBottom)
    } else {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes it one-shot. Later size changes are not
                // tracked, so the inset keeps the first value measured.
                v.removeOnLayoutChangeListener(this)
                val layoutParams = v.layoutParams
                // Same computation as the immediate branch, applied to the now laid-out view v.
                var safeAreaBottom = v.height
                if (layoutParams is CoordinatorLayout.LayoutParams) {
                    val behavior = layoutParams.behavior
                    if (behavior is BottomSheetBehavior<*>) {
                        behavior as BottomSheetBehavior<View>
                        safeAreaBottom = behavior.peekHeight
                    }
                }
                setSafeAreaInset(bottom = safeAreaBottom)
            }
        })
    }
}

/**
 * The top inset is always the view's full height, with no bottom-sheet handling.
 */
fun FinderOverlayView.setViewAsTopSafeArea(view: View) {
    if (view.isLaidOut && !view.isLayoutRequested) {
        setSafeAreaInset(top = view.height)
    } else {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                setSafeAreaInset(top = v.height)
            }
        })
    }
}


/**
 * Same logic as the FinderOverlayView variant, applied to the controller interface.
 */
fun IFinderViewController.setViewAsTopSafeArea(view: View) {
    if (view.isLaidOut && !view.isLayoutRequested) {
        setSafeAreaInset(top = view.height)
    } else {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                setSafeAreaInset(top = v.height)
            }
        })
    }
}

/**
 * Mirrors the FinderOverlayView bottom variant, including the peek-height rule for bottom sheets.
 */
fun IFinderViewController.setViewAsBottomSafeArea(view: View) {
    if (view.isLaidOut && !view.isLayoutRequested) {
        val layoutParams = view.layoutParams
        var safeAreaBottom = view.height
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            if (behavior is BottomSheetBehavior<*>) {
                behavior as BottomSheetBehavior<View>
                safeAreaBottom = behavior.peekHeight
            }
        }
        setSafeAreaInset(bottom = safeAreaBottom)
    } else {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                val layoutParams = v.layoutParams
                var safeAreaBottom = v.height
                if (layoutParams is CoordinatorLayout.LayoutParams) {
                    val behavior = layoutParams.behavior
                    if (behavior is BottomSheetBehavior<*>) {
                        behavior as BottomSheetBehavior<View>
                        safeAreaBottom = behavior.peekHeight
                    }
                }
                setSafeAreaInset(bottom = safeAreaBottom)
            }
        })
    }
}

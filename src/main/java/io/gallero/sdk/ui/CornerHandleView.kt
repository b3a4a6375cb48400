/*
 * Provides a focusable, circular handle for one corner of an EditPolygonImageView that can be
 * moved with the keyboard or with accessibility actions. Space or Enter toggles an editing flag.
 * While the flag is set, arrow keys move the corner through polygonView.moveCornerByScreenDelta.
 * Leaving editing, whether by toggle, Escape or focus loss, erases the polygon view's magnifier,
 * and each change asks the polygon view to redraw.
 */
package io.gallero.sdk.ui

import android.content.Context
import android.graphics.Outline
import android.view.KeyEvent
import android.view.View
import android.view.ViewOutlineProvider
import io.gallero.sdk.util.log.LoggerProvider

class CornerHandleView(
  val polygonView: EditPolygonImageView,
  context: Context,
  val cornerIndex: Int
) : View(context) {

  var editing = false
  /**
   * Both steps are in pixels, derived from dp. At density 3, fineStep is 6 px and coarseStep is 30
   * px.
   */
  val fineStep = resources.displayMetrics.density * 2f
  val coarseStep = resources.displayMetrics.density * 10f

  init {
    isFocusable = true
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    // The oval is taken from the view's current size each time the outline is queried, and
    // clipToOutline then clips the handle's drawing to that circle.
    outlineProvider = object : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
      }
    }
    clipToOutline = true
  }

  override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    // Focus loss only resets state when the handle was editing. Otherwise the magnifier is left
    // alone.
    if (!gainFocus && editing) {
      editing = false
      LoggerProvider.getLogger().d("EditPolygonImageView", "Corner $cornerIndex lost focus, exiting editing mode")
      polygonView.magnifierView?.eraseMagnifier()
    }
    // This runs on every focus change, gained or lost, not only when editing ends.
    polygonView.invalidate()
  }

  override fun onInitializeAccessibilityNodeInfo(info: android.view.accessibility.AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    info.className = "io.gallero.sdk.ui.EditPolygonImageView.CornerHandle"
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // SPACE, ENTER, or NUMPAD_ENTER toggles editing mode
    if (keyCode == KeyEvent.KEYCODE_SPACE ||
      keyCode == KeyEvent.KEYCODE_ENTER ||
      keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
    ) {
      // The key is consumed whether editing turns on or off. The magnifier is only erased when it
      // turns off.
      editing = !editing
      if (!editing) {
        polygonView.magnifierView?.eraseMagnifier()
      }
      polygonView.invalidate()
      return true
    }

    // Escape exits editing mode.
    if (keyCode == KeyEvent.KEYCODE_ESCAPE && editing) {
      // When not editing, Escape is not consumed here and falls through to super.onKeyDown.
      editing = false
      polygonView.magnifierView?.eraseMagnifier()
      polygonView.invalidate()
      return true
    }

    // Arrows move only while this corner is in editing mode.
    if (editing) {
      var dx = 0f
      var dy = 0f
      val step = if (event.isShiftPressed) coarseStep else fineStep

      // While editing, any other key is passed to super without moving the corner.
      when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> dy = -step
        KeyEvent.KEYCODE_DPAD_DOWN -> dy = step
        KeyEvent.KEYCODE_DPAD_LEFT -> dx = -step
        KeyEvent.KEYCODE_DPAD_RIGHT -> dx = step
        else -> return super.onKeyDown(keyCode, event)
      }

      // The delta is in screen pixels. For example, Shift plus left at density 3 gives dx = -30
      // and dy = 0.
      polygonView.moveCornerByScreenDelta(cornerIndex, dx, dy)
      return true
    }

    return super.onKeyDown(keyCode, event)
  }

  override fun performAccessibilityAction(action: Int, arguments: android.os.Bundle?): Boolean {
    // These actions move the corner by coarseStep whether or not editing is on. Unmatched actions
    // go to super.
    when (action) {
      // custom action: move the corner up
      2131361814 -> {
        polygonView.moveCornerByScreenDelta(cornerIndex, 0f, -coarseStep)
        return true
      }
      // custom action: move the corner down
      2131361811 -> {
        polygonView.moveCornerByScreenDelta(cornerIndex, 0f, coarseStep)
        return true
      }
      // custom action: move the corner left
      2131361812 -> {
        polygonView.moveCornerByScreenDelta(cornerIndex, -coarseStep, 0f)
        return true
      }
      // custom action: move the corner right
      2131361813 -> {
        polygonView.moveCornerByScreenDelta(cornerIndex, coarseStep, 0f)
        return true
      }
    }
    return super.performAccessibilityAction(action, arguments)
  }
}

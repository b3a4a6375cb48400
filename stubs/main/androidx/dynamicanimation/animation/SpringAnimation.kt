// Stand-in for androidx.dynamicanimation (served as an AAR only): a spring animation moves a float
// property to its final position, here with a ValueAnimator over the spring's settle time. h_2 is
// the spring animation's obfuscated name, which the code calls with a() and b().
package androidx.dynamicanimation.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

abstract class FloatPropertyCompat<T>(val name: String) {
    abstract fun getValue(target: T): Float

    abstract fun setValue(target: T, value: Float)
}

class FloatValueHolder(var value: Float = 0f)

class SpringForce(var finalPosition: Float = 0f) {
    var stiffness = 1500f
        private set
    var dampingRatio = 0.5f
        private set

    fun setStiffness(stiffness: Float): SpringForce = apply { this.stiffness = stiffness }

    fun setDampingRatio(dampingRatio: Float): SpringForce = apply { this.dampingRatio = dampingRatio }
}

@Suppress("UNCHECKED_CAST")
open class h_2 internal constructor(private val target: Any?, private val property: FloatPropertyCompat<Any?>, finalPosition: Float?) {
    /** Animates a free float value. */
    constructor(holder: FloatValueHolder) : this(holder, holderProperty as FloatPropertyCompat<Any?>, null)

    /** Animates a view's alpha. */
    constructor(view: View) : this(view, alphaProperty as FloatPropertyCompat<Any?>, null)

    val spring = SpringForce(finalPosition ?: 0f)
    private var animator: ValueAnimator? = null

    /** Springs the property from its current value to [finalPosition]. */
    fun a(finalPosition: Float) {
        spring.finalPosition = finalPosition
        animator?.cancel()
        val from = property.getValue(target)
        // A stiffer spring settles faster; 1500 (medium) takes about 300 ms.
        val duration = (300 * Math.sqrt(1500.0 / spring.stiffness)).toLong()
        animator = ValueAnimator.ofFloat(from, finalPosition).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener { property.setValue(target, it.animatedValue as Float) }
            start()
        }
    }

    /** Stops the animation where it is. */
    fun b() {
        animator?.cancel()
        animator = null
    }

    val isRunning: Boolean
        get() = animator?.isRunning == true

    private companion object {
        val holderProperty = object : FloatPropertyCompat<FloatValueHolder>("value") {
            override fun getValue(target: FloatValueHolder) = target.value
            override fun setValue(target: FloatValueHolder, value: Float) { target.value = value }
        }
        val alphaProperty = object : FloatPropertyCompat<View>("alpha") {
            override fun getValue(target: View) = target.alpha
            override fun setValue(target: View, value: Float) { target.alpha = value }
        }
    }
}

@Suppress("UNCHECKED_CAST")
class SpringAnimation : h_2 {
    constructor(holder: FloatValueHolder) : super(holder)

    constructor(target: Any?, property: FloatPropertyCompat<*>) :
        super(target, property as FloatPropertyCompat<Any?>, null)

    constructor(target: Any?, property: FloatPropertyCompat<*>, finalPosition: Float) :
        super(target, property as FloatPropertyCompat<Any?>, finalPosition)

    fun animateToFinalPosition(finalPosition: Float) = a(finalPosition)

    fun cancel() = b()
}

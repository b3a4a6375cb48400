/*
 * Measures the children of a layout built from widget references and helpers, and returns the size
 * together with a placement block. Each call resets the three collections in measureState, then
 * checks whether the cached child data in childCache still matches the incoming children. If it
 * matches, the existing references are reused; if not, every reference, helper and widget is
 * rebuilt in a fixed order. Either way the container is then measured against l2. Both state
 * holders are read without using their values, and measureState and childCache are changed in
 * place across calls.
 */
package app.camera5

import R5.I7_2
import androidx.compose.runtime.a0_2

/**
 * measureState and childCache outlive a single call, so what one measurement leaves in them
 * decides whether the next call must rebuild.
 */
class ConstraintMeasurePolicy(
    @JvmField val sizeState: a0_2<*>,
    @JvmField val measureState: p2.k,
    @JvmField val childCache: p2.j_2,
    @JvmField val pageCountState: a0_2<*>
) : K1.O_2 {

    override fun g(scope: K1.Q, list: List<K1.N_2>, l2: Long): K1.P_2 {
        // reading the state makes a change of it trigger a new measurement
        sizeState.value
        val layoutDirection = scope.layoutDirection
        val state = this.measureState

        // size packs two Ints into one Long: the upper 32 bits hold the width and the lower 32
        // bits the height, and they are unpacked the same way before placement.
        val size: Long
        // With no children, the size is built from two values read from l2, and none of the layout
        // state is touched.
        if (list.isEmpty()) {
            size = I7_2.a(j2.a_2.j(l2), j2.a_2.i(l2))
        } else {
            val dimensionType = u2.g_2.i
            // When j2.a_2.f(l2) is true, width comes from j2.a_2.h(l2) through u2.g_2.b. Otherwise
            // a fresh u2.g_2 of dimensionType gets field a set to j2.a_2.j(l2), and only when that
            // value is not negative.
            val width = if (j2.a_2.f(l2)) u2.g_2.b(j2.a_2.h(l2)) else u2.g_2(dimensionType).also {
                val max = j2.a_2.j(l2)
                if (max >= 0) it.a = max
            }
            val layoutState = state.e
            layoutState.f.d0 = width
            val height = if (j2.a_2.e(l2)) u2.g_2.b(j2.a_2.g(l2)) else u2.g_2(dimensionType).also {
                val max = j2.a_2.i(l2)
                if (max >= 0) it.a = max
            }
            val root = layoutState.f
            root.e0 = height
            val container = state.a
            root.d0.a(container, 0)
            root.e0.a(container, 1)
            // l2 and the direction flag are stored before any rebuild, so both passes see the
            // current input; the flag is true for every direction except Rtl.
            layoutState.l = l2
            layoutState.b = layoutDirection != j2.n_2.Rtl
            // These three collections are emptied on every pass, so nothing from the previous
            // measurement stays in them.
            state.b.clear()
            state.c.clear()
            state.d.clear()

            // The constraint set is only rebuilt when the children's layout data changed
            val cache = this.childCache
            var needsRebuild = true
            // A rebuild is forced when cache.d is set or the child count differs from cache.f.
            // Otherwise each child's C() data, cast to p2.f_2 or taken as null, is compared by
            // equality with the cached entry at the same index. Example: three children against
            // two cached entries skip the loop and rebuild.
            if (!(cache.d || list.size != cache.f.size)) {
                needsRebuild = false
                val iterator = list.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val data = iterator.next().C()
                    if ((data as? p2.f_2) != cache.f[index]) {
                        needsRebuild = true
                        break
                    }
                    index++
                }
            }
            // Fast path: the existing references are kept, and only S.q_2.a is run over the
            // current children.
            if (!needsRebuild) {
                S.q_2.a(layoutState, list)
            } else {
                // D() is called on each old reference's widget before the map is cleared, and key
                // 0 is then mapped back to root, so root is present in every rebuilt map.
                val references = layoutState.c
                for (key in references.keys) {
                    (references[key] as u2.i_2).b().D()
                }
                references.clear()
                references[0] = root
                val helpers = layoutState.d
                helpers.clear()
                layoutState.e.clear()
                layoutState.h.clear()
                layoutState.j = true
                cache.f.clear()
                // cache.f is refilled through this block run by cache.c.d with cache.e. Resetting
                // cache.d afterwards lets the next call take the fast path if the data stays
                // equal.
                val readBlock = G0.o_2(11, list, cache, layoutState)
                cache.c.d(Unit, cache.e, readBlock)
                cache.d = false
                S.q_2.a(layoutState, list)
                // Clearing container.r0 drops the old entries, so root's d0 and e0 must be
                // attached to the container again, as they were before the rebuild.
                container.r0.clear()
                root.d0.a(container, 0)
                root.e0.a(container, 1)

                // Helper widgets are attached in two passes: first from the helpers map, then from
                // references whose c() is a u2.h_2. A key absent from references falls back to
                // layoutState.b(key).
                for (key in helpers.keys) {
                    val helperWidget = (helpers[key] as u2.h_2).s()
                    if (helperWidget != null) {
                        val reference = (references[key] as u2.i_2?) ?: layoutState.b(key)
                        reference.a(helperWidget)
                    }
                }
                for (key in references.keys) {
                    val reference = references[key] as u2.i_2
                    if (reference !== root && reference.c() is u2.h_2) {
                        val helperWidget = (reference.c() as u2.h_2).s()
                        if (helperWidget != null) {
                            val target = (references[key] as u2.i_2?) ?: layoutState.b(key)
                            target.a(helperWidget)
                        }
                    }
                }

                // Every non-root widget gets its key string and a null U, and is added to the
                // container with V; root is given the container instead. The helper passes below
                // add children that must already be in the container.
                for (key in references.keys) {
                    val reference = references[key] as u2.i_2
                    if (reference !== root) {
                        val widget = reference.b()
                        widget.i0 = reference.getKey().toString()
                        widget.U = null
                        if (reference.c() is v2.g_2) reference.apply()
                        container.V(widget)
                    } else {
                        reference.a(container)
                    }
                }

                // apply() runs on every helper. Only helpers with a non-null s() first add their
                // m0 children, and each of those keys must be found in references, because the
                // cast here accepts no null.
                for (key in helpers.keys) {
                    val helper = helpers[key] as u2.h_2
                    if (helper.s() != null) {
                        for (child in helper.m0) {
                            val reference = references[child] as u2.i_2
                            helper.s().V(reference.b())
                        }
                        helper.apply()
                    } else {
                        helper.apply()
                    }
                }

                // Unlike the pass above, a child missing from references is used directly if it is
                // a u2.i_2. Otherwise it is reported with println and skipped.
                for (key in references.keys) {
                    val reference = references[key] as u2.i_2
                    if (reference !== root && reference.c() is u2.h_2) {
                        val helper = reference.c() as u2.h_2
                        val helperWidget = helper.s()
                        if (helperWidget != null) {
                            for (child in helper.m0) {
                                val target = references[child] as u2.i_2?
                                if (target != null) {
                                    helperWidget.V(target.b())
                                } else if (child is u2.i_2) {
                                    helperWidget.V(child.b())
                                } else {
                                    println("couldn't find reference for $child")
                                }
                            }
                            reference.apply()
                        }
                    }
                }

                // The last pass applies every reference, root included, and copies the key string
                // into widget.k when both are non-null.
                for (key in references.keys) {
                    val reference = references[key] as u2.i_2
                    reference.apply()
                    val widget = reference.b()
                    if (widget != null && key != null) widget.k = key.toString()
                }
            }

            // The container is sized from two more values of l2 and then measured with E0 set to
            // 257. The size result comes from its r() and l().
            container.S(j2.a_2.h(l2))
            container.N(j2.a_2.g(l2))
            container.s0.q(container)
            container.E0 = 257
            q2.c_2.q = container.c0(512)
            container.a0(container.E0, 0, 0, 0, 0, 0, 0)
            size = I7_2.a(container.r(), container.l())
        }

        // Read for the same reason as sizeState, after measuring and before placement is built.
        pageCountState.value
        // Example: size = (300 shl 32) or 500 gives width 300 and height 500.
        val width = (size shr 32).toInt()
        val height = (size and 0xFFFFFFFFL).toInt()
        // The placement block keeps state and list, so placement later uses the layout state this
        // call just filled.
        val placement = R0.h_2(13, state, list)
        return K1.Q.R(scope, width, height, placement)
    }
}

/*
 * Composes a set of keyed children driven by a transition. animatedContentWithDefaults resolves
 * defaulted arguments, builds the transition from value and label through F0.F0_2.d, and passes it
 * to animatedContentLayout. animatedContentLayout keeps a remembered list of visible states,
 * seeded with the current state and extended or overwritten by the target. It also keeps a map
 * from each listed state to content, rebuilt unless contentMap.c holds for both states. It then
 * emits one layout node and composes each listed state's stored content inside a group keyed by
 * keyOf. Both functions register a restart lambda that calls them again.
 */
@file:JvmName("AnimatedContentHelpers")

package app.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * changed and dirty hold one 3-bit field per parameter, in declaration order from bit 1:
 * transition 14, modifier 112, contentKeyFn 896, contentAlignment 7168, keyOf 57344, content
 * 458752. A field left empty in changed is filled with its 4 or its 2 value from a composer check.
 * For example, changed = 0 and a false composer.f(transition) give dirty = 2.
 */
fun animatedContentLayout(transition: F0.A0_2?, modifier: n1.q_2?, contentKeyFn: Function1<Any?, Any?>?, contentAlignment: n1.h_2?, keyOf: Function1<Any?, Any?>?, content: j1.d_2?, composer: androidx.compose.runtime.m_2?, changed: Int) {
    val composer = composer as androidx.compose.runtime.r_2
    composer.Y(-114689412)
    var dirty = if ((changed and 6) == 0) changed or (if (composer.f(transition)) 4 else 2) else changed
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.h(contentKeyFn)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composer.f(contentAlignment)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composer.h(keyOf)) 16384 else 8192)
    }
    if ((changed and 196608) == 0) {
        dirty = dirty or (if (composer.h(content)) 131072 else 65536)
    }
    // 74899 keeps bit 0 and the lowest bit of each of the six fields, and 74898 is the same mask
    // without bit 0. The body is skipped only when every field holds its 2 value, bit 0 is clear,
    // and composer.A() returns true.
    if ((dirty and 74899) == 74898 && composer.A()) {
        composer.R()
    } else {
        val layoutDirection = composer.j(N1.r0_2.n) as j2.n_2
        // A transition field of 4 forces the scope, the visible list and contentMap below to be
        // created again, not only on first composition.
        val transitionBits = dirty and 14
        var scopeHolder: Any? = composer.L()
        val empty = androidx.compose.runtime.l_2.a
        if (transitionBits == 4 || scopeHolder === empty) {
            scopeHolder = E0.q_2(transition, contentAlignment, layoutDirection)
            composer.h0(scopeHolder)
        }
        val animatedContentScope = scopeHolder as E0.q_2
        var cacheScope: Any? = composer.L()
        if (transitionBits == 4 || cacheScope === empty) {
            val initialStates = arrayOf<Any?>(transition!!.a.u())
            val states = SnapshotStateList<Any?>()
            cacheScope = states
            states.addAll(initialStates.asList())
            composer.h0(cacheScope)
        }
        @Suppress("UNCHECKED_CAST")
        val currentlyVisible = cacheScope as SnapshotStateList<Any?>
        var rememberedMap: Any? = composer.L()
        if (transitionBits == 4 || rememberedMap === empty) {
            rememberedMap = C0.J_2()
            composer.h0(rememberedMap)
        }
        val contentMap = rememberedMap as C0.J_2
        // If the current state has left the list, the list restarts from that state alone,
        // dropping any stale targets.
        val containsCurrent = currentlyVisible.contains(transition!!.a.u())
        val state = transition.a
        if (!containsCurrent) {
            currentlyVisible.clear()
            currentlyVisible.add(state.u())
        }
        val targetState = transition.d
        if (state.u() == targetState.value) {
            if (currentlyVisible.size != 1 || currentlyVisible[0] != state.u()) {
                currentlyVisible.clear()
                currentlyVisible.add(state.u())
            }
            if (contentMap.e != 1 || contentMap.c(state.u())) {
                contentMap.a()
            }
            animatedContentScope.b = contentAlignment
            animatedContentScope.c = layoutDirection
        }
        // Replace an entry with the same key as the target, or append the target.
        if (state.u() != targetState.value && !currentlyVisible.contains(targetState.value)) {
            // Example: with list [A] and target B, equal keyOf values stop the loop at index 0 and
            // give [B]. Otherwise index ends at -1 and the list becomes [A, B].
            val iterator = currentlyVisible.iterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if (keyOf!!.invoke(iterator.next()) == keyOf.invoke(targetState.value)) {
                    break
                }
                index++
            }
            if (index == -1) {
                currentlyVisible.add(targetState.value)
            } else {
                currentlyVisible.set(index, targetState.value)
            }
        }
        // When both states pass contentMap.c, the existing map is kept. Otherwise it is cleared
        // and refilled in list order, one E0.g_2 wrapper per visible state.
        if (contentMap.c(targetState.value) && contentMap.c(state.u())) {
            composer.W(915535767)
            composer.p(false)
        } else {
            composer.W(912931457)
            contentMap.a()
            val size = currentlyVisible.size
            for (index in 0 until size) {
                val next = currentlyVisible[index]
                contentMap.m(next, j1.i_2.d(885640742, E0.g_2(transition, next, contentKeyFn, animatedContentScope, currentlyVisible, content), composer))
            }
            composer.p(false)
        }
        val segment = transition.f()
        val scopeChanged = composer.f(animatedContentScope)
        val transformChanged = composer.f(segment) or scopeChanged
        var transform: Any? = composer.L()
        if (transformChanged || transform === empty) {
            // contentKeyFn is called with the scope, and its result must be an E0.E_2, such as the
            // value createTransition returns. It is recomputed when the segment or the scope
            // changes.
            transform = contentKeyFn!!.invoke(animatedContentScope) as E0.E_2
            composer.h0(transform)
        }
        val animatedSize = transform as E0.E_2
        val scopeChangedAgain = composer.f(animatedContentScope)
        var stillAnimating: Any? = composer.L()
        if (scopeChangedAgain || stillAnimating === empty) {
            stillAnimating = androidx.compose.runtime.y_2.x(false)
            composer.h0(stillAnimating)
        }
        @Suppress("UNCHECKED_CAST")
        val animatingState = stillAnimating as androidx.compose.runtime.a0_2<Any?>
        val state2 = androidx.compose.runtime.y_2.A(animatedSize.d, composer)
        val scopeTransition = animatedContentScope.a
        // A settled scope transition always clears the flag. An unsettled one sets it only when
        // state2 holds a value, so a null value leaves the previous flag in place.
        if (scopeTransition.a.u() == scopeTransition.d.value) {
            animatingState.value = false
        } else if (state2.value != null) {
            animatingState.value = true
        }
        var sizeModifier: n1.q_2 = n1.n_2.a
        if (animatingState.value as Boolean) {
            composer.W(249037309)
            val from = F0.F0_2.a(animatedContentScope.a, F0.J0_2.h, null, composer, 0, 2)
            val invalid = composer.f(from)
            var rememberedSizeModifier: Any? = composer.L()
            if (invalid || rememberedSizeModifier === empty) {
                val sizeTransform = state2.value as E0.Y_2
                rememberedSizeModifier = S5.e0_2.b(sizeModifier).l(E0.p_2(animatedContentScope, from, state2))
                composer.h0(rememberedSizeModifier)
            }
            sizeModifier = rememberedSizeModifier as n1.q_2
            composer.p(false)
        } else {
            composer.W(249353726)
            composer.p(false)
            // Without animation the size modifier stays n1.n_2.a and the scope's f is reset to
            // null.
            animatedContentScope.f = null
        }
        val layoutModifier = modifier!!.l(sizeModifier)
        var policyHolder: Any? = composer.L()
        if (policyHolder === empty) {
            policyHolder = E0.k(animatedContentScope)
            composer.h0(policyHolder)
        }
        val measurePolicy = policyHolder as E0.k
        val compositeKeyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val materialized = n1.a_2.c(composer, layoutModifier)
        val nodeFactory = M1.i_2.b
        // The node is opened with a0, then created through k when composer.S is true or reused
        // through k0. The y_2.C setters that follow apply to that node.
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composer, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        if (composer.S || composer.L() != compositeKeyHash) {
            A7.d_2.t(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composer, materialized, M1.i_2.c)
        composer.W(-1491001814)
        val count = currentlyVisible.size
        for (index in 0 until count) {
            val key = currentlyVisible[index]
            // Each child gets a group keyed by keyOf of its state, so keyOf values must differ
            // between listed states. The two p(false) calls close the inner W group and this S
            // group.
            composer.S(1908315325, 0, keyOf!!.invoke(key), null)
            @Suppress("UNCHECKED_CAST")
            val child = contentMap.g(key) as Function2<Any?, Any?, Any?>?
            if (child == null) {
                // A state with no stored content still opens a group, so the p(false) pair below
                // stays balanced.
                composer.W(-971711888)
            } else {
                composer.W(1908317105)
                child.invoke(composer, 0)
            }
            composer.p(false)
            composer.p(false)
        }
        composer.p(false)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart lambda reuses the original arguments, with bit 0 set in changed.
        scope.d = { c: Any?, _: Any? -> animatedContentLayout(transition, modifier, contentKeyFn, contentAlignment, keyOf, content, c as androidx.compose.runtime.m_2, androidx.compose.runtime.y_2.F(changed or 1)) }
    }
}

/**
 * changed1 bits 2, 4 and 16 mark modifier, contentKeyFn and label as defaulted. On the composing
 * path, contentAlignment and transitionSpec are always replaced by n1.c_2.a and E0.c_2.c. Their
 * fields are preset to 3072 and 0x30000 without a check.
 */
fun animatedContentWithDefaults(value: Any?, modifier: n1.q_2?, contentKeyFn: Function1<Any?, Any?>?, contentAlignment: n1.h_2?, label: String?, transitionSpec: E0.c_2?, content: j1.d_2?, composer: androidx.compose.runtime.m_2?, changed: Int, changed1: Int) {
    val composer = composer as androidx.compose.runtime.r_2
    composer.Y(2132720749)
    var dirty = if ((changed and 6) == 0) changed or (if (if ((changed and 8) == 0) composer.f(value) else composer.h(value)) 4 else 2) else changed
    val modifierDefault = changed1 and 2
    var modifier2 = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 48
    } else if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    val contentKeyDefault = changed1 and 4
    var contentKeyFn2 = contentKeyFn
    if (contentKeyDefault != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.h(contentKeyFn)) 256 else 128)
    }
    var dirty1 = dirty or 3072
    val labelDefault = changed1 and 16
    var label2 = label
    if (labelDefault != 0) {
        dirty1 = dirty or 0x6c00
    } else if ((changed and 24576) == 0) {
        dirty1 = dirty1 or (if (composer.f(label)) 16384 else 8192)
    }
    dirty1 = dirty1 or 0x30000
    if ((changed and 1572864) == 0) {
        dirty1 = dirty1 or (if (composer.h(content)) 1048576 else 524288)
    }
    val alignment2: n1.h_2?
    val transitionSpec2: E0.c_2?
    if ((dirty1 and 599187) == 599186 && composer.A()) {
        composer.R()
        alignment2 = contentAlignment
        transitionSpec2 = transitionSpec
    } else {
        if (modifierDefault != 0) {
            modifier2 = n1.n_2.a
        }
        if (contentKeyDefault != 0) {
            contentKeyFn2 = E0.c_2.b
        }
        alignment2 = n1.c_2.a
        if (labelDefault != 0) {
            label2 = "AnimatedContent"
        }
        transitionSpec2 = E0.c_2.c
        // (dirty1 shr 9) and 112 moves the label field from bits 13–15 into the second slot, next
        // to value's field in slot one.
        val animatedContent = F0.F0_2.d(value, label2, composer, (dirty1 and 14) or ((dirty1 shr 9) and 112))
        val shifted = dirty1 shr 3
        // 0x1ff0 keeps the modifier, contentKeyFn and alignment fields in place. Shifting right by
        // 3 moves transitionSpec (bits 16–18) into slot 13 and content (bits 19–21) into slot 16.
        // The transition slot is passed as 0.
        animatedContentLayout(animatedContent, modifier2, contentKeyFn2, alignment2, transitionSpec2, content, composer, (dirty1 and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000))
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = { c: Any?, _: Any? -> animatedContentWithDefaults(value, modifier2, contentKeyFn2, alignment2, label2, transitionSpec2, content, c as androidx.compose.runtime.m_2, androidx.compose.runtime.y_2.F(changed or 1), changed1) }
    }
}

/**
 * q, s, 0.0f and an E0.Y_2 wrapping E0.i_2.b become the four constructor arguments of E0.E_2.
 */
fun createTransition(q: E0.Q?, s: E0.S_2): E0.E_2 {
    val sizeSpec = E0.i_2.b
    return E0.E_2(q, s, 0.0f, E0.Y_2(sizeSpec))
}

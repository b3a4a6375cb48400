/*
 * Bundles several unrelated three-argument callbacks into one class: the integer kind, fixed at
 * construction, selects which body invoke runs, and first and second hold the captured values each
 * body casts to the type it needs. Kinds 1, 2, 5, 6 and the default receive a ComposerImpl as p2
 * and share one remember pattern. They read a slot with rememberedValue, rebuild the object when
 * the slot is Composer.Empty or, where checked, a changed call reports a difference, and store it
 * back with updateRememberedValue, so the order of those reads must be the same on every
 * recomposition. Kind 0 is a layout measure step, kind 3 feeds pointer positions into a channel,
 * and kind 4 picks a fling velocity for paging.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import app.analytics.ActionEvent
import app.autofill.ComposedModifierKt
import app.camera.stream.FlowHolder
import app.compose.Alignment
import app.compose.Modifier
import app.layout.Measurable
import app.layout.MeasureScope
import app.scan.ui.ChannelFactory
import app.scan.ui.ReviewPaletteKt
import app.scan.ui.ScanContentKt
import app.ui.CaptureCallback
import app.ui.ClickableModifier
import app.ui.PageThresholds
import app.ui.ReviewPalette
import app.ui.actions.ActionBuilder
import app.ui.actions.BarcodeDismissed
import app.ui.box.BoxKt
import app.ui.dispatch.DispatchLambda
import app.ui.dispatch.PipelineBlock
import app.ui.drawer.Clickable
import ui.drawer.DrawerContentHolder
import app.ui.drawer.ScaleEffect
import app.ui.drawer.TransitionEffect
import app.ui.fling.ReviewPaletteDefaults
import app.ui.gestures.ActionLoop
import app.ui.gestures.ActionPosition
import app.ui.gestures.ActionSource
import app.ui.gestures.ScrollAxis
import app.ui.indication.Indication
import app.ui.indication.IndicationModifier
import app.ui.labels.LabelAction
import app.ui.motion.ColorEffect
import app.ui.motion.MotionDefaults
import app.ui.pointer.PointerInput
import app.ui.pointer.PointerInputs
import app.util.IntPacking
import valvono.AnimatedState
import valvono.ColorReader
import valvono.FadeSpecs
import valvono.StateHolder
import valvono.TweenSpecBuilder
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * Arity 3 is passed to Lambda because invoke takes three arguments; bodies that need fewer, such
 * as kinds 1, 5 and 6, ignore p1 and p3.
 */
class ComposeBlock(val kind: Int, val first: Any?, val second: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixes kind to 0, so an instance built from a predicate and a StateHolder runs the measure
     * body, where the predicate is called with the holder's state value.
     */
    constructor(function: Function1<*, *>, state: StateHolder) :
        this(0, function, state)

    /**
     * Kind 0 returns the result of measureScope.layout, kinds 1, 5 and 6 return the object they
     * build, kind 4 returns a Float, and kinds 2 and 3 return Unit; any kind other than 0 to 6
     * runs the default body.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val measureScope = p1 as MeasureScope
                // The child is measured once, before the lookahead decision, with the a field of
                // the j2.a_2 passed in p3.
                val manualPlaceable = (p2 as Measurable).measure((p3 as j2.a_2).a)
                val packedSize: Long
                // In a lookahead pass the reported size is 0 by 0 unless the predicate accepts the
                // holder's current value; outside lookahead the measured size is used. Example: a
                // 120 by 40 child in lookahead with the predicate returning false lays out as 0 by
                // 0, though it was still measured.
                if (measureScope.isLookingAhead) {
                    val value = (second as StateHolder).state.getValue()
                    if (!((first as Function1<Any?, *>).invoke(value) as Boolean)) {
                        packedSize = 0L
                    } else {
                        packedSize = IntPacking.pack(manualPlaceable.width, manualPlaceable.height)
                    }
                } else {
                    packedSize = IntPacking.pack(manualPlaceable.width, manualPlaceable.height)
                }
                // The high 32 bits become the first layout argument and the low 32 bits, masked
                // before toInt, the second; the 0L from the lookahead branch yields 0 and 0.
                val offsetXAlah = (packedSize shr 32).toInt()
                val offsetYAlah = (packedSize and 0xffffffffL).toInt()
                // ScopeAction kind 0 places the measured child at offset 0, 0.
                return measureScope.layout(offsetXAlah, offsetYAlah, ScopeAction(manualPlaceable, 0))
            }

            1 -> {
                val composer = p2 as ComposerImpl
                // startReplaceGroup is paired with end(false) below, which must run before
                // returning so the group structure stays balanced.
                composer.startReplaceGroup(-353972293)
                val instance = (first as Indication).rememberUpdatedInstance(second as FlowHolder, composer)
                // The IndicationModifier is rebuilt only on first composition or when
                // composer.changed reports a different instance from rememberUpdatedInstance;
                // otherwise the stored modifier is returned.
                val instanceChanged = composer.changed(instance)
                var remembered = composer.rememberedValue()
                if (instanceChanged || remembered === Composer.Empty) {
                    remembered = IndicationModifier(instance)
                    composer.updateRememberedValue(remembered)
                }
                val indicationModifier = remembered as IndicationModifier
                composer.end(false)
                return indicationModifier
            }

            2 -> {
                val composer = p2 as ComposerImpl
                // The body is skipped only when p3 masked with 0x11 equals 16 and the composer is
                // skipping; p3 = 16 can skip, while p3 = 17 or 0 runs the body.
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One ActionBuilder is remembered and never replaced, so its actions list is
                    // cleared before the DispatchLambda refills it; without the clear, actions
                    // from earlier recompositions would pile up.
                    var rememberedContent = composer.rememberedValue()
                    if (rememberedContent === Composer.Empty) {
                        rememberedContent = ActionBuilder()
                        composer.updateRememberedValue(rememberedContent)
                    }
                    val bd = rememberedContent as ActionBuilder
                    bd.actions.clear()
                    (first as DispatchLambda).invoke(bd)
                    // actionState runs after the lambda has filled the builder, so it sees only
                    // this pass's actions.
                    bd.actionState(second as BarcodeDismissed, composer, 0)
                }
                return Unit
            }

            3 -> {
                val firstPointer = p1 as PointerInput
                val pointer = p2 as PointerInput
                val eventInThis = (p3 as ActionEvent).packedValue
                val currentazz = first as ActionSource
                // The predicate is tested on p1; a false result drops the event without starting
                // the loop or offering a position.
                val passes = (currentazz.predicate as Function1<Any?, *>).invoke(firstPointer) as Boolean
                if (passes) {
                    // The first passing event creates the channel if it is still null, sets
                    // started before calling zb.E_2.x with the source's scope and an ActionLoop,
                    // and later passing events skip this block and only offer positions.
                    if (!currentazz.started) {
                        if (currentazz.channel == null) {
                            currentazz.channel = ChannelFactory.create(Int.MAX_VALUE, null, null, 6)
                        }
                        currentazz.started = true
                        zb.E_2.x(
                            currentazz.scope(), null, null,
                            ActionLoop(currentazz, null), 3
                        )
                    }
                    // isGesture and the predicate both use p1, while the offered delta is built
                    // from p2's position.
                    ScanContentKt.isGesture(second as CaptureCallback, firstPointer)
                    // ActionEvent.minus combines p2's position with the packed value from p3; the
                    // safe call skips the offer when the channel is null.
                    val dragDelta = ActionEvent.minus(pointer.position, eventInThis)
                    currentazz.channel?.offer(ActionPosition(dragDelta))
                }
                return Unit
            }

            4 -> {
                // p1 decides whether there is a fling and its direction, while the value returned
                // comes from p3 or p2.
                val d1x = (p1 as Number).toFloat()
                val d2x = (p2 as Number).toFloat()
                val velocityxx = (p3 as Number).toFloat()
                val currentass = first as ReviewPalette
                val isVerticalClass: Boolean
                // The forward flag is taken as is for a vertical axis; for a horizontal axis it is
                // kept in left-to-right layout and inverted otherwise.
                if (currentass.layoutInfo().orientation == ScrollAxis.Vertical) {
                    isVerticalClass = ReviewPaletteKt.isForward(currentass)
                } else {
                    val layoutDirectionBool = second as androidx.compose.ui.unit.LayoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr
                    isVerticalClass = if (layoutDirectionBool) ReviewPaletteKt.isForward(currentass) else !ReviewPaletteKt.isForward(currentass)
                }
                val pageSize = currentass.layoutInfo().pageSize
                // A zero page size gives index 0.0f instead of a division by zero; otherwise
                // scrollDelta over page size gives pages scrolled, e.g. 150 over 100 is 1.5, with
                // whole part 1 and fraction 0.5.
                val destinationPageIndex = if (pageSize == 0) {
                    0.0f
                } else {
                    ReviewPaletteKt.scrollDelta(currentass) / pageSize
                }
                val fractionalfaking = destinationPageIndex.toInt()
                val fractionalpage = destinationPageIndex - fractionalfaking
                // 0: too slow for a fling, 1: forward fling, 2: backward fling
                val translatedVelocity = when {
                    // A speed below minVelocity converted to pixels counts as no fling; otherwise
                    // a positive p1 gives 1 and any other value gives 2.
                    Math.abs(d1x) < currentass.density.toPx(ReviewPaletteDefaults.minVelocity) -> 0
                    d1x > 0.0f -> 1
                    else -> 2
                }
                // With no fling, a fraction above 0.5 in magnitude lets the forward flag pick p3
                // or p2. Otherwise an index reaching the lesser of PageThresholds.distance in
                // pixels and half of pageSizeWithSpacing, divided by pageSizeWithSpacing, does the
                // same. Failing both, p3 is returned when |p2| is not below |p3|. E.g. spacing 100
                // and distance 56px give threshold 50/100 = 0.5.
                if (translatedVelocity == 0) {
                    val closest = Math.abs(fractionalpage) > 0.5f
                    val goesBackwards = if (closest) isVerticalClass
                    else if (Math.abs(destinationPageIndex) >= Math.abs(Math.min(currentass.density.toPx(
                            PageThresholds.distance), currentass.pageSizeWithSpacing() / 2.0f) / currentass.pageSizeWithSpacing())) isVerticalClass
                    else !(Math.abs(d2x) < Math.abs(velocityxx))
                    return when {
                        goesBackwards -> velocityxx
                        else -> d2x
                    }
                }
                // A fling returns p3 for a positive p1 and p2 for the other direction.
                return when (translatedVelocity) {
                    1 -> velocityxx
                    2 -> d2x
                    else -> 0.0f
                }
            }

            5 -> {
                val scopx = p2 as ComposerImpl
                // Each rememberedValue read inside this replace group takes the next stored slot,
                // so adding or reordering reads shifts which object each one gets.
                scopx.startReplaceGroup(-102778667)
                val uiInput = scopx.rememberedValue()
                val empty = Composer.Empty
                // The slot's value, or on first composition the result of A7.d_2.j, is cast to
                // CompositionScopedCoroutineScopeCanceller, and only its coroutineScope is kept.
                val invalidateApplierScope = ((if (uiInput === empty) {
                    A7.d_2.j(
                        androidx.compose.runtime.y_2.l(EmptyCoroutineContext, scopx), scopx
                    )
                } else {
                    uiInput
                }) as CompositionScopedCoroutineScopeCanceller).coroutineScope
                // This MutableState is created once from y_2.x(null) and shared by the
                // DispatchLambda and the PipelineBlock below, so both work on the same state.
                var scrollBy = scopx.rememberedValue()
                if (scrollBy === empty) {
                    scrollBy = androidx.compose.runtime.y_2.x(null)
                    scopx.updateRememberedValue(scrollBy)
                }
                val scrollPager = scrollBy as MutableState<*>
                val scroll = androidx.compose.runtime.y_2.A(first as Function1<*, *>, scopx)
                val dispatcherFactory = second as FlowHolder
                // DispatchLambda kind 3 is rebuilt whenever the FlowHolder in second changes, so
                // it captures the current holder together with the shared state.
                val refreshAction = scopx.changed(dispatcherFactory)
                var scrollPage = scopx.rememberedValue()
                if (refreshAction || scrollPage === empty) {
                    scrollPage = DispatchLambda(3, scrollPager, dispatcherFactory)
                    scopx.updateRememberedValue(scrollPage)
                }
                androidx.compose.runtime.y_2.d(dispatcherFactory, scrollPage as Function1<*, *>, scopx)
                val baseModifier = n1.n_2.a
                // Non-short-circuit or makes every changed call run, so each compares its own slot
                // on every pass; the PipelineBlock is rebuilt if the scope, the FlowHolder or the
                // y_2.A result differs.
                val modifiedcomposed = scopx.changedInstance(invalidateApplierScope) or
                    scopx.changed(dispatcherFactory) or scopx.changed(scroll)
                var publishFactory = scopx.rememberedValue()
                if (modifiedcomposed || publishFactory === empty) {
                    val indicatorInset = second as FlowHolder
                    val crashlyticsInit = PipelineBlock(
                        invalidateApplierScope, scrollPager,
                        indicatorInset, scroll, null
                    )
                    scopx.updateRememberedValue(crashlyticsInit)
                    publishFactory = crashlyticsInit
                }
                // The result starts from n1.n_2.a and passes the FlowHolder and the remembered
                // PipelineBlock to pointerInput.
                val uiEffects = PointerInputs.pointerInput(baseModifier, dispatcherFactory, publishFactory as Function2<*, *, *>)
                scopx.end(false)
                return uiEffects
            }

            6 -> {
                val settingsFactory = p2 as ComposerImpl
                settingsFactory.startReplaceGroup(759876635)
                var draftVersion = settingsFactory.rememberedValue()
                val empty = Composer.Empty
                if (draftVersion === empty) {
                    // The State built by y_2.o from first is created once and kept for the
                    // composition's lifetime; later passes reuse it whatever first holds.
                    draftVersion = androidx.compose.runtime.y_2.o(first as Function0<*>)
                    settingsFactory.updateRememberedValue(draftVersion)
                }
                val settingsHeart = draftVersion as State<*>
                var descriptor = settingsFactory.rememberedValue()
                if (descriptor === empty) {
                    // The AnimatedState's start value is read from the State only on first
                    // composition; after that ColorEffect is what links the two.
                    val startValue = (settingsHeart.value as ActionEvent).packedValue
                    descriptor = AnimatedState(
                        ActionEvent(startValue), MotionDefaults.converter,
                        ActionEvent(MotionDefaults.threshold),
                        8
                    )
                    settingsFactory.updateRememberedValue(descriptor)
                }
                val layoutDirectionChecker = descriptor as AnimatedState
                val settingsChecker = Unit
                // ColorEffect, holding both the State and the AnimatedState, is rebuilt only when
                // the AnimatedState instance changes, and is passed to y_2.e with Unit.
                val lambdaContainer = settingsFactory.changedInstance(layoutDirectionChecker)
                var lifecycleState = settingsFactory.rememberedValue()
                if (lambdaContainer || lifecycleState === empty) {
                    lifecycleState = ColorEffect(
                        settingsHeart,
                        layoutDirectionChecker,
                        null
                    )
                    settingsFactory.updateRememberedValue(lifecycleState)
                }
                androidx.compose.runtime.y_2.e(
                    settingsFactory, settingsChecker, lifecycleState as Function2<*, *, *>
                )
                val animatedState = layoutDirectionChecker.animationState
                val fabAction = settingsFactory.changed(animatedState)
                var bnvFab = settingsFactory.rememberedValue()
                // ColorReader is rebuilt when animationState changes, and second receives this
                // reader function rather than a current value to build the returned Modifier.
                if (fabAction || bnvFab === empty) {
                    bnvFab = ColorReader(animatedState, 2)
                    settingsFactory.updateRememberedValue(bnvFab)
                }
                val infoSheetState = bnvFab as Function0<*>
                val size = (second as Function1<Any?, *>).invoke(infoSheetState) as Modifier
                settingsFactory.end(false)
                return size
            }

            else -> {
                val ngh = p1 as Function2<Any?, Any?, *>
                val composer = p2 as ComposerImpl
                var t = (p3 as Number).toInt()
                // When neither bit of mask 6 is set in p3, 4 is added if changedInstance reports
                // p1 as changed and 2 if not. Example: p3 = 16 with an unchanged p1 becomes 18,
                // and 18 and 0x13 is 18, so a skipping composer skips; p3 = 0 becomes 2 and the
                // body runs.
                if ((t and 6) == 0) {
                    t = t or if (composer.changedInstance(ngh)) 4 else 2
                }
                if ((t and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Both tweens get 150 as their first argument; the second is 75 unless the
                    // first list holds exactly one non-null entry, which gives 0.
                    val focusDelta = (first as ArrayList<*>).filterNotNull().size
                    val onPageChange = if (focusDelta != 1) 75 else 0
                    val backAction = TweenSpecBuilder(150, onPageChange, FadeSpecs.fadeEasing)
                    val clipToOutlineCheck = composer.changedInstance(null)
                    val drawerContent = second as DrawerContentHolder
                    // LabelAction 26 capturing the drawer holder is rebuilt when either
                    // changedInstance check reports a change.
                    val pressAction = clipToOutlineCheck or composer.changedInstance(drawerContent)
                    var popupVisible = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (pressAction || popupVisible === empty) {
                        popupVisible = LabelAction(26, drawerContent)
                        composer.updateRememberedValue(popupVisible)
                    }
                    val showMoreMenu = popupVisible as Function0<*>
                    var expanded = composer.rememberedValue()
                    // Two AnimatedStates are remembered once from F0.f_2.a, starting at 0.0f and
                    // 0.8f; TransitionEffect drives the first and ScaleEffect the second, each
                    // passed to y_2.e with true.
                    if (expanded === empty) {
                        expanded = F0.f_2.a(0.0f)
                        composer.updateRememberedValue(expanded)
                    }
                    val handlerposition = expanded as AnimatedState
                    val animationPlaying = composer.changedInstance(handlerposition) or
                        composer.changed(true) or
                        composer.changedInstance(backAction) or
                        composer.changed(showMoreMenu)
                    var menuHandler = composer.rememberedValue()
                    if (animationPlaying || menuHandler === empty) {
                        menuHandler = TransitionEffect(
                            handlerposition,
                            backAction, showMoreMenu, null
                        )
                        composer.updateRememberedValue(menuHandler)
                    }
                    androidx.compose.runtime.y_2.e(
                        composer, true, menuHandler as Function2<*, *, *>
                    )
                    val userPresetLicenses = handlerposition.animationState
                    val floatFading = FadeSpecs.scaleEasing
                    val loaderTicket = TweenSpecBuilder(150, onPageChange, floatFading)
                    var callRegisterRequest = composer.rememberedValue()
                    if (callRegisterRequest === empty) {
                        callRegisterRequest = F0.f_2.a(0.8f)
                        composer.updateRememberedValue(callRegisterRequest)
                    }
                    val floatRandom = callRegisterRequest as AnimatedState
                    val updateAnimations = composer.changedInstance(floatRandom) or
                        composer.changed(true) or
                        composer.changedInstance(loaderTicket)
                    var purchaseActivation = composer.rememberedValue()
                    if (updateAnimations || purchaseActivation === empty) {
                        purchaseActivation = ScaleEffect(floatRandom, loaderTicket, null)
                        composer.updateRememberedValue(purchaseActivation)
                    }
                    androidx.compose.runtime.y_2.e(
                        composer, true, purchaseActivation as Function2<*, *, *>
                    )
                    val buttonSate = floatRandom.animationState
                    // Both animated values are read at composition time: the state started at 0.8f
                    // fills the first two float arguments and the one started at 0.0f the third.
                    val key = GraphicsLayerModifierKt.graphicsLayer(
                        n1.n_2.a, (buttonSate.valueState.value as Number).toFloat(), (buttonSate.valueState.value as Number).toFloat(),
                        (userPresetLicenses.valueState.value as Number).toFloat(), 0.0f, null, 131064
                    )
                    val restoreRequest = composer.changedInstance(null)
                    var expanded2 = composer.rememberedValue()
                    if (restoreRequest || expanded2 === empty) {
                        expanded2 = Clickable(1, 6)
                        composer.updateRememberedValue(expanded2)
                    }
                    val alignment = ClickableModifier.attach(key, false, expanded2 as Function1<*, *>)
                    // The body then emits one node: after startNode it sets the measure policy,
                    // composition locals, key hash and modifier, runs p1 as content, and end(true)
                    // closes the node group.
                    val container = BoxKt.boxMeasurePolicy(Alignment.topStart, false)
                    val remembers = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materialize(composer, alignment)
                    val defaultItems = M1.i_2.b
                    composer.startNode()
                    // A node is created from M1.i_2.b only while inserting; on recomposition the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(defaultItems)
                    } else {
                        composer.useNode()
                    }
                    androidx.compose.runtime.y_2.C(composer, container, M1.i_2.f)
                    androidx.compose.runtime.y_2.C(composer, localMap, M1.i_2.e)
                    val setter = M1.i_2.i
                    // The key hash setter runs only when inserting or when the stored value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != remembers) {
                        A7.d_2.t(remembers, composer, remembers, setter)
                    }
                    androidx.compose.runtime.y_2.C(composer, modifier, M1.i_2.c)
                    // p1 receives t masked with 14, so only the 2, 4 and 8 bits of the adjusted
                    // flags reach it.
                    ngh.invoke(composer, t and 14)
                    composer.end(true)
                }
                return Unit
            }
        }
    }
}

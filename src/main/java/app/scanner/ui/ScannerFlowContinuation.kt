/*
 * Acts as the transform for combine calls that pair a scanner's step flow with a Boolean flag, for
 * several scanner view models. CheckScannerViewModel builds previewState from uiState and
 * previewEnabled through case 0. An instance created with a null completion serves as a template:
 * each invoke copies receiver and caseIndex into a fresh instance, stores the two combined values,
 * and runs invokeSuspend at once, which returns without suspending. When the flag is off, most
 * cases reset the receiver's step flow to its starting step. When it is on, the starting step
 * either opens the intro screen once or moves the flow to a fixed state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scanner.ui

import app.camera3.CameraViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.creditcard.scan.CreditCardScannerController
import app.creditcard.scan.CardSearchingStep
import app.creditcard.scan.CreditCardScanStep
import app.creditcard.scan.ScanningState as CreditCardScanningState
import app.documentdata.DocumentDataExtractorViewModelImpl
import app.documentdata.DocumentDataScanStep
import app.documentdata.EmptyDetectionState
import app.mrz.ui.MrzScannerViewModel
import app.mrz.ui.ScannerState
import app.mrz.ui.IdleState
import app.mrz.ui.FinishedState
import app.textpattern.Initial
import app.textpattern.ScanState
import app.textpattern.Scanning
import app.textpattern.TextPatternScannerViewModel
import app.vin2.PresentationState
import app.vin2.DefaultVinScannerViewModel
import app.camera5.CameraScreenViewModel
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.ui_v2.document.configuration.UserGuidanceVisibility

/**
 * Suspend lambda shared by the scanner view models. [caseIndex] selects which
 * view model's flows are combined.
 */
internal class ScannerFlowContinuation(
    private val receiver: CameraViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val caseIndex: Int,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Holds the step value from the combined pair. In case 2 this is the second argument rather
     * than the first.
     */
    private var result: Any? = null
    /**
     * Holds the combined Boolean flag. Since each invoke makes a fresh instance, concurrent calls
     * never share these two fields.
     */
    private var enabled: Boolean = false

    /**
     * p3 is the caller's continuation and becomes the new instance's completion. p1 and p2 are
     * cast to the types the chosen case expects, so a mismatched pairing throws ClassCastException
     * here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 0).apply {
            result = p1 as CheckScannerState; enabled = p2 as Boolean
        }).invokeSuspend(Result.success(Unit))
        1 -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 1).apply {
            result = p1 as CreditCardScanStep; enabled = p2 as Boolean
        }).invokeSuspend(Result.success(Unit))
        // Case 2 takes the flag first and the step second, the reverse of the other cases, and it
        // does not cast the step.
        2 -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 2).apply {
            enabled = p1 as Boolean; result = p2
        }).invokeSuspend(Result.success(Unit))
        3 -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 3).apply {
            result = p1 as DocumentDataScanStep; enabled = p2 as Boolean
        }).invokeSuspend(Result.success(Unit))
        4 -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 4).apply {
            result = p1 as ScannerState; enabled = p2 as Boolean
        }).invokeSuspend(Result.success(Unit))
        5 -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 5).apply {
            result = p1 as ScanState; enabled = p2 as Boolean
        }).invokeSuspend(Result.success(Unit))
        else -> (ScannerFlowContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?, 6).apply {
            // Any caseIndex outside 0 to 5 lands here and is rebuilt as 6, so invokeSuspend also
            // takes its else branch, the VIN case.
            result = p1 as PresentationState; enabled = p2 as Boolean
        }).invokeSuspend(Result.success(Unit))
    }

    /**
     * Ignores its argument and reads only the fields that invoke set. Each branch casts receiver
     * to the view model its case serves.
     */
    override fun invokeSuspend(p: Result<Any?>): Any? {
        val r = receiver
        val o = result
        when (caseIndex) {
            0 -> {
                COROUTINE_SUSPENDED
                // Example: with the preview enabled, a ScanningState passes through unchanged.
                // With it disabled, uiState itself is set to ScannerNone, so the combined flow
                // also yields ScannerNone.
                return if (enabled) o else ScannerNone.also { (r as CheckScannerController).uiState.value = it }
            }
            1 -> {
                COROUTINE_SUSPENDED
                o as CreditCardScanStep
                val on = enabled
                r as CreditCardScannerController
                val flow = r.overlayState
                if (on) {
                    if (o == CardSearchingStep) {
                        // userGuidanceShown makes the automatic intro open at most once. On later
                        // arrivals at CardSearchingStep, the overlay moves to a nothing-detected,
                        // nothing-found scanning state instead, and the incoming step is still
                        // returned.
                        if (!r.userGuidanceShown && r.configuration.introScreen.showAutomatically) {
                            r.introScreenVisible.value = true
                            r.userGuidanceShown = true
                        } else {
                            flow.value = CreditCardScanningState(
                                DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                                CreditCardScanningStatus.ERROR_NOTHING_FOUND,
                            )
                        }
                    }
                } else {
                    // With the flag off, the overlay is forced back to CardSearchingStep and that
                    // step is returned, whatever the incoming step was.
                    flow.value = CardSearchingStep
                    return CardSearchingStep
                }
                return o
            }
            2 -> {
                COROUTINE_SUSPENDED
                val on = enabled
                val step = result
                // Returns a Boolean rather than a step. For ScanNoDocument, ENABLED visibility
                // gives true either way, and AUTO_CAPTURE_ONLY gives true only when the flag is
                // true. Any other step gives false.
                return if (step is ScanNoDocument) {
                    r as CameraScreenViewModel
                    r.config.polygon.visibility == UserGuidanceVisibility.ENABLED ||
                        (r.config.polygon.visibility == UserGuidanceVisibility.AUTO_CAPTURE_ONLY && on)
                } else false
            }
            3 -> {
                COROUTINE_SUSPENDED
                o as DocumentDataScanStep
                // Same shape as case 0, with EmptyDetectionState written to detectionState when
                // the flag is off.
                return if (enabled) o else EmptyDetectionState.also { (r as DocumentDataExtractorViewModelImpl).detectionState.value = it }
            }
            4 -> {
                COROUTINE_SUSPENDED
                o as ScannerState
                val on = enabled
                r as MrzScannerViewModel
                val flow = r.scannerState
                if (on) {
                    // IdleState opens the intro once if configured to; otherwise scannerState is
                    // set to FinishedState. Any other step passes through unchanged.
                    if (o == IdleState) {
                        if (!r.userGuidanceShown && r.configuration.introScreen.showAutomatically) {
                            r.introScreenVisible.value = true
                            r.userGuidanceShown = true
                        } else {
                            flow.value = FinishedState
                        }
                    }
                } else {
                    flow.value = IdleState
                    return IdleState
                }
                return o
            }
            5 -> {
                COROUTINE_SUSPENDED
                o as ScanState
                val on = enabled
                r as TextPatternScannerViewModel
                val flow = r.scanState
                if (on) {
                    // Same pattern. Initial either opens the intro screen once or sets
                    // Scanning.
                    if (o == Initial) {
                        if (!r.userGuidanceShown && r.configuration.introScreen.showAutomatically) {
                            r.introScreenVisible.value = true
                            r.userGuidanceShown = true
                        } else {
                            // After the intro has been shown, or when it is not shown
                            // automatically, Initial moves scanState to Scanning.
                            flow.value = Scanning
                        }
                    }
                } else {
                    flow.value = Initial
                    return Initial
                }
                return o
            }
            else -> {
                COROUTINE_SUSPENDED
                o as PresentationState
                val on = enabled
                r as DefaultVinScannerViewModel
                val flow = r.scannerState
                if (on) {
                    // StartingState opens the intro once if configured to; otherwise scannerState
                    // becomes StoppedState. When the flag is off, StartingState is restored and
                    // returned.
                    if (o == app.vin2.StartingState) {
                        if (!r.userGuidanceShown && r.configuration.introScreen.showAutomatically) {
                            r.introScreenVisible.value = true
                            r.userGuidanceShown = true
                        } else {
                            flow.value = app.vin2.StoppedState
                        }
                    }
                } else {
                    flow.value = app.vin2.StartingState
                    return app.vin2.StartingState
                }
                return o
            }
        }
    }
}

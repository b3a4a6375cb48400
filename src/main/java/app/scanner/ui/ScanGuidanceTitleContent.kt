/*
 * Chooses a localized status title for the active scanner screen and draws it through
 * UserGuidance.Content. kind selects one of three paths: check (0), credit card (1) or document
 * data (any other value). Each path casts configuration and state to that screen's types and maps
 * the step and its detection or card status to one of the configuration's title strings. It then
 * passes that text into a copy of the configured title. Every W call is paired with a p(false)
 * call on the same path, and the pairs close from inner to outer.
 */
package app.scanner.ui

import E0.l_2
import Za.p_2
import android.os.Parcelable
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import app.creditcard.scan.CardSearchingStep
import app.creditcard.scan.CreditCardScanStep
import app.creditcard.scan.ScanningState as CreditCardScanningState
import app.documentdata.DocumentDataScanStep
import app.documentdata.EmptyDetectionState
import app.documentdata.ScanningState as DocumentDataScanningState
import app.ui.LocalizationUtils
import app.ui.UserGuidance
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import n1.n_2
import nb.d_2

// Shows the scan status guidance title for the current scanner step; every resolved text sits in its own replaceable group.
class ScanGuidanceTitleContent(
    @JvmField val configuration: Parcelable,
    @JvmField val kind: Int
) : d_2<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Called with four untyped arguments to fit d_2. Scope, state and composer are cast on entry,
     * so a state or configuration of the wrong type for kind fails with ClassCastException before
     * anything is drawn. The guidance is emitted only as a side effect, and nothing is drawn when
     * the step yields no text.
     */
    override fun invoke(scope: Any?, state: Any?, composer: Any?, unusedInt: Any?): Any? {
        // kind is fixed at construction, so one instance always renders the same scanner type. For
        // example, kind 2 and kind -1 both take the document data path.
        when (kind) {
            0 -> {
                scope as l_2
                val step = state as CheckScannerState
                val currentComposer = composer as m_2
                (unusedInt as Number).toInt()
                val composerImpl = currentComposer as r_2
                // Opens the outermost pair for the check path. Its matching p(false) runs only
                // after the step has been mapped, so every inner pair must already be closed by
                // then.
                composerImpl.W(415719142)
                val config = configuration as CheckScannerScreenConfiguration
                // NoOp falls back to the plain configured title text rather than a state title.
                // Capturing and completed steps both show the scanning progress title.
                val scanUXText = when (step) {
                    is NoOp -> {
                        composerImpl.W(74145585)
                        val text = LocalizationUtils.localizedString(config.scanStatusUserGuidance.title.text, composerImpl)
                        composerImpl.p(false)
                        text
                    }
                    is ScanningState -> {
                        composerImpl.W(-1996352634)
                        // Detection problems take precedence over the card status. A too small,
                        // badly angled or too dark detection picks its matching title whatever the
                        // card status is. For example, OK_BUT_TOO_DARK with a card status named
                        // SUCCESS still shows tooDark.
                        val text = when (step.detectionStatus) {
                            DocumentDetectionStatus.OK_BUT_TOO_SMALL -> {
                                composerImpl.W(74152305)
                                val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.tooSmall, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.OK_BUT_BAD_ANGLES -> {
                                composerImpl.W(74156241)
                                val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.badPerspective, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.OK_BUT_TOO_DARK -> {
                                composerImpl.W(74159889)
                                val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.tooDark, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            else -> {
                                composerImpl.W(-1995969381)
                                // Matches on the status constant's name as a string, so these
                                // literals must stay in step with that enum's constant names.
                                // SUCCESS and INCOMPLETE_VALIDATION both map to scanningProgress.
                                // Any other name reaches the branch that throws.
                                val statusText = when (step.cardStatus.name) {
                                    "ERROR_NOTHING_FOUND" -> {
                                        composerImpl.W(74165649)
                                        val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.noCheckFound, composerImpl)
                                        composerImpl.p(false)
                                        titleText
                                    }
                                    "SUCCESS" -> {
                                        composerImpl.W(74169841)
                                        val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.scanningProgress, composerImpl)
                                        composerImpl.p(false)
                                        titleText
                                    }
                                    "INCOMPLETE_VALIDATION" -> {
                                        composerImpl.W(74174481)
                                        val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.scanningProgress, composerImpl)
                                        composerImpl.p(false)
                                        titleText
                                    }
                                    else -> {
                                        composerImpl.W(74161223)
                                        composerImpl.p(false)
                                        // This branch closes its own pair before p_2(0) is thrown,
                                        // so no title is produced and the exception leaves this
                                        // method.
                                        throw p_2(0)
                                    }
                                }
                                composerImpl.p(false)
                                statusText
                            }
                        }
                        // Closes the scanning-state pair only after the nested status pair has
                        // closed, which keeps the nesting order W, W, p, p.
                        composerImpl.p(false)
                        text
                    }
                    is CapturingState -> {
                        composerImpl.W(74179409)
                        val text = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.scanningProgress, composerImpl)
                        composerImpl.p(false)
                        text
                    }
                    is CompleteStep -> {
                        composerImpl.W(74183825)
                        val text = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.scanningProgress, composerImpl)
                        composerImpl.p(false)
                        text
                    }
                    else -> {
                        // Any other step type yields null, which makes the let below skip drawing.
                        // An unrecognized step therefore leaves the area empty rather than
                        // failing.
                        composerImpl.W(-1995245129)
                        composerImpl.p(false)
                        null
                    }
                }
                composerImpl.p(false)
                // The configured title is copied with only its text replaced, so its other title
                // settings carry over. Visibility and background come straight from the same
                // guidance configuration. The remaining arguments are the same fixed values on all
                // three paths.
                scanUXText?.let { text ->
                    UserGuidance.Content(
                        c_2.n(n_2.a, 3),
                        config.scanStatusUserGuidance.visibility,
                        config.scanStatusUserGuidance.background,
                        config.scanStatusUserGuidance.title.copy(text = text),
                        androidx.compose.foundation.layout.a_2.a(),
                        u1.L_2.a,
                        currentComposer,
                        6,
                        48
                    )
                }
            }
            // The credit card path has the same layout as the check path but no capturing or
            // completed step cases. Only CardSearchingStep and the scanning state produce text.
            1 -> {
                scope as l_2
                val step = state as CreditCardScanStep
                val currentComposer = composer as m_2
                (unusedInt as Number).toInt()
                val composerImpl = currentComposer as r_2
                composerImpl.W(-337171912)
                val config = configuration as CreditCardScannerScreenConfiguration
                val scanUXText = when (step) {
                    is CardSearchingStep -> {
                        composerImpl.W(-1899651229)
                        val text = LocalizationUtils.localizedString(config.scanStatusUserGuidance.title.text, composerImpl)
                        composerImpl.p(false)
                        text
                    }
                    is CreditCardScanningState -> {
                        composerImpl.W(1240457153)
                        // Same precedence as the check path: the three detection problems are
                        // checked before the card status is looked at.
                        val text = when (step.detectionStatus) {
                            DocumentDetectionStatus.OK_BUT_TOO_SMALL -> {
                                composerImpl.W(-1899644413)
                                val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.tooSmall, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.OK_BUT_BAD_ANGLES -> {
                                composerImpl.W(-1899640477)
                                val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.badPerspective, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.OK_BUT_TOO_DARK -> {
                                composerImpl.W(-1899636829)
                                val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.tooDark, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            else -> {
                                composerImpl.W(1240840406)
                                // Differs from the check path in two names. The not found title is
                                // noCardFound, and the in-progress name is INCOMPLETE instead of
                                // INCOMPLETE_VALIDATION, so a status named INCOMPLETE_VALIDATION
                                // would throw here.
                                val statusText = when (step.cardStatus.name) {
                                    "ERROR_NOTHING_FOUND" -> {
                                        composerImpl.W(-1899631453)
                                        val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.noCardFound, composerImpl)
                                        composerImpl.p(false)
                                        titleText
                                    }
                                    "SUCCESS" -> {
                                        composerImpl.W(-1899627613)
                                        val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.scanningProgress, composerImpl)
                                        composerImpl.p(false)
                                        titleText
                                    }
                                    "INCOMPLETE" -> {
                                        composerImpl.W(-1899623677)
                                        val titleText = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.scanningProgress, composerImpl)
                                        composerImpl.p(false)
                                        titleText
                                    }
                                    else -> {
                                        composerImpl.W(-1899635540)
                                        composerImpl.p(false)
                                        // As on the check path, this branch closes its pair before
                                        // the throw.
                                        throw p_2(0)
                                    }
                                }
                                composerImpl.p(false)
                                statusText
                            }
                        }
                        composerImpl.p(false)
                        text
                    }

                    else -> {
                        // Any step other than the two handled types draws nothing.
                        composerImpl.W(1241248613)
                        composerImpl.p(false)
                        null
                    }
                }
                composerImpl.p(false)
                // Draws only when a title was resolved; the null from the fallback branch skips
                // the call entirely.
                scanUXText?.let { text ->
                    UserGuidance.Content(
                        c_2.n(n_2.a, 3),
                        config.scanStatusUserGuidance.visibility,
                        config.scanStatusUserGuidance.background,
                        config.scanStatusUserGuidance.title.copy(text = text),
                        androidx.compose.foundation.layout.a_2.a(),
                        u1.L_2.a,
                        currentComposer,
                        6,
                        48
                    )
                }
            }
            else -> {
                // The document data path runs for every kind other than 0 and 1. Unlike the other
                // two paths, no branch here throws.
                scope as l_2
                val step = state as DocumentDataScanStep
                val currentComposer = composer as m_2
                (unusedInt as Number).toInt()
                val composerImpl = currentComposer as r_2
                composerImpl.W(526190544)
                val config = configuration as DocumentDataExtractorScreenConfiguration
                val scanUXText = when (step) {
                    is EmptyDetectionState -> {
                        // An empty detection shows the noDocumentFound title. This is the same
                        // text as an ERROR_NOTHING_DETECTED status during scanning, rather than
                        // the plain title text the other paths use for their searching step.
                        composerImpl.W(-1137019973)
                        val text = LocalizationUtils.localizedString(config.scanStatusUserGuidance.statesTitles.noDocumentFound, composerImpl)
                        composerImpl.p(false)
                        text
                    }
                    is DocumentDataScanningState -> {
                        composerImpl.W(-887807819)
                        // Read once, so all five detection branches pull from the same
                        // statesTitles object.
                        val statesTitles = config.scanStatusUserGuidance.statesTitles
                        // Only the detection status decides the text here; there is no card status
                        // lookup. Any status not named below shows the progress title rather than
                        // throwing.
                        val text = when (step.detectionStatus) {
                            DocumentDetectionStatus.OK_BUT_TOO_SMALL -> {
                                composerImpl.W(-1137013925)
                                val titleText = LocalizationUtils.localizedString(statesTitles.tooSmall, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.OK_BUT_BAD_ANGLES -> {
                                composerImpl.W(-1137009989)
                                val titleText = LocalizationUtils.localizedString(statesTitles.badPerspective, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.OK_BUT_TOO_DARK -> {
                                composerImpl.W(-1137006341)
                                val titleText = LocalizationUtils.localizedString(statesTitles.tooDark, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            DocumentDetectionStatus.ERROR_NOTHING_DETECTED -> {
                                composerImpl.W(-1137002213)
                                val titleText = LocalizationUtils.localizedString(statesTitles.noDocumentFound, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                            else -> {
                                composerImpl.W(-1136999397)
                                val titleText = LocalizationUtils.localizedString(statesTitles.scanningProgress, composerImpl)
                                composerImpl.p(false)
                                titleText
                            }
                        }
                        composerImpl.p(false)
                        text
                    }
                    else -> {
                        // Steps that are neither empty nor scanning draw nothing.
                        composerImpl.W(-887212403)
                        composerImpl.p(false)
                        null
                    }
                }
                composerImpl.p(false)
                scanUXText?.let { text ->
                    UserGuidance.Content(
                        c_2.n(n_2.a, 3),
                        config.scanStatusUserGuidance.visibility,
                        config.scanStatusUserGuidance.background,
                        config.scanStatusUserGuidance.title.copy(text = text),
                        androidx.compose.foundation.layout.a_2.a(),
                        u1.L_2.a,
                        currentComposer,
                        6,
                        48
                    )
                }
            }
        }
        // Unit is returned on every path that does not throw, which fits the Any? return type
        // required by d_2.
        return Unit
    }
}

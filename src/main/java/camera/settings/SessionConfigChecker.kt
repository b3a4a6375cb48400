/*
 * Answers whether a camera session configuration is supported by turning it into a graph
 * configuration and running a support check on it, blocking until the check returns. Each call
 * builds fresh surface and stream registries, a new session state and quirks loaded from
 * cameraQuirks, so no graph state carries over between calls. The mode given at construction
 * decides only which check runs, because the graph is built the same way in both branches.
 */
package camera.settings

import app.camera.CharacteristicsReader
import camera.mock.tasks.ConfigSupportTask
import compat.CompatQuirks
import core.Quirks
import core.SessionConfig
import graph.ConfigSupportQuery
import graph.GraphConfig
import graph.GraphConfigBuilder
import graph.StreamRegistry
import graph.SurfaceRegistry
import identity.CameraIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import pipe.CaptureCallback
import pipe.CharacteristicsHolder
import quirks.CameraQuirks
import usecase.SessionState
import validation.SessionConfigValidator
import kotlin.coroutines.EmptyCoroutineContext

internal class SessionConfigChecker(
    val cameraMetadata: CharacteristicsHolder,
    val cameraPipe: CaptureCallback,
    val cameraQuirks: CameraQuirks,
    val mode: Int,
) : SessionConfigValidator {
    /**
     * Blocks the calling thread through runBlocking, and the Boolean that the check returns
     * becomes the answer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun isSupported(sessionConfig: SessionConfig): Boolean =
        when (mode) {
            // Mode 0 runs a ConfigSupportTask of kind 1, and every other mode runs a
            // ConfigSupportQuery.
            0 -> {
                val surfaceRegistry = SurfaceRegistry()
                val streamRegistry = StreamRegistry()
                // Throws ClassCastException if cameraMetadata is not a CharacteristicsReader.
                val cameraIdentifier =
                    CameraIdentifier(
                        (cameraMetadata as CharacteristicsReader).cameraId,
                    )
                val sessionState = SessionState()
                // Quirks are loaded anew on each call and wrapped in CompatQuirks, and the builder
                // also receives cameraQuirks itself.
                val quirks: Quirks = cameraQuirks.loadQuirks()
                val compatQuirks = CompatQuirks(quirks)
                val builder =
                    GraphConfigBuilder(
                        surfaceRegistry,
                        streamRegistry,
                        cameraIdentifier,
                        cameraQuirks,
                        sessionState,
                        compatQuirks,
                        cameraMetadata,
                        null,
                        null,
                    )

                val graphConfig: GraphConfig =
                    GraphConfigBuilder.build(
                        builder,
                        sessionConfig,
                    )
                // The checker passes itself to the task along with the built graph.
                val task = ConfigSupportTask(this, graphConfig, null, 1)
                runBlocking(EmptyCoroutineContext, task as suspend CoroutineScope.() -> Boolean)
            }
            else -> {
                val surfaceRegistry = SurfaceRegistry()
                val streamRegistry = StreamRegistry()
                val cameraIdentifier =
                    CameraIdentifier(
                        (cameraMetadata as CharacteristicsReader).cameraId,
                    )
                val sessionState = SessionState()
                val quirks: Quirks = cameraQuirks.loadQuirks()
                val compatQuirks = CompatQuirks(quirks)
                val builder =
                    GraphConfigBuilder(
                        surfaceRegistry,
                        streamRegistry,
                        cameraIdentifier,
                        cameraQuirks,
                        sessionState,
                        compatQuirks,
                        cameraMetadata,
                        null,
                        null,
                    )

                val graphConfig: GraphConfig =
                    GraphConfigBuilder.build(
                        builder,
                        sessionConfig,
                    )
                // Follows the same build path as mode 0 but checks through ConfigSupportQuery,
                // which takes no kind.
                val query = ConfigSupportQuery(this, graphConfig, null)
                runBlocking(EmptyCoroutineContext, query as suspend CoroutineScope.() -> Boolean)
            }
        }
}

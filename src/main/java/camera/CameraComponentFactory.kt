/*
 * Builds camera pipeline objects for a dependency graph: each provider instance holds a fixed
 * index, and get() uses it to choose which of twelve objects to assemble. The parts come from the
 * holder, the CameraModules providers and the CameraDependencies providers. Most cases cast a
 * provider's result to the type they expect, so wiring a provider to the wrong index fails with a
 * ClassCastException when get() runs. Some collaborators are passed on as providers rather than
 * resolved values, so the receiving object does the lookup itself. The quirk list from
 * CameraQuirksHolder decides which flash handler and which surface policy are used.
 */
package camera

import capture.CaptureCallback

import app.scan.ui.NullChecks

import com.google.android.gms.common.internal.i_2

import compat.Defaults
import compat.FlashHandler
import compat.SurfacePolicy
import compat.TorchCorrectionPipeline

import config.ComponentConfig

import core.LazyFactory

import di.Provider2

import flash.TorchFlashControl

import app.ui.Logger2

import quirks.CameraQuirksHolder

import session.CameraSessionStatus

import android.util.Log

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk

import state.CameraStateController
import state.CaptureSessionState
import state.DeviceProperties
import state.StateAdapter

import usecase.CameraGraphHandle
import usecase.CameraThreads
import usecase.CaptureCoordinator
import usecase.CaptureSettings
import usecase.FocusHandler
import usecase.FrameMonitor
import usecase.GraphListener
import usecase.GraphManager
import usecase.RequestControl
import usecase.RequestListener
import usecase.SessionRunner
import usecase.StillCapturePipeline
import usecase.SurfaceConfigurator
import usecase.TorchSwitch

import zoom.ZoomRatioCalculator

/**
 * Each instance keeps one index for its whole life. holder supplies the p_2 fields read in cases 4
 * and 10, and modules and dependencies supply every other provider.
 */
class CameraComponentFactory(
    val holder: CameraDevicesHolder,
    val modules: CameraModules,
    val dependencies: CameraDependencies,
    val index: Int
) : Provider2 {
    // The index selects which binding this provider creates
    override fun get(): Any {
        // Index 0 gives a GraphManager, 1 a DeferredGraphContext, 2 and 11 existing repository
        // values, 3 RequestControl, 4 SessionRunner, 5 a still capture pipeline, 6
        // CaptureCoordinator, 7 CameraStateController, 8 FrameMonitor, 9 TorchCorrectionPipeline
        // and 10 SurfaceConfigurator. Any other index throws an AssertionError that carries the
        // index.
        when (index) {
            0 -> {
                return GraphManager(
                    dependencies.graphContextProvider.get() as DeferredGraphContext,
                    modules.cameraThreadsProvider.get() as CameraThreads,
                    dependencies.configProvider.get() as ComponentConfig,
                    dependencies.graphListenerProvider.get() as GraphListener,
                    dependencies.surfaceProvider,
                    dependencies.sessionStateProvider,
                    dependencies.controlsProvider
                )
            }
            1 -> {
                val repository = dependencies.graphRepository
                val surfaceConfig = modules.stateAdapterProvider.get() as StateAdapter
                if (Logger2.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)")
                }
                // The two suppliers wrap the same repository and differ only in their index
                // argument, 0 or 1. The context receives these suppliers, not values taken from
                // them, next to the current configState.
                val spec1 = GraphContextSupplier(repository, 0)
                val spec2 = GraphContextSupplier(repository, 1)
                return DeferredGraphContext(
                    spec1,
                    surfaceConfig,
                    repository.configState,
                    spec2
                )
            }
            2 -> {
                // No new object is created here: the repository's existing graphState is returned
                // as it is.
                return dependencies.graphRepository.graphState
            }
            3 -> {
                return RequestControl(dependencies.requestProvider, modules.cameraThreadsProvider.get() as CameraThreads)
            }
            4 -> {
                return SessionRunner(
                    dependencies.controlsProvider,
                    dependencies.sessionProvider,
                    dependencies.graphContextProvider.get() as DeferredGraphContext,
                    dependencies.surfaceProvider,
                    modules.cameraThreadsProvider.get() as CameraThreads,
                    holder.provider.f as CameraSessionStatus
                )
            }
            5 -> {
                val androidx_camera_video = dependencies.capturePipelineImplProvider
                val lazy = dependencies.capturePipelineTorchCorrectionProvider
                // isEnabled is read on every call, so changing it changes which implementation
                // later lookups receive. Only the chosen provider's get() is invoked.
                val pipeline = if (TorchCorrectionPipeline.isEnabled) {
                    lazy.get() as StillCapturePipeline
                } else {
                    androidx_camera_video.get() as StillCapturePipeline
                }
                NullChecks.checkNotNull(pipeline)
                return pipeline
            }
            6 -> {
                val cameraView = dependencies.stateControllerProvider.get() as CameraStateController
                val captureSettings = modules.captureSettingsProvider.get() as CaptureSettings
                val torchSwitch = modules.torchSwitchProvider.get() as TorchSwitch
                val requestListener = modules.requestListenerProvider.get() as RequestListener
                val cameraThreads = modules.cameraThreadsProvider.get() as CameraThreads
                val focusHandler = modules.focusHandlerProvider.get() as FocusHandler
                val camera2Cache = modules.cameraQuirksProvider.get() as CameraQuirksHolder
                val cameraDevices = modules.devicesHolder.get()
                val handler = modules.zoomCalculatorProvider.get() as ZoomRatioCalculator
                // Devices with UseTorchAsFlashQuirk get a new TorchFlashControl, wired with the
                // same quirks holder, device registry and zoom calculator fetched above. All other
                // devices share Defaults.defaultFlashHandler.
                val flashHandler: FlashHandler = if (camera2Cache.quirkList().contains(UseTorchAsFlashQuirk::class.java)) {
                    val flashControl = TorchFlashControl()
                    flashControl.cameraQuirks = camera2Cache
                    flashControl.cameraDevices = cameraDevices
                    flashControl.zoomCalculator = handler
                    flashControl.lazyState = LazyFactory.create(io.gallero.sdk.creditcard.a_2(25, flashControl))
                    flashControl
                } else {
                    Defaults.defaultFlashHandler
                }
                return CaptureCoordinator(
                    cameraView,
                    captureSettings,
                    torchSwitch,
                    requestListener,
                    cameraThreads,
                    focusHandler,
                    flashHandler,
                    modules.graphHandleProvider.get() as CameraGraphHandle,
                    dependencies.sessionProvider,
                    dependencies.graphContextProvider.get() as DeferredGraphContext
                )
            }
            7 -> {
                return CameraStateController(
                    modules.graphHandleProvider.get() as CameraGraphHandle,
                    dependencies.graphContextProvider.get() as DeferredGraphContext,
                    modules.devicePropertiesProvider.get() as DeviceProperties,
                    modules.cameraThreadsProvider.get() as CameraThreads,
                    modules.deviceInfo()
                )
            }
            8 -> {
                return FrameMonitor(
                    dependencies.graphContextProvider.get() as DeferredGraphContext,
                    modules.deviceInfo()
                )
            }
            9 -> {
                return TorchCorrectionPipeline(
                    modules.graphHandleProvider.get() as CameraGraphHandle,
                    dependencies.capturePipelineImplProvider,
                    modules.cameraThreadsProvider.get() as CameraThreads,
                    modules.torchSwitchProvider.get() as TorchSwitch
                )
            }
            10 -> {
                val cameraThreads = modules.cameraThreadsProvider.get() as CameraThreads
                // The CaptureCallback comes from field c of the holder's provider and goes through
                // NullChecks.checkNotNull before the configurator is built.
                val camera2Cache = holder.provider.c as CaptureCallback
                NullChecks.checkNotNull(camera2Cache)
                val quirksHolder = modules.cameraQuirksProvider.get() as CameraQuirksHolder
                val quirks = quirksHolder.quirkList()
                // Any one of these three surface quirks switches to a fresh i_2 policy on each
                // call. With none of them present, the shared default surface policy is used.
                val cameraQuirks: SurfacePolicy = if (quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk::class.java) || quirks.contains(PreviewOrientationIncorrectQuirk::class.java) || quirks.contains(TextureViewIsClosedQuirk::class.java)) {
                    i_2()
                } else {
                    Defaults.defaultSurfacePolicy
                }
                return SurfaceConfigurator(
                    cameraThreads,
                    camera2Cache,
                    cameraQuirks,
                    dependencies.sessionStateProvider.get() as CaptureSessionState
                )
            }
            // Like index 2, this returns an existing repository value, here graphConfig, and
            // creates nothing new.
            11 -> {
                return dependencies.graphRepository.graphConfig
            }
            else -> throw AssertionError(index)
        }
    }
}

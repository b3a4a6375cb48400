/*
 * Each kind selects one branch, which casts the captured value to the type that branch expects.
 * Most branches return what a call on that typed value yields. Kinds 4, 19 and 22 have side
 * effects: kind 4 registers an observer, kind 19 blocks on a latch and kind 22 resumes a waiter.
 * Kind 18 ignores the value. A value of the wrong type fails with ClassCastException, and every
 * kind outside 0 to 28 falls to the last branch.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.graphics.Shader
import androidx.compose.runtime.Recomposer
import app.descriptors.Descriptor
import app.descriptors.DescriptorImpl
import app.descriptors.DescriptorKind
import app.host.ComponentHost
import app.host.HostController
import app.palette.ReviewPalette
import app.savedstate.SavedStateObserver
import app.savedstate.SavedStateOwner
import app.serializers.DescriptorSupport
import app.serializers.ObjectSerializer
import app.settings.ModeSettings
import app.shader.ColorDimensionBase
import app.startup.StartupGate
import app.ui.SerialDescriptors
import io.gallero.core.SelfDisposable
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner
import io.gallero.sdk_wrapper.document.operations.document.SBDCreateDocumentFromPdfParams
import io.gallero.sdk_wrapper.document.operations.setup.SBDSdkConfiguration
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefClearParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefDeserializeParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefEncodeImageParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefHibernateParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefInfoParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefReleaseParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefSaveImageParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefSerializeParams
import io.gallero.sdk_wrapper.operations.pdf_extraction.SBWrapperExtractFromPdfArguments
import java.util.BitSet
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.math.abs

// Runs one of several deferred computations, selected by kind, over the captured value.
class LazyTask(
  @JvmField val kind: Int,
  @JvmField val value: Any?
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        // The provider is queried on each call, and nothing is cached here.
        return (value as CameraMonitor).serviceProvider.get()
      }

      1 -> {
        var aliasString = ""
        // Any reflection failure leaves the alias string empty and is swallowed.
        try {
          val systemProperties = Class.forName("android.os.SystemProperties")
          aliasString = systemProperties
            .getMethod("get", String::class.java, String::class.java)
            .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "") as String
        } catch (e: Exception) {
        }
        // Parsing stops at the first token that isn't a Long. For example, "5,x,7" gives [5], and
        // an empty string gives [] because its single empty token fails at once.
        val result = buildList {
          for (i in aliasString.split(',')) {
            try {
              add(i.toLong())
            } catch (e: NumberFormatException) {
              break
            }
          }
        }
        val longArray = result.toLongArray()
        // Word n/64 supplies bit n%64, so [5] sets bits 0 and 2, and [0, 1] sets bit 64.
        val bitSet = BitSet.valueOf(longArray)
        val size = bitSet.size()
        // size() is the bit capacity, a multiple of 64 that is 0 only for an empty array.
        // Otherwise it serves as a capacity hint for the set.
        if (size == 0) {
          return emptySet<Int>()
        } else {
          val set = buildSet(size) {
            var i = 0
            // Bit 0 is tested directly because nextSetBit searches from i+1. The loop ends when
            // nextSetBit returns -1, and the MAX_VALUE check keeps i+1 from overflowing. For [5],
            // i goes 0, then 2, then -1, which yields {0, 2}.
            while (i >= 0) {
              if (bitSet.get(i)) {
                add(i)
              }
              if (i == Int.MAX_VALUE) {
                break
              }
              i = bitSet.nextSetBit(i + 1)
            }
          }
          return set
        }
      }

      2 -> {
        // The captured factory runs on every invocation.
        return (value as () -> Executor).invoke()
      }

      3 -> {
        // Kinds 3 and 8 through 17 each hand the value to a static helper of its own class and
        // return that result unchanged.
        return SBDCreateDocumentFromPdfParams.a(value as SBDCreateDocumentFromPdfParams)
      }

      4 -> {
        val owner = value as SavedStateOwner
        // Every call builds a new observer, so repeated invocations register separate observers.
        owner.lifecycle.addObserver(SavedStateObserver(owner))
        return Unit
      }

      5 -> {
        // Ordinals 0 to 4 come back as the same Int, and any higher ordinal throws
        // NoWhenBranchMatchedException.
        val ordinal = (value as ModeSettings).mode().ordinal
        return when (ordinal) {
          0 -> 0
          1 -> 1
          2 -> 2
          3 -> 3
          4 -> 4
          else -> throw NoWhenBranchMatchedException()
        }
      }

      6 -> {
        val descriptor = value as DescriptorImpl
        return DescriptorSupport.combine(descriptor, descriptor.parameters)
      }

      7 -> {
        // The descriptor has no element descriptors, and an ActionTask of kind 10 over the
        // serializer is passed as its final argument.
        return SerialDescriptors.build(
          "kotlin.Unit",
          DescriptorKind.OBJECT,
          emptyArray<Descriptor>(),
          ActionTask(10, value as ObjectSerializer)
        )
      }

      8 -> {
        return SBDSdkConfiguration.a(value as SBDSdkConfiguration)
      }

      9 -> {
        return SBImageRefClearParams.a(value as SBImageRefClearParams)
      }

      10 -> {
        return SBImageRefDeserializeParams.a(value as SBImageRefDeserializeParams)
      }

      11 -> {
        return SBImageRefEncodeImageParams.a(value as SBImageRefEncodeImageParams)
      }

      12 -> {
        return SBImageRefHibernateParams.a(value as SBImageRefHibernateParams)
      }

      13 -> {
        return SBImageRefInfoParams.a(value as SBImageRefInfoParams)
      }

      14 -> {
        return SBImageRefReleaseParams.a(value as SBImageRefReleaseParams)
      }

      15 -> {
        return SBImageRefSaveImageParams.a(value as SBImageRefSaveImageParams)
      }

      16 -> {
        return SBImageRefSerializeParams.a(value as SBImageRefSerializeParams)
      }

      17 -> {
        return SBWrapperExtractFromPdfArguments.a(value as SBWrapperExtractFromPdfArguments)
      }

      18 -> {
        // A random 36-character UUID string is produced, and the captured value is unused.
        val uuid = UUID.randomUUID()
        return uuid.toString()
      }

      // The calling thread blocks until the gate's latch await returns.
      19 -> {
        (value as StartupGate).latch.await()
        return Unit
      }

      20 -> {
        val scanRequestBuilder = value as ScanRequestBuilder
        // The activity is preferred as the context, and the stored context is used only when the
        // activity is null.
        val activity = scanRequestBuilder.activity as Activity?
        val context: Context = activity ?: scanRequestBuilder.context as Context
        // For example, package "com.example" gives "com.example.flutter.share_provider".
        return context.packageName + ".flutter.share_provider"
      }

      21 -> {
        return value
      }

      22 -> {
        val recomposer = value as Recomposer
        // The continuation is derived under stateLock. A state at or below ShuttingDown throws a
        // CancellationException whose cause is closeCause.
        val continuation = synchronized(recomposer.stateLock) {
          val continuation = recomposer.deriveStateLocked()
          if (recomposer._state.value <= Recomposer.State.ShuttingDown) {
            val cause = recomposer.closeCause
            val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
            exception.initCause(cause)
            throw exception
          }
          continuation
        }
        // Resuming happens after the lock is released, so the resumed code never runs while
        // holding stateLock. A null continuation means no frame awaiter was waiting.
        continuation?.resume(Unit)
        return Unit
      }

      23 -> {
        return androidx.lifecycle.U_2.i(value as androidx.lifecycle.g0_2)
      }

      24 -> {
        // Each call returns a new controller, and no instance is cached.
        return HostController(value as ComponentHost)
      }

      25 -> {
        // The result is true when the offset fraction lies strictly within ±0.05. For example,
        // -0.03 gives true and 0.05 gives false.
        return abs((value as ReviewPalette).offsetFraction()) < 0.05f
      }

      26 -> {
        return value
      }

      27 -> {
        val colorDimension = value as ColorDimensionBase
        var shader: Shader? = null
        // No shader is built while the packed size equals this fixed constant or the size is
        // empty, and null is returned in that case.
        if (colorDimension.sizeState.value.packedValue != 9205357640488583168L) {
          val sizeState = colorDimension.sizeState
          if (!sizeState.value.isEmpty()) {
            shader = colorDimension.brush.createShader(sizeState.value)
          }
        }
        return shader
      }

      28 -> {
        return SelfDisposable.b(value as SelfDisposable)
      }

      else -> {
        // Negative kinds and kinds above 28 also reach this branch.
        return GalleroSdkBarcodeScanner.e(value as GalleroSdkBarcodeScanner)
      }
    }
  }
}

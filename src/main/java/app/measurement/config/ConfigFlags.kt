/*
 * Bundles many unrelated interface implementations into one class whose only state is the integer
 * flagId fixed at construction. The companion's predefined instances, with ids 10 to 24, choose
 * which flag value resolveConfigValue reads and what type it returns. The companion's stream
 * helpers turn an image format and output size into a SurfaceConfig. The instance methods do not
 * call each other: a digit-packing encoder step, a component re-wrapper, module version lookups,
 * Mac creation, a preference summary, token names, postview bitmap conversion and registration of
 * access tokens for log redaction.
 */
package app.measurement.config

import action.Block

import app.scan.ui.BitmapConverter

import app.camera2.CancelException
import app.camera2.ImageProxy
import app.camera2.ImageWrapper

import components.Component
import components.ComponentProvider

import crypto.Callback

import camera.impl.DispatchAdapter

import encoder.EncodeBuffer
import encoder.Encoder

import host.Host

import measurement.FlagRegistry
import measurement.ValueResolver

import modules.ModuleChecker
import modules.ModuleVersions

import owner.Owner

import app.metrics.ChannelHandler

import processing.PostviewPacket

import redact.LogRedaction

import sdk.LoggingBehavior
import sdk.LoggingSettings
import sdk.TokenHolder

import sizes.SizeUtil

import surface.ConfigSize
import app.camera4.ConfigSource
import surface.ConfigType
import app.camera4.StreamUseCase
import surface.SurfaceConfig
import surface.SurfaceSizeDefinition

import app.ui.DigitUtil
import app.ui.ImageSizeUtil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils
import android.util.Size

import androidx.camera.core.ImageProcessingUtil
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.R

import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.W1_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.o1_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.gms.internal.measurement.r1_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.firebase.components.ComponentRegistrar

import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList

import javax.crypto.Mac

/**
 * flagId is the only per-instance field and only resolveConfigValue reads it, so every other
 * method behaves the same for every instance.
 */
class ConfigFlags(@JvmField val flagId: Int) : Encoder, ModuleChecker, TokenHolder, Callback,
    ValueResolver, Preference.SummaryProvider<Preference>, ComponentProvider, ChannelHandler {

    companion object {
        @JvmField var instance: ConfigFlags? = null
        @JvmField var current: ConfigFlags? = null

        /**
         * Each constant wraps one id from 10 to 24 that resolveConfigValue switches on. Ids 16 and
         * 20 return an Int, and id 24 has no case of its own, so it uses the else branch, which
         * returns a Boolean.
         */
        @JvmField val BOOLEAN_FLAG_10 = ConfigFlags(10)
        @JvmField val STRING_FLAG_11 = ConfigFlags(11)
        @JvmField val STRING_FLAG_12 = ConfigFlags(12)
        @JvmField val LONG_FLAG_13 = ConfigFlags(13)
        @JvmField val LONG_FLAG_14 = ConfigFlags(14)
        @JvmField val LONG_FLAG_15 = ConfigFlags(15)
        @JvmField val LONG_FLAG_16 = ConfigFlags(16)
        @JvmField val LONG_FLAG_17 = ConfigFlags(17)
        @JvmField val LONG_FLAG_18 = ConfigFlags(18)
        @JvmField val STRING_FLAG_19 = ConfigFlags(19)
        @JvmField val LONG_FLAG_20 = ConfigFlags(20)
        @JvmField val BOOLEAN_FLAG_21 = ConfigFlags(21)
        @JvmField val BOOLEAN_FLAG_22 = ConfigFlags(22)
        @JvmField val BOOLEAN_FLAG_23 = ConfigFlags(23)
        @JvmField val BOOLEAN_FLAG_24 = ConfigFlags(24)

        @JvmStatic
        fun createStreamSpec(type: ConfigType, size: ConfigSize, streamUseCase: StreamUseCase): SurfaceConfig {
            return SurfaceConfig(type, size, streamUseCase)
        }

        /**
         * Returns the config type mapped to an image format, PRIV when none is mapped.
         */
        @JvmStatic
        fun streamTypeFromId(id: Int): ConfigType = SurfaceConfig.typeByFormat[id] ?: ConfigType.PRIV

        @JvmStatic
        fun logInfo(behavior: LoggingBehavior, tag: String, string: String) {
            logMessage(behavior, tag, string)
        }

        @JvmStatic
        fun logFormatted(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
            LoggingSettings.isLoggingBehaviorEnabled(behavior)
        }

        @JvmStatic
        fun logMessage(behavior: LoggingBehavior, tag: String, string: String) {
            LoggingSettings.isLoggingBehaviorEnabled(behavior)
        }

        /**
         * Maps an output size to the config size category it falls into for the given camera mode.
         */
        @JvmStatic
        fun resolveStreamSize(
            imageFormat: Int, size: Size,
            surfaceSizeDefinition: SurfaceSizeDefinition,
            cameraMode: Int, configSource: ConfigSource,
            streamUseCase: StreamUseCase
        ): SurfaceConfig {
            // Unmapped formats become PRIV, so the type is always set even when the size ends up
            // NOT_SUPPORT.
            val configType = streamTypeFromId(imageFormat)
            // NOT_SUPPORT is the value every branch leaves in place when no size category matches.
            var configSize = ConfigSize.NOT_SUPPORT
            val sizeArea = SizeUtil.pixelCount(size)

            // Camera mode 1 has only two buckets, compared by area. A 1280x720 output (921,600
            // pixels) is S720P_16_9 when the format's 720p entry has at least that many pixels.
            // Anything above the 1440p entry stays NOT_SUPPORT.
            if (cameraMode == 1) {
                configSize = if (sizeArea <= SizeUtil.pixelCount(surfaceSizeDefinition.s720pSizeMap[imageFormat]))
                    ConfigSize.S720P_16_9
                else if (sizeArea <= SizeUtil.pixelCount(surfaceSizeDefinition.s1440pSizeMap[imageFormat]))
                    ConfigSize.S1440P_4_3
                else
                    configSize
            } else if (configSource == ConfigSource.FEATURE_COMBINATION_TABLE) {
                // Sizes here must equal a table entry exactly rather than fit by area, and the
                // first matching entry wins.
                val maximumSize = surfaceSizeDefinition.getMaximumSize(imageFormat)
                for (candidate in SurfaceConfig.featureComboSizes) {
                    if (size == candidate.size) {
                        configSize = candidate
                        break
                    }
                }
                // The MAXIMUM fallback applies only when no table entry matched and the size
                // equals the format's maximum size exactly.
                if (configSize === ConfigSize.NOT_SUPPORT && size == maximumSize) configSize = ConfigSize.MAXIMUM
            } else {
                // Area thresholds are tried from smallest to largest, so the first bucket whose
                // reference area is not smaller wins. With a 640x480 VGA size, a 320x240 output
                // (76,800 pixels) is VGA even though it would also fit PREVIEW.
                configSize = if (sizeArea <= SizeUtil.pixelCount(surfaceSizeDefinition.vgaSize))
                    ConfigSize.VGA
                else if (sizeArea <= surfaceSizeDefinition.previewSize.let { it.width * it.height })
                    ConfigSize.PREVIEW
                else if (sizeArea <= SizeUtil.pixelCount(surfaceSizeDefinition.recordSize))
                    ConfigSize.RECORD
                else {
                    // Above RECORD the result depends on the format's maximum size. A null maximum
                    // counts as not exceeded, so outside mode 2 such a size becomes MAXIMUM.
                    val maximumSize = surfaceSizeDefinition.getMaximumSize(imageFormat)
                    val ultraMaximumSize = surfaceSizeDefinition.ultraMaximumSizeMap[imageFormat]
                    val exceedsMaximum = maximumSize != null && sizeArea > maximumSize.let { it.width * it.height }
                    // In mode 2, or when the area exceeds the maximum, only ULTRA_MAXIMUM is
                    // possible. It applies only if the format has an ultra maximum size and the
                    // area fits within it; otherwise NOT_SUPPORT remains.
                    val ultraHighMode = cameraMode == 2
                    if (!exceedsMaximum) {
                        if (!ultraHighMode) ConfigSize.MAXIMUM else {
                            if (ultraMaximumSize != null) { if (sizeArea <= ultraMaximumSize.let { it.width * it.height }) ConfigSize.ULTRA_MAXIMUM else configSize }
                            else configSize
                        }
                    } else {
                        if (ultraMaximumSize != null) { if (sizeArea <= ultraMaximumSize.let { it.width * it.height }) ConfigSize.ULTRA_MAXIMUM else configSize }
                        else configSize
                    }
                }
            }
            return createStreamSpec(configType, configSize, streamUseCase)
        }
    }

    /**
     * Each case casts the result of a get() call to its expected type, so a value of another type
     * throws ClassCastException. Ids 16 and 20 narrow the Long with toInt, which keeps only the
     * low 32 bits. Any id without a case reaches the else branch, including 24 and the ids 3 and
     * 25 set by the secondary constructors.
     */
    override fun resolveConfigValue(): Any {
        return when (flagId) {
            10 -> { val flagsImpl = o1_2.b.a.a as p1_2; r1_2.a.get() as Boolean }
            11 -> { val flagList = FlagRegistry.flags; val flagsImpl = v1_2.b.a.a as w1_2; x1_2.a.get() as String }
            12 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); k1_2.a.i(78,"measurement.upload.url", "https://app-measurement.com/a").get() as String }
            13 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); k1_2.a.f(21600000L,"measurement.sgtm.batch.retry_max_wait", 43).get() as Long }
            14 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); k1_2.a.f(86400000L,"measurement.config.cache_time", 5).get() as Long }
            15 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); k1_2.a.f(86400000L,"measurement.upload.stale_data_deletion_interval", 53).get() as Long }
            16 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); (k1_2.a.f(4L,"measurement.lifetimevalue.max_currency_tracked", 17).get() as Long).toInt() }
            17 -> { val flagList = FlagRegistry.flags; U1_2.b.get(); W1_2.a.f(-1L,"measurement.test.cached_long_flag", 1).get() as Long }
            18 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); k1_2.a.f(7200000L,"measurement.redaction.app_instance_id.ttl", 62).get() as Long }
            19 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); k1_2.a.i(32,"measurement.rb.attribution.app_allowlist", "").get() as String }
            20 -> { val flagList = FlagRegistry.flags; i1_2.b.get(); (k1_2.a.f(0L,"measurement.rb.attribution.max_trigger_uris_queried_at_once", 25).get() as Long).toInt() }
            21 -> { val flagList = FlagRegistry.flags; val flagsImpl = E1_2.b.a.a as F1_2; G1_2.b.get() as Boolean }
            22 -> { val flagList = FlagRegistry.flags; val flagsImpl = B1_2.b.a.a as C1_2; D1_2.b.get() as Boolean }
            23 -> { val flagList = FlagRegistry.flags; X1_2.b.get(); Z1_2.a.b(4,"measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get() as Boolean }
            else -> { val flagsImpl = K1_2.b.a.a as L1_2; M1_2.b.get() as Boolean }
        }
    }

    /**
     * Handles the character at buf.pos. Two-digit and single-character paths advance pos by the
     * number of input characters they consume. The mode path writes one marker character, stores
     * the mode on buf and leaves pos unchanged.
     */
    override fun encodeSpecialChar(buf: EncodeBuffer) {
        val pos = buf.pos
        val text = buf.text
        val length = text.length
        var n = 0
        var i = pos
        // n counts the run of digits that starts at pos; only whether it reaches 2 matters below.
        while (i < length && DigitUtil.isDigit(text[i])) { n++; i++ }

        // Two leading digits are packed into a single codeword
        if (n >= 2) {
            val parsedInt = text[buf.pos].code
            val parsedInt2 = text[buf.pos + 1].code
            if (!DigitUtil.isDigit(parsedInt.toChar()) || !DigitUtil.isDigit(parsedInt2.toChar())) {
                throw IllegalArgumentException("not digits: ${parsedInt.toChar()}${parsedInt2.toChar()}")
            }
            // For "47" the value is 4*10+7 = 47 and the written char code is 177. Pairs 00 to 99
            // therefore map to codes 130 to 229, and pos skips both digits.
            val value = (parsedInt2 - '0'.code) + (parsedInt - '0'.code) * 10
            buf.write((value + 130).toChar())
            buf.pos += 2
            return
        }

        // current is the code that the single-character branches below transform and write.
        val current = buf.read()
        // Each of the five nonzero modes from DigitUtil.modeOf writes its own marker and stores
        // the mode on buf; any other nonzero value throws IllegalStateException.
        val mode = DigitUtil.modeOf(text, buf.pos, 0)
        if (mode != 0) {
            when (mode) {
                1 -> { buf.write('æ'); buf.mode = 1 }
                2 -> { buf.write('ï'); buf.mode = 2 }
                3 -> { buf.write('î'); buf.mode = 3 }
                4 -> { buf.write('ð'); buf.mode = 4 }
                5 -> { buf.write('ç'); buf.mode = 5 }
                else -> throw IllegalStateException("Illegal mode: $mode")
            }
            return
        }

        // Extended characters take two output chars, the marker and current minus 127, so code 200
        // becomes the marker followed by code 73. Other characters take one char, current plus 1,
        // so 'A' (65) becomes 66.
        if (DigitUtil.isExtended(current.toChar())) {
            buf.write('ë')
            buf.write((current - 127).toChar())
            buf.pos += 1
        } else {
            buf.write((current + 1).toChar())
            buf.pos += 1
        }
    }

    /**
     * Builds a new list in registrar order. Each component with a non-null name is rebuilt from
     * its own fields plus a DispatchAdapter made from 15, the name and the original component.
     * Unnamed components are added unchanged.
     */
    override fun wrapComponents(registrar: ComponentRegistrar): List<Component> {
        val componentList = ArrayList<Component>()
        val componentListIterator = registrar.getComponents().iterator()
        while (componentListIterator.hasNext()) {
            val component = componentListIterator.next()
            componentList.add(
                component.name?.let { componentName ->
                    Component(componentName, component.providedInterfaces, component.dependencies, component.instantiation,
                        component.type, DispatchAdapter(15, componentName, component), component.publishedEvents)
                } ?: component
            )
        }
        return componentList
    }

    /**
     * Both version lookups pass their arguments straight to ModuleVersions.
     */
    override fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int =
        ModuleVersions.remoteVersion(context, moduleId, forceStaging)

    override fun getLocalVersion(context: Context, moduleId: String): Int = ModuleVersions.localVersion(context, moduleId)

    @Throws(NoSuchAlgorithmException::class)
    override fun getMacInstance(algorithm: String, provider: Provider?): Any {
        // A null provider falls back to the default provider lookup. Either path throws
        // NoSuchAlgorithmException when the algorithm is unavailable.
        return provider?.let { Mac.getInstance(algorithm, it) } ?: Mac.getInstance(algorithm)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Only EditTextPreference is supported; any other Preference fails this cast with
        // ClassCastException.
        val editTextPreference = preference as EditTextPreference
        // TextUtils.isEmpty treats null and empty text alike, so an unset preference shows the
        // not_set string instead of a blank summary.
        return if (TextUtils.isEmpty(editTextPreference.text)) {
            editTextPreference.context.getString(R.string.not_set)
        } else editTextPreference.text
    }

    /**
     * Fixed names for the TokenHolder interface, the same for every flagId.
     */
    override fun getExtendSsoTokenName(): String = "fb_extend_sso_token"
    override fun getAccessTokenPath(): String = "oauth/access_token"

    @Throws(Exception::class)
    override fun toBitmap(o: Any): Any {
        // The packet's format decides which conversion runs. Unhandled formats throw
        // IllegalArgumentException, which the catch below does not intercept.
        val packet = o as PostviewPacket
        val format = packet.format
        val image = packet.image
        val rotation = packet.rotationDegrees

        return try {
            when (format) {
                // Decodes through BitmapConverter, closes the proxy once the bitmap exists, then
                // applies the rotation through a filtered Matrix copy. A 90 degree rotation turns
                // a 4000x3000 bitmap into 3000x4000.
                256, 4101 -> {
                    val jpegImage = image as ImageProxy
                    val bitmapToRotate = BitmapConverter.convert(jpegImage)
                    jpegImage.close()
                    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                    Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.width, bitmapToRotate.height, matrix, true)
                }
                35 -> {
                    val yuvImage = image as ImageProxy
                    // Rotation by 90 or 270 swaps the reader's dimensions: a 640x480 image at 90
                    // degrees gets a 480x640 reader, while 0 or 180 keeps 640x480.
                    val swapDimensions = rotation % 180 != 0
                    val width = if (swapDimensions) yuvImage.height else yuvImage.width
                    val height = if (swapDimensions) yuvImage.width else yuvImage.height
                    val imageWrapper = ImageWrapper(ImageSizeUtil.createReader(width, height, 1, 2))
                    try {
                        // The direct buffer holds 4 bytes per pixel of the source image: 640*480*4
                        // = 1,228,800 bytes for a 640x480 frame.
                        val rgbImage = ImageProcessingUtil.convertYUVToRGB(
                            yuvImage, imageWrapper, ByteBuffer.allocateDirect(yuvImage.width * yuvImage.height * 4), rotation, false
                        )
                        yuvImage.close()
                        // A null conversion result is reported as a CancelException rather than
                        // returned.
                        if (rgbImage == null) {
                            throw CancelException(0, "Can't covert YUV to RGB", null)
                        }
                        val rgbBitmap = BitmapConverter.convert(rgbImage)
                        rgbImage.close()
                        rgbBitmap
                    } finally {
                        imageWrapper.close()
                    }
                }
                else -> throw IllegalArgumentException("Invalid postview image format : $format")
            }
        } catch (e: UnsupportedOperationException) {
            // Only UnsupportedOperationException is translated here. Format 35 is reported as YUV
            // and every other format as JPEG.
            val formatName = if (format == 35) "YUV" else "JPEG"
            throw CancelException(0, "Can't convert $formatName to bitmap", e)
        }
    }

    /**
     * Both secondary constructors ignore their arguments and fix flagId at 3 or 25, ids that fall
     * to the else branch of resolveConfigValue.
     */
    constructor(host: Host, owner: Owner) : this(3)
    constructor(block: Block) : this(25)

    /**
     * Maps the token to ACCESS_TOKEN_REMOVED in LogRedaction.stringsToReplace; a repeated token
     * overwrites the same entry. The inner lock is on the same monitor, which the JVM lets the
     * holding thread re-enter without blocking.
     */
    fun removeAccessToken(accessToken: String) {
        synchronized(this) {
            LoggingSettings.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
            synchronized(this) { LogRedaction.stringsToReplace[accessToken] = "ACCESS_TOKEN_REMOVED" }
        }
    }
}

/*
 * ConfigFlag is one class that implements many unrelated interfaces and uses its flagId field only
 * in resolveValue. resolveValue maps IDs 10 through 23 to typed flag lookups and sends every other
 * ID to one boolean lookup; the named instances in the companion fix those IDs. The other
 * overrides do not read flagId. encodeMessage writes a length-prefixed run of characters into an
 * EncodeBuffer, each one offset by its codeword position; checkModule chooses between remote and
 * local module versions; the rest return fixed names, digests, completed tasks or preference
 * summaries. The companion also turns HttpProtocol lists into name lists and length-prefixed byte
 * arrays.
 */
package app.config.flags

import barcode.Encoder
import barcode.EncodeBuffer
import service.ServiceListener
import module.ModuleChecker
import module.ModuleCheckResult
import module.ProviderHook
import token.TokenHolder
import callback.Callback
import http.HttpProtocol
import app.metrics.ChannelHandler
import app.metrics.FlagRegistry
import app.scan.ui.TaskFactory
import app.ui.DigitUtil
import resolver.Resolver
import io.ByteBuilder

import android.content.Context
import android.text.TextUtils

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.e_2

import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.measurement.S1_2
import com.google.android.gms.internal.measurement.T1_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.W1_2
import com.google.android.gms.internal.measurement.a2_2
import com.google.android.gms.internal.measurement.b2_2
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.j2_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.k2_2
import com.google.android.gms.internal.measurement.l2_2
import com.google.android.gms.internal.measurement.o1_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.gms.internal.measurement.r1_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.tasks.Task

import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

import kotlin.collections.y_2

/**
 * flagId is set at construction and is the only instance field, so the shared companion instances
 * carry no per-call state.
 */
open class ConfigFlag(@JvmField val flagId: Int) : Encoder, ServiceListener, ProviderHook, TokenHolder, Callback, ChannelHandler, e_2, Resolver {
    /**
     * Returns Any, so callers must cast by ID. IDs 10, 21, 22 and 23 and the fallback give
     * Boolean; 11, 12 and 19 give String; 13, 16, 17, 18 and 20 give Int; 14 and 15 give Long.
     * Every lookup result is cast, so a stored value of another type throws ClassCastException.
     */
    override fun resolveValue(): Any = when (flagId) {
        10 -> {
            // The cast result of o1_2.b.a.a is discarded, as in the similar first lines of other
            // branches; it only runs the read and throws if the type does not match.
            o1_2.b.a.a as p1_2
            r1_2.b.get() as Boolean
        }
        11 -> {
            // FlagRegistry.flags is read and discarded at the start of branches 11 through 23, so
            // its getter always runs before the lookup.
            FlagRegistry.flags
            v1_2.b.a.a as w1_2
            x1_2.b.get() as String
        }
        12 -> {
            FlagRegistry.flags
            i1_2.b.get()
            k1_2.a.i(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d").get() as String
        }
        13 -> {
            FlagRegistry.flags
            i1_2.b.get()
            (k1_2.a.f(10L, "measurement.sgtm.batch.retry_max_count", 42).get() as Long).toInt()
        }
        14 -> {
            FlagRegistry.flags
            i1_2.b.get()
            k1_2.a.f(43200000L, "measurement.upload.backoff_period", 63).get() as Long
        }
        15 -> {
            FlagRegistry.flags
            i1_2.b.get()
            k1_2.a.f(604800000L, "measurement.upload.refresh_blacklisted_config_interval", 34).get() as Long
        }
        16 -> {
            FlagRegistry.flags
            i1_2.b.get()
            (k1_2.a.f(200L, "measurement.audience.filter_result_max_count", 22).get() as Long).toInt()
        }
        17 -> {
            FlagRegistry.flags
            U1_2.b.get()
            (W1_2.a.f(-2L, "measurement.test.int_flag", 3).get() as Long).toInt()
        }
        18 -> {
            FlagRegistry.flags
            i1_2.b.get()
            (k1_2.a.f(100L, "measurement.upload.max_bundles", 67).get() as Long).toInt()
        }
        19 -> {
            FlagRegistry.flags
            i1_2.b.get()
            // The combined string is returned unsplit, separators included.
            k1_2.a.i(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get() as String
        }
        20 -> {
            FlagRegistry.flags
            i1_2.b.get()
            (k1_2.a.f(1000L, "measurement.rb.max_trigger_registrations_per_day", 24).get() as Long).toInt()
        }
        21 -> {
            FlagRegistry.flags
            E1_2.b.a.a as F1_2
            G1_2.a.get() as Boolean
        }
        22 -> {
            FlagRegistry.flags
            j2_2.b.a.a as k2_2
            l2_2.a.get() as Boolean
        }
        23 -> {
            FlagRegistry.flags
            a2_2.b.a.a as b2_2
            c2_2.a.get() as Boolean
        }
        else -> {
            // Any ID not listed above lands here, including 24 from DEFAULT_BOOLEAN_FLAG.
            Q1_2.b.a.a as S1_2
            T1_2.a.get() as Boolean
        }
    }

    /**
     * Collects characters into sb behind a placeholder char at index 0, which later receives the
     * length header.
     */
    override fun encodeMessage(buffer: EncodeBuffer) {
        val sb = StringBuilder()
        sb.append(0.toChar())
        // The character is appended and pos advanced before the look-ahead check, so the character
        // that ends the run is still part of it.
        while (buffer.hasMoreChars()) {
            sb.append(buffer.currentChar())
            val pos = ++buffer.pos
            // Any look-ahead result other than 5 ends the run and sets newEncoding to 0 for the
            // buffer's next step.
            if (DigitUtil.lookAhead(buffer.message, pos, 5) != 5) {
                buffer.newEncoding = 0
                break
            }
        }

        // Excludes the placeholder: 3 collected characters give messageLength 3 and newLength =
        // codewords.length + 4.
        val messageLength = sb.length - 1
        val codewords = buffer.codewords
        val newLength = codewords.length + messageLength + 1

        // Must run before symbolInfo is read below, because the capacity check uses the symbol
        // chosen for newLength.
        buffer.updateSymbolInfo(newLength)

        val fillMessageLength = buffer.symbolInfo.dataCapacity - newLength > 0

        // When input is used up and the run exactly fills the symbol, no length is written and the
        // header stays char 0.
        if (buffer.hasMoreChars() || fillMessageLength) {
            if (messageLength <= 249) {
                sb.setCharAt(0, messageLength.toChar())
            } else if (messageLength <= 1555) {
                sb.setCharAt(0, (249 + messageLength / 250).toChar())
                sb.insert(1, (messageLength % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: $messageLength")
            }
        }

        // Each byte is scrambled with a value derived from its codeword position.
        for (i in 0 until sb.length) {
            // The offset is (codewords.length + 1) * 149 % 255 + 1, which always lies from 1 to
            // 255: with 3 codewords it is 596 % 255 + 1 = 87, so char code 10 becomes 97.
            var mappedCharCode = (codewords.length + 1) * 149 % 255 + 1 + sb[i].code
            // Sums above 255 wrap by 256: with no codewords the offset is 150, so code 200 gives
            // 350, written as 94.
            if (mappedCharCode > 255) {
                mappedCharCode -= 256
            }
            buffer.writeCodeword(mappedCharCode.toChar())
        }
    }

    /**
     * A nonzero remote version wins with selection 1, and the local version is then never queried.
     * Otherwise a nonzero local version gives selection -1. When both are 0, selection keeps the
     * initial value from ModuleCheckResult.
     */
    override fun checkModule(context: Context?, moduleName: String?, checker: ModuleChecker): ModuleCheckResult {
        val result: ModuleCheckResult = ModuleCheckResult()
        result.remoteVersion = checker.getRemoteVersion(context, moduleName, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
            return result
        }
        result.localVersion = checker.getLocalVersion(context, moduleName)
        if (result.localVersion != 0) {
            result.selection = -1
        }

        return result
    }

    /**
     * Both listener callbacks ignore their arguments and do nothing.
     */
    override fun onEvent(eventId: Int, serializable: Serializable?) {}

    override fun onReset() {}

    @Throws(NoSuchAlgorithmException::class)
    override fun getDigest(algorithm: String?, provider: Provider?): MessageDigest {
        // A null provider uses the default provider search; an unknown algorithm throws
        // NoSuchAlgorithmException on either path.
        return if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
    }

    override fun toVoidTask(voidVal: Any?): Task<*> {
        // The cast only checks the argument, so a non-null value that is not Void throws;
        // otherwise the returned task is completed with true whatever was passed.
        voidVal as Void?
        return TaskFactory.completedTask(true)
    }

    override fun i(preference: Preference?): CharSequence? {
        // Throws ClassCastException unless given a ListPreference. A null or empty entry, which
        // TextUtils.isEmpty treats alike, makes the summary come from listPreference.a.getString
        // with a fixed id.
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.a.getString(2131820821)
        } else {
            listPreference.entry
        }
    }

    override fun getRefreshTokenName(): String {
        return "ig_refresh_token"
    }

    fun isBlank(sequence: CharSequence?): Boolean {
        return false
    }

    override fun getAccessTokenName(): String {
        return "refresh_access_token"
    }

    companion object {
        @JvmField
        val ENABLED_FLAG: ConfigFlag = ConfigFlag(10)
        @JvmField
        val STRING_FLAG: ConfigFlag = ConfigFlag(11)
        @JvmField
        val SGTM_SIGNAL_URL: ConfigFlag = ConfigFlag(12)
        @JvmField
        val SGTM_RETRY_MAX_COUNT: ConfigFlag = ConfigFlag(13)
        @JvmField
        val UPLOAD_BACKOFF_PERIOD: ConfigFlag = ConfigFlag(14)
        @JvmField
        val UPLOAD_BLACKLIST_REFRESH_INTERVAL: ConfigFlag =
            ConfigFlag(15)
        @JvmField
        val AUDIENCE_FILTER_MAX_COUNT: ConfigFlag = ConfigFlag(16)
        @JvmField
        val TEST_INT_FLAG: ConfigFlag = ConfigFlag(17)
        @JvmField
        val UPLOAD_MAX_BUNDLES: ConfigFlag = ConfigFlag(18)
        @JvmField
        val ATTRIBUTION_USER_PROPERTIES: ConfigFlag = ConfigFlag(19)
        @JvmField
        val MAX_TRIGGER_REGISTRATIONS: ConfigFlag = ConfigFlag(20)

        @JvmField
        val AD_FLAG_ONE: ConfigFlag = ConfigFlag(21)
        @JvmField
        val AD_FLAG_TWO: ConfigFlag = ConfigFlag(22)
        @JvmField
        val AD_FLAG_THREE: ConfigFlag = ConfigFlag(23)
        @JvmField
        val DEFAULT_BOOLEAN_FLAG: ConfigFlag = ConfigFlag(24)


        /**
         * SHARED_FLAG and FALLBACK_FLAG start as null and are never set in this class, unlike the
         * val instances above, so readers must handle null.
         */
        @JvmField
        var SHARED_FLAG: ConfigFlag? = null

        @JvmField
        var FALLBACK_FLAG: ConfigFlag? = null

        @JvmStatic
        fun isDalvik(): Boolean {
            // If java.vm.name is absent the property is null, which compares unequal, so the
            // result is false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<*>): ArrayList<String> {
            val arrayListN: ArrayList<Any?> = ArrayList<Any?>()
            for (element in protocols) {
                if ((element as HttpProtocol?) != HttpProtocol.HTTP_1_0) {
                    arrayListN.add(element)
                }
            }
            val arrayList: ArrayList<String> = ArrayList<String>(y_2.l(arrayListN, 10))
            for (it in arrayListN) {
                arrayList.add((it as HttpProtocol).protocolName)
            }
            return arrayList

        }

        // Each name is written as a one-byte length followed by its UTF-8 bytes.
        @JvmStatic
        fun encodeProtocols(protocols: List<*>): ByteArray {
            val buffer: ByteBuilder = ByteBuilder()
            // A name of 8 ASCII characters adds 9 bytes: the length byte 8, then the 8 characters.
            // The length written is the character count, which equals the byte count only for
            // ASCII names.
            for (protocol: String in toProtocolNames(protocols)) {
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }
            // Reads every buffered byte, so the array holds all names in list order.
            return buffer.readByteArray(buffer.size)
        }
    }


}

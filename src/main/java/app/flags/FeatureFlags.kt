/*
 * Bundles several unrelated callback roles in one class, with componentShard choosing what a()
 * returns. Companion instances built with 10 to 23 each make a() return one setting cast to Long,
 * Int, String or Boolean, most of them fetched by a key string together with a literal and an int.
 * The other overrides ignore componentShard: b() turns a user JSON response into a Profile and
 * hands it on, c() chooses between a local and a remote module version, e() logs an error and g()
 * obtains a Cipher.
 */
package app.flags

import F0.u_2
import L4.r_2
import V4.L_2
import X5.q_2
import X5.v_2
import p3.b_2
import b2.o_2
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.facebook.Profile
import com.facebook.login.E_2
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.J1_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.W1_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.d2_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.t2_2
import com.google.android.gms.internal.measurement.u2_2
import com.google.android.gms.internal.measurement.v2_2
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlin.collections.H_2
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import org.json.JSONObject

/**
 * Fixed at construction; only a() reads it.
 */
class FeatureFlags(
    @JvmField val componentShard: Int,
) : P6.k, b_2, q_2, o_2, L_2, K5.e_2 {
    /**
     * All five arguments are ignored; the instance gets shard 8, which a() handles in its else
     * branch.
     */
    constructor(
        class2ContextualFactory: H_2,
        polyBase2Serializers: H_2,
        polyBase2DefaultSerializerProvider: H_2,
        polyBase2NamedSerializers: H_2,
        polyBase2DefaultDeserializerProvider: H_2,
    ) : this(8)

    companion object {
        // Creates the 91-element array on the first call and stores it in u_2.s, so every later
        // call returns that same array and callers share its contents.
        @JvmStatic
        fun getCachedFloats(): FloatArray {
            var fArr = u_2.s
            if (fArr == null) {
                fArr = FloatArray(91)
                u_2.s = fArr
            }
            return fArr
        }

        /**
         * Binary search over newline-separated rules in [bytes] for the one equal to the labels
         * of [rules] starting at [labelIndex], joined by dots.
         */
        @JvmStatic
        fun lookupDomainRule(bytes: ByteArray, rules: Array<ByteArray>, labelIndex: Int): String? {
            PublicSuffixDatabase.e
            // begin and end bound the byte range still being searched; each round finds the line
            // around the midpoint and moves one bound past that line.
            var end: Int = bytes.size
            var begin = 0
            while (begin < end) {
                // The midpoint can land inside a line, so this steps back to the preceding
                // newline, or to -1 at the start of the buffer, to find where the line begins.
                var segmentOffset = (begin + end) / 2
                while (segmentOffset > -1 && bytes[segmentOffset] != '\n'.code.toByte()) {
                    segmentOffset--
                }
                val segmentStart = segmentOffset + 1
                // Starts at 1 because a line holds at least one byte; the scan relies on every
                // line, including the last, ending with a newline.
                var segmentLength = 1
                while (bytes[segmentStart + segmentLength] != '\n'.code.toByte()) {
                    segmentLength++
                }
                val segmentEnd = segmentStart + segmentLength
                // The labels from labelIndex onward are compared as one dotted string: expectDot
                // makes the next step compare a '.' before the following label begins.
                var matchIndex = labelIndex
                var expectDot = false
                var ruleIndex = 0
                var matchedByteCount = 0
                var diff = 0
                while (true) {
                    val matchByte: Int
                    if (expectDot) {
                        matchByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff compares bytes as unsigned, so a byte such as 0xC3
                        // counts as 195 and sorts after every ASCII byte.
                        matchByte = rules[matchIndex][ruleIndex].toInt() and 0xff
                    }
                    diff = matchByte - (bytes[segmentStart + matchedByteCount].toInt() and 0xff)
                    if (diff != 0) {
                        break
                    }
                    matchedByteCount++
                    ruleIndex++
                    if (matchedByteCount == segmentLength) {
                        break
                    }
                    if (rules[matchIndex].size != ruleIndex) {
                        continue
                    }
                    if (matchIndex == rules.size - 1) {
                        break
                    }
                    matchIndex++
                    expectDot = true
                    // Set to -1 because the dot step also runs ruleIndex++, which brings it to 0
                    // for the next label's first byte.
                    ruleIndex = -1
                }
                // A negative diff means the labels sort before this line, so the search keeps only
                // the range before it; a positive diff moves the search past the line's newline.
                if (diff < 0) {
                    end = segmentOffset
                } else if (diff > 0) {
                    begin = segmentEnd + 1
                } else {
                    // Every compared byte matched, so whichever side has bytes left over sorts
                    // later. For the labels co and uk and the line co.uk, both remainders are 0
                    // and the line is returned. For the single label co, that line still has 3
                    // bytes left, so the search moves to the range before it.
                    val remainingSegmentLength: Int = segmentLength - matchedByteCount
                    var remainingRuleLength: Int = rules[matchIndex].size - ruleIndex
                    for (index in matchIndex + 1 until rules.size) {
                        remainingRuleLength += rules[index].size
                    }
                    if (remainingRuleLength < remainingSegmentLength) {
                        end = segmentOffset
                    } else {
                        if (remainingRuleLength > remainingSegmentLength) {
                            begin = segmentEnd + 1
                        } else {
                            val str = String(bytes, segmentStart, segmentLength, StandardCharsets.UTF_8)
                            return str
                        }
                    }
                }
            }
            // The range emptied without finding an exact line, so no rule matches.
            return null
        }

        @JvmStatic
        fun createAuthLogBundle(loggerId: String?): Bundle {
            E_2.c
            val bundle = Bundle()
            bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
            bundle.putString("0_auth_logger_id", loggerId)
            bundle.putString("3_method", "")
            bundle.putString("2_result", "")
            bundle.putString("5_error_message", "")
            bundle.putString("4_error_code", "")
            bundle.putString("6_extras", "")
            return bundle
        }

        @JvmField
        val booleanFlag: FeatureFlags = FeatureFlags(10)
        @JvmField
        val maxPublicEventsPerDay: FeatureFlags = FeatureFlags(11)
        @JvmField
        val sgtmRetryInterval: FeatureFlags = FeatureFlags(12)
        @JvmField
        val sgtmMinDelay: FeatureFlags = FeatureFlags(13)
        @JvmField
        val realtimeUploadInterval: FeatureFlags = FeatureFlags(14)
        @JvmField
        val uploadRetryTime: FeatureFlags = FeatureFlags(15)
        @JvmField
        val testBooleanFlag: FeatureFlags = FeatureFlags(16)
        @JvmField
        val maxItemScopedParams: FeatureFlags = FeatureFlags(17)
        @JvmField
        val attributionUriScheme: FeatureFlags = FeatureFlags(18)
        @JvmField
        val maxBatchSize: FeatureFlags = FeatureFlags(19)
        @JvmField
        val attributionNotifyDelay: FeatureFlags = FeatureFlags(20)
        @JvmField
        val deferredBooleanFlag: FeatureFlags = FeatureFlags(21)
        @JvmField
        val attributionServiceFlag: FeatureFlags = FeatureFlags(22)
        @JvmField
        val defaultBooleanFlag: FeatureFlags = FeatureFlags(23)
        @JvmField
        var sharedInstance: FeatureFlags? = null
        @JvmField
        var pendingInstance: FeatureFlags? = null
    }

    /**
     * Returns the setting for componentShard, cast to the type its branch expects; if the stored
     * value has a different type, the cast throws ClassCastException.
     */
    override fun a(): Any? {
        when (componentShard) {
            10 -> {
                H1_2.b.a.a as I1_2
                return J1_2.a.get() as Boolean
            }

            // Read as Long and narrowed with toInt(), which keeps only the low 32 bits; shards 17,
            // 19 and 20 do the same, while 12 to 15 return the Long itself.
            11 -> {
                v_2.a
                i1_2.b.get()
                return (k1_2.a.f(50000L, "measurement.upload.max_public_events_per_day", 72).get() as Long).toInt()
            }

            12 -> {
                v_2.a
                i1_2.b.get()
                return k1_2.a.f(600000L, "measurement.sgtm.upload.retry_interval", 51).get() as Long
            }

            13 -> {
                v_2.a
                i1_2.b.get()
                return k1_2.a.f(5000L, "measurement.sgtm.upload.min_delay_after_startup", 50).get() as Long
            }

            14 -> {
                v_2.a
                i1_2.b.get()
                return k1_2.a.f(10000L, "measurement.upload.realtime_upload_interval", 33).get() as Long
            }

            15 -> {
                v_2.a
                i1_2.b.get()
                return k1_2.a.f(1800000L, "measurement.upload.retry_time", 77).get() as Long
            }

            16 -> {
                v_2.a
                U1_2.b.get()
                return W1_2.a.b(0, "measurement.test.boolean_flag", false).get() as Boolean
            }

            17 -> {
                v_2.a
                i1_2.b.get()
                return (k1_2.a.f(27L, "measurement.upload.max_item_scoped_custom_parameters", 23).get() as Long)
                    .toInt()
            }

            // The only String setting, fetched through k1_2.a.i instead of f.
            18 -> {
                v_2.a
                i1_2.b.get()
                return k1_2.a.i(60, "measurement.rb.attribution.uri_scheme", "https").get() as String
            }

            19 -> {
                v_2.a
                i1_2.b.get()
                return (k1_2.a.f(65536L, "measurement.upload.max_batch_size", 75).get() as Long).toInt()
            }

            20 -> {
                v_2.a
                i1_2.b.get()
                return (k1_2.a.f(3000L, "measurement.rb.attribution.notify_app_delay_millis", 30).get() as Long)
                    .toInt()
            }

            21 -> {
                v_2.a
                t2_2.b.a.a as u2_2
                return v2_2.a.get() as Boolean
            }

            22 -> {
                v_2.a
                X1_2.b.get()
                return Z1_2.a.b(6, "measurement.rb.attribution.service", true).get() as Boolean
            }

            else -> {
                v_2.a
                d2_2.b.a.a as e2_2
                return f2_2.a.get() as Boolean
            }
        }
    }

    /**
     * Builds a Profile from a user JSON response and passes it, with true, to r_2.f.m().a.
     * optString gives empty strings for absent names, and when V4.h_2.r returns null the picture
     * Uri is null.
     */
    override fun b(json: JSONObject?) {
        val userId: String? = json?.optString("id")
        // optString returns an empty string rather than null for an absent key, so only a null
        // json takes this early return.
        if (json == null || userId == null) {
            Log.w(Profile.TAG, "No user ID returned on Me request")
            return
        }
        val link: String = json.optString("link")
        val pictureUrl: String? = V4.h_2.r("profile_picture", json)
        val profile: Profile = Profile(
            userId,
            json.optString("first_name"),
            json.optString("middle_name"),
            json.optString("last_name"),
            json.optString("name"),
            Uri.parse(link),
            if (pictureUrl != null) Uri.parse(pictureUrl) else null,
        )
        r_2.f.m().a(profile, true)
    }

    // Picks none when neither version exists, else the local one unless the remote one is newer.
    override fun c(
        context: Context?,
        moduleId: String?,
        versions: K5.c_2,
    ): K5.d_2 {
        val selection: K5.d_2 = K5.d_2()
        val localVersion: Int = versions.e(context, moduleId)
        selection.a = localVersion
        val remoteVersion: Int
        // The boolean argument to the remote lookup is true only when the local version is 0.
        if (localVersion != 0) {
            remoteVersion = versions.d(context, moduleId, false)
        } else {
            remoteVersion = versions.d(context, moduleId, true)
        }
        selection.b = remoteVersion
        if (localVersion == 0 && remoteVersion == 0) {
            selection.c = 0
            return selection
        }
        // Ties favour the local version: local 3 and remote 3 give -1, local 2 and remote 5 give
        // 1, and local 0 with remote 4 gives 1.
        selection.c = if (localVersion >= remoteVersion) -1 else 1
        return selection
    }

    override fun e(error: L4.v_2?) {
        Log.e(Profile.TAG, "Got unexpected exception: $error")
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
    )
    override fun g(
        algorithm: String?,
        provider: Provider?,
    ): Any {
        // Without a provider, Cipher.getInstance picks the first installed provider that supports
        // the transformation; with a provider, only that one is used. Both calls throw the
        // declared exceptions for an unsupported algorithm or padding.
        if (provider == null) {
            return Cipher.getInstance(algorithm)
        }
        return Cipher.getInstance(algorithm, provider)
    }
}

/*
 * Wraps one of several deferred operations as a no-argument function object, chosen by an integer
 * kind fixed at construction. The four-argument constructor takes a target, a Parcelable argument,
 * an index and a kind. Kinds 0 to 2, and any other value except 3, dispatch to document,
 * manipulator or processor calls and return their result. The three-argument constructor fixes
 * kind 3, whose branch resolves a provider from cameraInfo, index and videoEncoderInfoFinder and
 * returns a new l0.k built from it. Nothing runs until invoke is called, and each call repeats the
 * work.
 */
package io.gallero.sdk.docprocessing

import android.graphics.Bitmap
import android.os.Parcelable

import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import io.gallero.sdk.imageprocessing.GalleroSdkImageProcessor

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeMap

import kotlin.collections.x_2

import l0.t_2

import s0.D_2

import J.L_2
import J.v_2
import P.G_2
import P.M0_2
import P.k
import P.l0_2
import P.m0_2
import Q5.g3_2
import S.f_2
import n0.a_2

internal class DocumentTask : () -> Any? {

    /**
     * Selects the branch of invoke: 0, 1, 2 and 3 have their own cases, and any other value falls
     * through to processImageRef.
     */
    private val _kind: Int
    val target: Any
    val index: Int
    val argument: Any

    constructor(cameraInfo: v_2, index: Int, videoEncoderInfoFinder: D_2) {
        _kind = 3
        target = cameraInfo
        this.index = index
        argument = videoEncoderInfoFinder
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (_kind) {
            0 -> Document.insertPageFromBitmap(target as Document, argument as Bitmap, index)
            1 -> Document.insertImagePage(target as Document, argument as ImageRef, index)
            2 -> GalleroSdkImageManipulator.applyToImage(target as GalleroSdkImageManipulator, argument as ImageRef, index)
            3 -> {
                val cameraInfo = target as G_2
                val videoEncoderInfoFinder = argument as D_2
                // Only index 2 selects source 2; any other index, such as 0 or 5, gives source 1
                // and takes the quality-scanning path below.
                val source = if (index == 2) 2 else 1
                var encoderProfilesProvider: l0_2 = cameraInfo.Q()
                // With source 2 the value from cameraInfo.Q() is kept only while cameraInfo.s() is
                // true, otherwise l0_2.a replaces it, and no quality scan or wrapping happens.
                if (source == 2) {
                    if (!cameraInfo.s()) {
                        encoderProfilesProvider = l0_2.a
                    }
                } else {
                    // profilesByQuality keeps qualities in the iteration order of t_2.i.
                    // qualitiesByVideoProfile is ordered by the f_2(false) comparator, so when two
                    // qualities have keys that compare equal, only the later one is kept.
                    val profilesByQuality = LinkedHashMap<t_2, a_2>()
                    val qualitiesByVideoProfile = TreeMap<Any, t_2>(f_2(false) as Comparator<Any>)
                    val constantQuality: l0.f_2 = t_2.a
                    val qualities: List<t_2> = t_2.i
                    for (quality in ArrayList(qualities)) {
                        R2.g_2.h("Currently only support ConstantQuality", quality is l0.f_2)
                        // Qualities for which the provider returns null are skipped without
                        // logging.
                        val profiles: m0_2 = encoderProfilesProvider.b((quality as l0.f_2).a(source)) ?: continue
                        g3_2.a("CapabilitiesByQuality", "profiles = $profiles")
                        // An empty d() list yields null, and that quality is logged and skipped
                        // below. Otherwise the first entries of d() and c() become the chosen
                        // video and audio profiles, with audio left null when c() is empty, and
                        // both lists are kept as unmodifiable copies.
                        val validatedProfiles: a_2? = if (profiles.d().isEmpty()) {
                            null
                        } else {
                            val firstAttribute = profiles.a()
                            val secondAttribute = profiles.b()
                            val audioProfiles = profiles.c()
                            val videoProfiles = profiles.d()
                            R2.g_2.a("Should contain at least one VideoProfile.", !videoProfiles.isEmpty())
                            val videoProfile = videoProfiles[0] as k
                            val audioProfile = if (!audioProfiles.isEmpty()) audioProfiles[0] as P.i_2 else null
                            val audioProfilesCopy = Collections.unmodifiableList(ArrayList(audioProfiles))
                            val videoProfilesCopy = Collections.unmodifiableList(ArrayList(videoProfiles))
                            a_2(firstAttribute, secondAttribute, audioProfilesCopy, videoProfilesCopy, audioProfile, videoProfile)
                        }
                        if (validatedProfiles == null) {
                            g3_2.k("CapabilitiesByQuality",
                                    "EncoderProfiles of quality $quality has no video validated profiles.")
                            continue
                        }
                        qualitiesByVideoProfile[validatedProfiles.f.a()] = quality
                        profilesByQuality[quality] = validatedProfiles
                    }
                    if (profilesByQuality.isEmpty()) {
                        g3_2.b("CapabilitiesByQuality", "No supported EncoderProfiles")
                    } else {
                        val profileDeque = ArrayDeque(profilesByQuality.values)
                        val firstProfiles = profileDeque.peekFirst()
                        val lastProfiles = profileDeque.peekLast()
                    }
                    // When no quality survived the scan, the provider is replaced by v0.a_2 built
                    // over the fixed list t_2.c, t_2.b, t_2.a.
                    if (ArrayList(profilesByQuality.keys).isEmpty()) {
                        g3_2.k("EncoderProfilesResolver",
                                "Camera EncoderProfilesProvider doesn't contain any supported Quality.")
                        val fallbackQualities = x_2.g(arrayOf<t_2>(t_2.c, t_2.b, t_2.a))
                        encoderProfilesProvider = v0.a_2(cameraInfo, fallbackQualities, videoEncoderInfoFinder)
                    }
                    // The resulting provider is then wrapped in order by v0.b_2, n0.b_2, an
                    // optional second n0.b_2 and v0.c_2, each layer taking the previous one as its
                    // first argument.
                    val all: M0_2 = q0.a_2.a
                    val resolvedProvider = v0.b_2(encoderProfilesProvider, all, cameraInfo, videoEncoderInfoFinder)
                    var dynamicRangeProvider = n0.b_2(resolvedProvider, all)
                    val supportedDynamicRanges: Set<L_2> = cameraInfo.a()
                    // The extra n0.b_2 layer with videoEncoderInfoFinder is added only when some
                    // element of cameraInfo.a() has a equal to 3 and b equal to 10.
                    if (supportedDynamicRanges.any { it.a == 3 && it.b == 10 }) {
                        dynamicRangeProvider = n0.b_2(dynamicRangeProvider, videoEncoderInfoFinder)
                    }
                    encoderProfilesProvider = v0.c_2(dynamicRangeProvider, cameraInfo, all)
                }
                val capabilitiesInstance = l0.k.f
                // This new l0.k is the block's last expression, so it is what invoke returns for
                // kind 3 with either source.
                l0.k(encoderProfilesProvider, source, cameraInfo.a())
            }
            else -> GalleroSdkImageProcessor.processImageRef(target as GalleroSdkImageProcessor, argument as ImageRef, index)
        }
    }

    /**
     * The caller's kind decides how target and argument are cast in invoke, so a mismatched pair
     * fails with ClassCastException only when invoke runs.
     */
    constructor(target: Any, argument: Parcelable, index: Int, kind: Int) {
        _kind = kind
        this.target = target
        this.argument = argument
        this.index = index
    }
}

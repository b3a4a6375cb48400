/*
 * Declares an abstract base whose subclasses provide a CameraProfile and may narrow which session
 * configs they accept. Its companion initializer reads several profile, dynamic-range and format
 * objects and constructs profile instances when the class is initialized. Every instance then
 * registers itself with LazyFactory during construction.
 */
package app.camera.session

import H3.b_2
import androidx.camera.core.DynamicRange
import androidx.camera.core.impl.CameraInfoInternal
import app.camera.LazyTask
import app.camera.format.ImageFormats
import app.camera.profile.CameraProfile
import app.camera.profile.DolbyVisionProfile
import app.camera.profile.DynamicRangeProfile
import app.camera.profile.Hdr10Profile
import app.camera.profile.SdrProfile
import app.common.LazyFactory

/**
 * Base for camera session features.
 *
 * Subclasses supply a [CameraProfile] via [getProfile]; [isConfigSupported]
 * accepts every session config unless overridden.
 */
public abstract class CameraSessionBase {
    public abstract fun getProfile(): CameraProfile

    public open fun isConfigSupported(sessionConfig: b_2, cameraInfoInternal: CameraInfoInternal): Boolean = true

    private companion object {
        init {
            SdrProfile.instance
            DynamicRange.HLG_10_BIT
            SdrProfile()
            Hdr10Profile()
            DynamicRangeProfile.instance
            ImageFormats.colorSpaceConstants
            DynamicRangeProfile()
            DolbyVisionProfile()
        }
    }

    init {
        // Runs in the base constructor, before any subclass property initializers, so the instance
        // is registered before it is fully built.
        LazyFactory.register(LazyTask(5, this))
    }
}

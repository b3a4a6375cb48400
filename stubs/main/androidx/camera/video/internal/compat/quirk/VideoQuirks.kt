// Stand-ins for two of CameraX's video device quirks (CameraX is not served; a device: not rebuilt).
package androidx.camera.video.internal.compat.quirk

class MediaCodecDefaultDataSpaceQuirk

class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk

// Stand-in for the native engine's image store behind io.gallero.sdk.image.ImageRef: reference
// counted entries of decoded or lazily decoded images, with hibernation, the storage crypting
// provider and the profiler snapshot.
package engine

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.common.Result
import io.gallero.sdk.image.CanvasColor
import io.gallero.sdk.image.ColorConversion
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageOrigin
import io.gallero.sdk.image.ImageProfile
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRefPoolSnapshot
import io.gallero.sdk.image.ImageRefPoolSnapshotsDiff
import io.gallero.sdk.image.ImageRefProfile
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.image.ImageSource
import io.gallero.sdk.image.ImageSourceType
import io.gallero.sdk.persistence.fileio.CoreStreamProvider
import io.gallero.sdk.utils.RefCountedObjectProfile
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object ImagePool {

    class Entry(var loader: (() -> Raster?)?, var raster: Raster?, val source: ImageSource) {
        var strong = 0
        var serialized = 0
        val created = System.currentTimeMillis()
        var hibernationFile: File? = null

        @Synchronized
        fun pixels(): Raster? {
            raster?.let { return it }
            hibernationFile?.let { file ->
                raster = readFile(file, EncryptionMode.AUTO, null)
                return raster
            }
            raster = loader?.invoke()
            loader = null
            return raster
        }
    }

    private val entries = ConcurrentHashMap<UUID, Entry>()
    var hibernationDir: File? = null
    var hibernationQuality = 90
    var cryptingProvider: CoreStreamProvider? = null

    /** Stores an image under a new id and returns the first strong reference to it. */
    fun add(raster: Raster, type: ImageSourceType = ImageSourceType.OTHER, path: String? = null) =
        add(Entry(null, raster, ImageSource(type, path)))

    fun addLazy(type: ImageSourceType, path: String?, loader: () -> Raster?) =
        add(Entry(loader, null, ImageSource(type, path)))

    private fun add(entry: Entry): ImageRef {
        val id = UUID.randomUUID()
        entries[id] = entry
        return ImageRef(id, true)
    }

    fun entry(id: UUID?) = id?.let { entries[it] }

    /** The pixels of a valid ref; null for a released, cleared or undecodable one. */
    fun pixels(ref: ImageRef?) = entry(ref?.uniqueId)?.pixels()

    /** The pixels, or the failure that an engine call returns for a bad ref. */
    fun <T> withPixels(ref: ImageRef?, block: (Raster) -> Result<T>): Result<T> {
        val raster = pixels(ref) ?: return Result.InvalidImageRefError("The image reference is not valid")
        return block(raster)
    }

    fun acquireStrong(id: UUID) = entries[id]?.let { synchronized(it) { it.strong++ }; true } ?: false

    fun releaseStrong(id: UUID): Boolean {
        val entry = entries[id] ?: return false
        synchronized(entry) {
            if (entry.strong > 0) entry.strong--
            if (entry.strong == 0 && entry.serialized == 0) drop(id)
        }
        return true
    }

    fun acquireSerialized(id: UUID) = entries[id]?.let { synchronized(it) { it.serialized++ }; true } ?: false

    fun upgradeSerialized(id: UUID): Boolean {
        val entry = entries[id] ?: return false
        synchronized(entry) {
            if (entry.serialized == 0) return false
            entry.serialized--
            entry.strong++
        }
        return true
    }

    fun clear(id: UUID) {
        entries[id]?.let { synchronized(it) { it.raster = null; it.loader = null; it.hibernationFile?.delete(); it.hibernationFile = null } }
    }

    private fun drop(id: UUID) {
        entries.remove(id)?.hibernationFile?.delete()
    }

    fun releaseAll() {
        entries.keys.toList().forEach(::drop)
    }

    fun hibernate(ref: ImageRef): Result<Unit> {
        val entry = entry(ref.uniqueId) ?: return Result.InvalidImageRefError("The image reference is not valid")
        val dir = hibernationDir ?: return Result.IllegalStateError("No hibernation cache directory is set")
        synchronized(entry) {
            val raster = entry.pixels() ?: return Result.InvalidImageRefError("The image has no data")
            val file = entry.hibernationFile ?: File(dir, "${ref.uniqueId}.jpg")
            writeFile(file, raster.encode(png = false, quality = hibernationQuality), EncryptionMode.AUTO, null)?.let { return it }
            entry.hibernationFile = file
            entry.raster = null
        }
        return Result.Success.UNIT
    }

    fun setHibernationDir(path: String?): Result<Unit> {
        if (path == null) {
            hibernationDir = null
            return Result.Success.UNIT
        }
        val dir = File(path)
        if (path.isEmpty()) return Result.InvalidArgumentError("The hibernation cache directory path is empty")
        if (!dir.isDirectory && !dir.mkdirs() || !dir.canWrite()) {
            return Result.IoError("The hibernation cache directory $path is not writable")
        }
        hibernationDir = dir
        return Result.Success.UNIT
    }

    /** Writes the bytes plainly or through the crypting provider; a failure result or null. */
    fun writeFile(file: File, bytes: ByteArray, mode: EncryptionMode, encrypter: CoreStreamProvider?): Result<Unit>? {
        val provider = encrypter ?: cryptingProvider
        if (mode == EncryptionMode.REQUIRED && provider == null) {
            return Result.IllegalStateError("Encryption is required but no encrypter is set")
        }
        return try {
            file.absoluteFile.parentFile?.mkdirs()
            val stream = if (mode != EncryptionMode.DISABLED && provider != null) provider.openFileOutputStream(file)
            else file.outputStream()
            (stream ?: return Result.IoError("Cannot open $file for writing")).use { it.write(bytes) }
            null
        } catch (e: Exception) {
            Result.IoError(e.message ?: "Cannot write $file")
        }
    }

    /** Reads and decodes a file, decrypting it when the mode and its first bytes call for that. */
    fun readFile(file: File, mode: EncryptionMode, decrypter: CoreStreamProvider?): Raster? {
        val provider = decrypter ?: cryptingProvider
        return try {
            val plain = file.readBytes()
            val decrypt = provider != null && (mode == EncryptionMode.REQUIRED ||
                mode == EncryptionMode.AUTO && !Raster.looksLikeImage(plain))
            if (mode == EncryptionMode.REQUIRED && provider == null) return null
            Raster.decode(if (decrypt) provider!!.openFileInputStream(file)?.use { it.readBytes() } ?: return null else plain)
        } catch (e: Exception) {
            null
        }
    }

    // Loading ------------------------------------------------------------------------------

    fun fromBitmap(bitmap: Bitmap, cropRect: Rect, canvas: CanvasColor): ImageRef {
        val raster = Raster(bitmap.width, bitmap.height)
        bitmap.getPixels(raster.argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return add(finish(raster, cropRect, canvas, ColorConversion.ANY_COLOR), ImageSourceType.PLATFORM_IMAGE)
    }

    fun fromEncoded(bytes: ByteArray, cropRect: Rect, conversion: ColorConversion, canvas: CanvasColor, lazy: Boolean): ImageRef {
        val load = { Raster.decode(bytes)?.let { finish(it, cropRect, canvas, conversion) } }
        if (lazy) return if (Raster.looksLikeImage(bytes)) addLazy(ImageSourceType.BUFFER, null, load) else ImageRef(null, false)
        return load()?.let { add(it, ImageSourceType.BUFFER) } ?: ImageRef(null, false)
    }

    fun fromPath(path: String, cropRect: Rect, conversion: ColorConversion, canvas: CanvasColor, lazy: Boolean,
                 mode: EncryptionMode, decrypter: CoreStreamProvider?): ImageRef {
        val file = File(path)
        if (!file.isFile) return ImageRef(null, false)
        val load = { readFile(file, mode, decrypter)?.let { finish(it, cropRect, canvas, conversion) } }
        if (lazy) return addLazy(ImageSourceType.FILE, path, load)
        return load()?.let { add(it, ImageSourceType.FILE, path) } ?: ImageRef(null, false)
    }

    fun fromNv21(nv21: ByteArray, width: Int, height: Int, cropRect: Rect, origin: ImageOrigin, canvas: CanvasColor,
                 orientation: ImageRotation): ImageRef {
        if (width <= 0 || height <= 0 || nv21.size < width * height * 3 / 2) return ImageRef(null, false)
        val raster = Raster(width, height)
        for (y in 0 until height) for (x in 0 until width) {
            val uv = width * height + (y / 2) * width + (x / 2) * 2
            raster[x, y] = yuvToRgb(nv21[y * width + x], nv21[uv + 1], nv21[uv])
        }
        return fromCamera(raster, cropRect, origin, canvas, orientation)
    }

    fun fromYuv420(y: ByteBuffer, yRow: Int, yPixel: Int, u: ByteBuffer, uRow: Int, uPixel: Int, v: ByteBuffer, vRow: Int,
                   vPixel: Int, width: Int, height: Int, cropRect: Rect, origin: ImageOrigin, canvas: CanvasColor,
                   orientation: ImageRotation): ImageRef {
        if (width <= 0 || height <= 0) return ImageRef(null, false)
        val raster = Raster(width, height)
        for (row in 0 until height) for (col in 0 until width) {
            raster[col, row] = yuvToRgb(
                y.get(row * yRow + col * yPixel),
                u.get((row / 2) * uRow + (col / 2) * uPixel),
                v.get((row / 2) * vRow + (col / 2) * vPixel)
            )
        }
        return fromCamera(raster, cropRect, origin, canvas, orientation)
    }

    private fun fromCamera(raster: Raster, cropRect: Rect, origin: ImageOrigin, canvas: CanvasColor, orientation: ImageRotation): ImageRef {
        val upright = raster
            .flip(origin == ImageOrigin.TOP_RIGHT || origin == ImageOrigin.BOTTOM_RIGHT,
                origin == ImageOrigin.BOTTOM_LEFT || origin == ImageOrigin.BOTTOM_RIGHT)
            .rotate(quarterTurns(orientation))
        return add(finish(upright, cropRect, canvas, ColorConversion.ANY_COLOR), ImageSourceType.CAMERA)
    }

    fun quarterTurns(rotation: ImageRotation) = when (rotation) {
        ImageRotation.NONE -> 0
        ImageRotation.CLOCKWISE_90 -> 1
        ImageRotation.CLOCKWISE_180 -> 2
        ImageRotation.COUNTERCLOCKWISE_90 -> 3
    }

    /** BT.601 integer conversion of one YUV sample. */
    private fun yuvToRgb(yb: Byte, ub: Byte, vb: Byte): Int {
        val c = (yb.toInt() and 0xFF) - 16
        val d = (ub.toInt() and 0xFF) - 128
        val e = (vb.toInt() and 0xFF) - 128
        return Raster.rgb((298 * c + 409 * e + 128) shr 8, (298 * c - 100 * d - 208 * e + 128) shr 8, (298 * c + 516 * d + 128) shr 8)
    }

    private fun finish(raster: Raster, cropRect: Rect, canvas: CanvasColor, conversion: ColorConversion): Raster {
        val cropped = if (cropRect.isEmpty) raster
        else raster.crop(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom,
            if (canvas == CanvasColor.BLACK) Raster.BLACK else Raster.WHITE)
        return if (conversion == ColorConversion.GRAY) cropped.map { Raster.grayPixel(Raster.luma(it)) } else cropped
    }

    // Profiler --------------------------------------------------------------------------------

    var detailedProfiling = false

    fun snapshot(): ImageRefPoolSnapshot {
        val profiles = entries.map { (id, entry) ->
            synchronized(entry) {
                ImageRefProfile(
                    RefCountedObjectProfile(id.toString(), entry.created, entry.strong, entry.serialized),
                    ImageProfile((entry.raster?.argb?.size ?: 0) * 4, (entry.hibernationFile?.length() ?: 0L).toInt()),
                    entry.source.clone()
                )
            }
        }
        return ImageRefPoolSnapshot(profiles, profiles.sumOf {
            it.imageInfo.bitmapMemoryConsumption.toLong() + it.imageInfo.hibernationMemoryConsumption
        })
    }

    fun diff(first: ImageRefPoolSnapshot, second: ImageRefPoolSnapshot): Result<ImageRefPoolSnapshotsDiff> {
        val before = first.imageRefProfiles.associateBy { it.refInfo.uniqueId }
        val after = second.imageRefProfiles.associateBy { it.refInfo.uniqueId }
        return Result.Success(ImageRefPoolSnapshotsDiff(
            second.totalMemoryConsumption - first.totalMemoryConsumption,
            removed = before.keys.filter { it !in after },
            added = after.keys.filter { it !in before },
            modified = after.filter { (id, profile) -> before[id]?.let { it != profile } ?: false }.keys.toList()
        ))
    }
}

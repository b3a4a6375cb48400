/*
 * Wraps a native image identified by a UUID, whose lifetime is tracked by native reference
 * counting through the companion's external functions. The constructor can take a strong
 * reference. close releases it once and nulls the id, and finalize calls close as a fallback.
 * Serializing to a string, parcel or REFERENCE-mode JSON takes a serialized reference before
 * emitting the id. deserialize wraps the id without a strong reference and upgrades that
 * serialized reference instead. The factory methods build images from bitmaps, paths, encoded
 * bytes, streams, NV21 data or YUV420 planes, and BUFFER-mode JSON carries Base64 encoded bytes.
 */
package io.gallero.sdk.image

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.Result
import io.gallero.common.getOrDefault
import io.gallero.common.toMap
import io.gallero.sdk.common.ByteArrayJson
import io.gallero.sdk.common.ImageSerializationMode
import io.gallero.sdk.common.toBase64
import io.gallero.sdk.persistence.fileio.CoreStreamProvider
import io.gallero.sdk.util.log.LoggerProvider
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.UUID
import org.json.JSONObject

class ImageRef(uniqueId: UUID?, acquireStrongReference: Boolean) : Parcelable, AutoCloseable {

    /**
     * Null means the ref holds no image: after construction with null or the sentinel, or after
     * close. Members that use uniqueId!! then throw NullPointerException.
     */
    var uniqueId: UUID? = uniqueId
        private set

    init {
        // Maps the sentinel written by serialize for an empty ref back to null, so deserializing
        // it gives an empty ImageRef and no native reference calls.
        if (uniqueId == INVALID_UNIQUE_ID)
             this.uniqueId = null
        // fromSerializedReference passes false here and upgrades the serialized reference instead
        // of acquiring a strong one.
        if (this.uniqueId != null && acquireStrongReference) {
            acquireStrongReference(this.uniqueId!!)
        }
    }

    private fun acquireSerializedReference() {
        acquireSerializedReference(uniqueId!!)
    }

    private fun upgradeSerializedReference() {
        upgradeSerializedReference(uniqueId!!)
    }

    /**
     * Requires a non-null id, else it throws before any native call; after the native clear, close
     * releases this ref's strong reference and nulls the id.
     */
    fun clear() {
        clear(uniqueId!!);
        close()
    }

    override fun close() {
        // Makes close idempotent, so a second call, or the finalizer after an explicit close,
        // releases nothing.
        if (uniqueId == null) return
        releaseStrongReference(uniqueId!!)
        uniqueId = null
    }

    override fun describeContents() = 0

    /**
     * Two empty refs compare equal, matching hashCode, which gives 0 for a null id.
     */
    override fun equals(other: Any?) = uniqueId == (other as? ImageRef)?.uniqueId

    /**
     * Logs only when the ref was never closed, then releases its strong reference through close.
     */
    fun finalize() {
        if (uniqueId != null) {
            LoggerProvider.getLogger().d("GalleroSDK", "ImageRef with unique ID $uniqueId was closed by the finalizer. Calling ImageRef.close() as soon as the ImageRef is no longer needed may significantly reduce app memory usage.")
        }
        close()
    }

    external fun hibernate(): Result<Unit>

    external fun info(): Result<ImageInfo>

    external fun toBitmap(): Result<Bitmap>

    @JvmOverloads
    external fun encodeImage(options: EncodeImageOptions = EncodeImageOptions()): Result<ByteArray>

    override fun hashCode() = uniqueId?.hashCode() ?: 0

    /**
     * Each call on a non-empty ref takes another serialized reference in native, so serializing
     * twice takes two. An empty ref gives the sentinel string without any native call.
     */
    fun serialize() = if (uniqueId == null ) INVALID_UNIQUE_ID.toString() else { acquireSerializedReference(); uniqueId.toString() }

    @JvmOverloads
    external fun saveImage(path: String, options: SaveImageOptions = SaveImageOptions()): Result<Unit>

    /**
     * In BUFFER mode, a failed encode becomes an empty byte array and a failed info becomes
     * JSONObject.NULL, so this never fails on those results.
     */
    fun toJson(imageSerializationMode: ImageSerializationMode): JSONObject =
        when (imageSerializationMode) {
            ImageSerializationMode.REFERENCE -> JSONObject().put("uniqueId", serialize())
            ImageSerializationMode.BUFFER -> JSONObject()
                .put("buffer", encodeImage().getOrDefault(ByteArray(0)).toBase64())
                .put("imageInfo", info().getOrNull()?.toJson() ?: JSONObject.NULL)
        }

    /**
     * Writing a parcel is string serialization, so it takes a serialized reference just as
     * serialize does.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(serialize())

    companion object CREATOR : Parcelable.Creator<ImageRef> {

        // Marks an empty ref in serialized form; the constructor turns it back into null.
        private val INVALID_UNIQUE_ID = UUID(0L, 0L)

        // Reads back the string written by writeToParcel; a null string throws.
        override fun createFromParcel(parcel: Parcel): ImageRef? = deserialize(parcel.readString()!!)

        override fun newArray(size: Int): Array<ImageRef?> = arrayOfNulls(size)

        @JvmStatic
        private external fun acquireStrongReference(uniqueId: UUID): Boolean

        @JvmStatic
        external fun upgradeSerializedReference(uniqueId: UUID): Boolean

        @JvmStatic
        external fun releaseStrongReference(uniqueId: UUID): Boolean

        @JvmStatic
        external fun acquireSerializedReference(uniqueId: UUID): Boolean

        @JvmStatic
        private external fun clear(uniqueId: UUID)

        @JvmStatic
        external fun registerPlatformImageDecoders()

        @JvmOverloads
        @JvmStatic
        external fun fromBitmap(bitmap: Bitmap, options: BasicImageLoadOptions = BasicImageLoadOptions()): ImageRef

        @JvmOverloads
        @JvmStatic
        external fun fromPath(path: String, options: PathImageLoadOptions = PathImageLoadOptions()): ImageRef

        @JvmStatic
        @JvmOverloads
        fun fromEncodedBuffer(encodedBuffer: ByteBuffer, options: BufferImageLoadOptions = BufferImageLoadOptions()): ImageRef {
            // Direct buffers and heap buffers with a zero array offset and a limit equal to the
            // array length go to native without copying; any other buffer is rewound and its bytes
            // from 0 to limit are copied, e.g. limit 100 gives a 100-byte array.
            return if (encodedBuffer.isDirect) fromEncodedDirectBuffer(encodedBuffer, options)
            else if (encodedBuffer.hasArray() && encodedBuffer.arrayOffset() == 0 && encodedBuffer.limit() == encodedBuffer.array().size) fromEncodedBuffer(encodedBuffer.array(), options)
            else { (encodedBuffer as Buffer).rewind(); ByteArray(encodedBuffer.remaining()).let { encodedBuffer.get(it); fromEncodedBuffer(it, options) } }
        }

        // Reads the whole stream into memory before decoding and does not close it.
        @JvmStatic
        @JvmOverloads
        @Throws(IOException::class)
        fun fromInputStream(inputStream: InputStream, options: BufferImageLoadOptions = BufferImageLoadOptions()) = fromEncodedBuffer(inputStream.readBytes(), options)

        @JvmOverloads
        @JvmStatic
        external fun fromEncodedBuffer(encodedBuffer: ByteArray, options: BufferImageLoadOptions = BufferImageLoadOptions()): ImageRef

        @JvmStatic
        @JvmOverloads
        external fun fromNv21(nv21: ByteArray, width: Int, height: Int, options: RawImageLoadOptions = RawImageLoadOptions()): ImageRef

        @JvmStatic
        @JvmOverloads
        fun fromYUV420(yPlaneBuffer: ByteBuffer, yPlaneRowStride: Int, yPlanePixelStride: Int, uPlaneBuffer: ByteBuffer, uPlaneRowStride: Int, uPlanePixelStride: Int, vPlaneBuffer: ByteBuffer, vPlaneRowStride: Int, vPlanePixelStride: Int, width: Int, height: Int, options: RawImageLoadOptions = RawImageLoadOptions()): ImageRef =
            fromYUV420Native(yPlaneBuffer, yPlaneRowStride, yPlanePixelStride, uPlaneBuffer, uPlaneRowStride, uPlanePixelStride, vPlaneBuffer, vPlaneRowStride, vPlanePixelStride, width, height, options)

        @JvmStatic
        private external fun fromYUV420Native(bufferY: ByteBuffer, rowStrideY: Int, pixelStrideY: Int, bufferU: ByteBuffer, rowStrideU: Int, pixelStrideU: Int, bufferV: ByteBuffer, rowStrideV: Int, pixelStrideV: Int, width: Int, height: Int, options: RawImageLoadOptions): ImageRef

        @JvmStatic
        private external fun fromEncodedDirectBuffer(encodedBuffer: ByteBuffer, options: BufferImageLoadOptions): ImageRef


        // source must be a UUID string; otherwise UUID.fromString throws IllegalArgumentException.
        @JvmStatic
        fun deserialize(source: String) = fromSerializedReference(UUID.fromString(source))

        // For a valid id, this upgrades the serialized reference taken by serialize; for the
        // sentinel, the id is null and no native call is made.
        @JvmStatic
        fun fromSerializedReference(uniqueId: UUID) = ImageRef(uniqueId, false).apply { if (this.uniqueId != null) upgradeSerializedReference() }

        // A "buffer" key selects the BUFFER format, decoded lazily. Otherwise "uniqueId" must be
        // present, or getValue throws NoSuchElementException, and a non-String value fails the
        // cast.
        @JvmStatic
        fun fromJson(source: Map<String, Any?>) =
            if (source.containsKey("buffer")) fromEncodedBuffer(ByteArrayJson.fromBase64(source.getValue("buffer") as String), BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)) else deserialize(source.getValue("uniqueId") as String)

        @JvmStatic
        fun fromJson(source: JSONObject) = fromJson(source.toMap())

        @JvmStatic
        external fun releaseAllImages()

        @JvmStatic
        external fun setHibernationCacheDirPath(cacheDirPath: String?): Result<Unit>

        @JvmStatic
        external fun setHibernationJpegQuality(quality: Int)

        @JvmStatic
        external fun setStorageCryptingProvider(storageCryptingProvider: CoreStreamProvider?): Result<Unit>
    }
}

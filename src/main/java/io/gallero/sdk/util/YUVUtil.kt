/*
 * Rotates the luma plane of a camera frame by the given rotation. Only the first width*height
 * bytes are read and returned. For 90 and 270 the result is imageHeight wide and imageWidth tall.
 */
package io.gallero.sdk.util

object YUVUtil {
    /**
     * rotates 180 degrees
     */
    private fun rotate180(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        // Rotate the Y luma
        val output = ByteArray(imageWidth * imageHeight)
        var i = 0
        var startY = imageWidth * imageHeight - 1
        // Byte i moves to width*height-1-i, which reverses the plane; in a 4x2 frame byte 0 lands
        // at 7.
        while (i < imageWidth * imageHeight) {
            val yy = startY - i
            output[yy] = data[i]
            i++
        }

        return output
    }

    /**
     * rotates CCW
     */
    private fun rotateCCW(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        // Rotate the Y luma
        val output = ByteArray(imageWidth * imageHeight)

        var i = 0
        var startY = imageWidth * imageHeight - 1
        for (x in 0 until imageWidth) {
            for (y in imageHeight - 1 downTo 0) {
                val yIn = y * imageWidth + x
                // Uses the same walk as rotateCW but fills from the end, giving that result
                // reversed.
                output[startY - i] = data[yIn]
                i++
            }
        }
        return output
    }

    /**
     * rotates CW
     */
    private fun rotateCW(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        // Rotate the Y luma
        val output = ByteArray(imageWidth * imageHeight)

        var i = 0

        for (x in 0 until imageWidth) {
            // Reads each input column bottom to top and writes it as one output row; for width 2
            // and height 3, input index 4 (x=0, y=2) becomes output 0.
            for (y in imageHeight - 1 downTo 0) {
                val yIn = y * imageWidth + x
                output[i] = data[yIn]
                i++
            }
        }
        return output
    }

    fun rotateYUV21Image(cameraRotation: Int, data: ByteArray, imageWidth: Int, imageHeight: Int) : ByteArray {
        return when (cameraRotation) {
            90 -> rotateCW(data, imageWidth, imageHeight)
            270 -> rotateCCW(data, imageWidth, imageHeight)
            180 -> rotate180(data, imageWidth, imageHeight)
            else -> data
        }
    }
}

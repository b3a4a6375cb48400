package io.gallero.sdk.ui_v2

import android.graphics.Bitmap
import android.net.Uri
import engine.Ocr
import io.gallero.example.FlutterHost
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk_wrapper.operations.mock.CameraAction
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals

/** A white page of this size. */
fun whitePage(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFFFFFF.toInt()) }

/** Saves [page] as the PNG file [name] in the app's files; returns its file URI. */
fun FlutterHost.pngFile(name: String, page: Bitmap): String {
    val file = File(application.filesDir, name)
    file.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file).toString()
}

/** Makes [page] the mock camera's frames and pictures, as Dart's mockCamera call does behind its licence check. */
fun FlutterHost.mockFrames(page: Bitmap) {
    val uri = pngFile("frame.png", page)
    assertEquals("success" to null, awaitReply { CameraAction(it, JSONObject().put("imageFileUri", uri).put("captureFileUri", uri)) })
}

/**
 * Feeds, as the mock camera's frames, a white page with the lines written in the 5x7 dot font of engine.Ocr.glyphs
 * from ([left], [top]), each dot [dot] pixels wide.
 */
fun FlutterHost.feedText(vararg lines: String, dot: Int = 3, left: Int = 30, top: Int = 30,
                         width: Int = lines.maxOf { it.length } * 6 * dot + 60, height: Int = lines.size * 10 * dot + 60) =
    mockFrames(textPage(*lines, dot = dot, left = left, top = top, width = width, height = height))

/** A white page with the lines written in the 5x7 dot font of engine.Ocr.glyphs, as [feedText] describes. */
fun textPage(vararg lines: String, dot: Int = 3, left: Int = 30, top: Int = 30,
             width: Int = lines.maxOf { it.length } * 6 * dot + 60, height: Int = lines.size * 10 * dot + 60): Bitmap {
    val page = whitePage(width, height)
    lines.forEachIndexed { row, line ->
        line.forEachIndexed { i, ch ->
            Ocr.glyphs[ch]?.forEachIndexed { r, bits ->
                for (c in 0 until 5) if (bits and (16 shr c) != 0) {
                    for (y in 0 until dot) for (x in 0 until dot) page.setPixel(left + (i * 6 + c) * dot + x, top + (row * 10 + r) * dot + y, 0xFF000000.toInt())
                }
            }
        }
    }
    return page
}

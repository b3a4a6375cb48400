// Stand-in for Compose UI's graphicsLayer modifier (Compose for Android is not served): nothing is drawn,
// so the layer's block is not run; a layer given by its values keeps its scale, offset and alpha in its
// element, for tests.
@file:JvmName("GraphicsLayerModifierKt")

package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

fun Modifier.graphicsLayer(block: GraphicsLayerScope.() -> Unit): Modifier = this

fun Modifier.graphicsLayer(
    scaleX: Float = 1f,
    scaleY: Float = 1f,
    alpha: Float = 1f,
    translationX: Float = 0f,
    translationY: Float = 0f,
    shadowElevation: Float = 0f,
    rotationX: Float = 0f,
    rotationY: Float = 0f,
    rotationZ: Float = 0f,
    cameraDistance: Float = 8f,
    transformOrigin: TransformOrigin = TransformOrigin.Center,
    shape: Shape = RectangleShape,
    clip: Boolean = false,
): Modifier = this.then(GraphicsLayerElement(scaleX, scaleY, alpha, translationX, translationY))

class GraphicsLayerElement(val scaleX: Float, val scaleY: Float, val alpha: Float, val translationX: Float, val translationY: Float) :
    Modifier.Element

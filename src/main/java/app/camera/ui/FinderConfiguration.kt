/*
 * Holds the finder's look and layout: colors, stroke width, corner radius, optional max height,
 * alignments, aspect ratio, insets and optional composable slots for content and layers. equals,
 * hashCode and toString are written by hand, so colors and dp values compare through their helper
 * functions. A preferredMaxWidth slot with no backing field still shows up as null in the hash and
 * in the text. Two configurations built from the same values and the same lambda instances are
 * equal.
 */
package app.camera.ui

import io.gallero.sdk.geometry.AspectRatio

/**
 * Defaults give an overlay color derived from u1.t_2.b with 0.3f, a 1:1 aspect ratio,
 * previewInsets of 16 on every side, safeAreaInsets of 0 and no slots.
 */
class FinderConfiguration(
    overlayColor: Long = u1.t_2.b(0.3f, u1.t_2.b),
    strokeColor: Long = u1.t_2.i,
    cornerRadius: Float = 24f, // dp
    preferredMaxHeight: j2.f_2? = null,
    aspectRatio: AspectRatio = AspectRatio(1.0, 1.0),
    previewInsets: L0.V_2 = L0.E_2(16f, 16f, 16f, 16f),
    safeAreaInsets: L0.V_2 = L0.E_2(0f, 0f, 0f, 0f),
    bottomContent: Function2<*, *, *>? = null,
    topContent: Function2<*, *, *>? = null,
    finderContent: Function2<*, *, *>? = null,
    topLayer: Function3<*, *, *, *>? = null,
    bottomLayer: Function2<*, *, *>? = null,
) {
    @JvmField val overlayColor: Long = overlayColor
    @JvmField val strokeColor: Long = strokeColor
    /**
     * Stroke width and both alignments are fixed here and cannot be set through the constructor.
     */
    @JvmField val strokeWidth: Float = 4f // dp
    @JvmField val cornerRadius: Float = cornerRadius
    @JvmField val preferredMaxHeight: j2.f_2? = preferredMaxHeight
    @JvmField val verticalAlignment: androidx.compose.ui.Alignment.Vertical = n1.c_2.y
    @JvmField val horizontalAlignment: androidx.compose.ui.Alignment.Horizontal = n1.c_2.D
    @JvmField val aspectRatio: AspectRatio = aspectRatio
    @JvmField val previewInsets: L0.V_2 = previewInsets
    @JvmField val safeAreaInsets: L0.V_2 = safeAreaInsets
    @JvmField val bottomContent: Function2<*, *, *>? = bottomContent
    @JvmField val topContent: Function2<*, *, *>? = topContent
    @JvmField val finderContent: Function2<*, *, *>? = finderContent
    @JvmField val topLayer: Function3<*, *, *, *>? = topLayer
    @JvmField val bottomLayer: Function2<*, *, *>? = bottomLayer

    /**
     * Slot lambdas compare with ==. A configuration rebuilt with new lambda instances is therefore
     * unequal unless those lambda classes override equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinderConfiguration) return false
        return u1.t_2.c(overlayColor, other.overlayColor) &&
            u1.t_2.c(strokeColor, other.strokeColor) &&
            j2.f_2.a(strokeWidth, other.strokeWidth) &&
            j2.f_2.a(cornerRadius, other.cornerRadius) &&
            preferredMaxHeight == other.preferredMaxHeight &&
            verticalAlignment == other.verticalAlignment &&
            horizontalAlignment == other.horizontalAlignment &&
            aspectRatio == other.aspectRatio &&
            previewInsets == other.previewInsets &&
            safeAreaInsets == other.safeAreaInsets &&
            bottomContent == other.bottomContent &&
            topContent == other.topContent &&
            finderContent == other.finderContent &&
            topLayer == other.topLayer &&
            bottomLayer == other.bottomLayer
    }

    override fun hashCode(): Int {
        // Follows the same field order as equals: each step adds one field's hash to the running
        // value and multiplies by 31.
        var result = A7.d_2.d(overlayColor.hashCode() * 31, 31, strokeColor)
        result = s4.b_2.d(strokeWidth, result, 31)
        // 961 = 31 * 31: the always-null preferredMaxWidth slot adds 0
        result = s4.b_2.d(cornerRadius, result, 961)
        val maxHeight = preferredMaxHeight
        // A null max height contributes 0; otherwise the hash of its inner value a is used.
        result = (result + (if (maxHeight == null) 0 else maxHeight.a.hashCode())) * 31
        result = (result + verticalAlignment.hashCode()) * 31
        result = (result + horizontalAlignment.hashCode()) * 31
        result = (aspectRatio.hashCode() + result) * 31
        result = (previewInsets.hashCode() + result) * 31
        result = (safeAreaInsets.hashCode() + result) * 31
        result = (result + (bottomContent?.hashCode() ?: 0)) * 31
        result = (result + (topContent?.hashCode() ?: 0)) * 31
        result = (result + (finderContent?.hashCode() ?: 0)) * 31
        result = (result + (topLayer?.hashCode() ?: 0)) * 31
        // The last field is added without the trailing multiply, so the result matches the usual
        // 31-based chain.
        return result + (bottomLayer?.hashCode() ?: 0)
    }

    /**
     * preferredMaxWidth is printed as a literal null, so the text matches the slot that the hash
     * counts.
     */
    override fun toString(): String =
        "FinderConfiguration(overlayColor=" + u1.t_2.i(overlayColor) +
            ", strokeColor=" + u1.t_2.i(strokeColor) +
            ", strokeWidth=" + j2.f_2.b(strokeWidth) +
            ", cornerRadius=" + j2.f_2.b(cornerRadius) +
            ", preferredMaxWidth=null, preferredMaxHeight=" + preferredMaxHeight +
            ", verticalAlignment=" + verticalAlignment +
            ", horizontalAlignment=" + horizontalAlignment +
            ", aspectRatio=" + aspectRatio +
            ", previewInsets=" + previewInsets +
            ", safeAreaInsets=" + safeAreaInsets +
            ", bottomContent=" + bottomContent +
            ", topContent=" + topContent +
            ", finderContent=" + finderContent +
            ", topLayer=" + topLayer +
            ", bottomLayer=" + bottomLayer +
            ")"
}

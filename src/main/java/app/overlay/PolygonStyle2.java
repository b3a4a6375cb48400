/*
 * Value type for how a polygon is drawn. equals, hashCode and toString all cover the same six
 * fields, and hashCode and toString also include a constant useFill of true. equals and hashCode
 * agree with each other: floats are compared with Float.compare and hashed with Float.hashCode, so
 * NaN equals NaN while 0.0f and -0.0f differ in both methods. Colours are compared and hashed as
 * whole longs.
 */
package app.overlay;


/**
 * Immutable polygon style with value equality over all six fields. Colours are packed into longs
 * and compared as longs.
 */
public final class PolygonStyle2
{
    public final boolean drawPolygon;

    public final float cornerRadius;
    public final float strokeWidth;

    public final long strokeColor;

    public final long fillColor;

    public final boolean shouldDrawShadows;

    public PolygonStyle2(
        boolean drawPolygon,
        float cornerRadius,
        float strokeWidth,
        long strokeColor,
        long fillColor,
        boolean shouldDrawShadows)
    {
        this.drawPolygon = drawPolygon;
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.shouldDrawShadows = shouldDrawShadows;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean result;
        // Identity returns true at once. Otherwise other must be a PolygonStyle2 whose six fields
        // all match, and null or any other type gives false.
        if (this != other) {

            if (other instanceof PolygonStyle2
                    && drawPolygon == ((PolygonStyle2) other).drawPolygon
                    && Float.compare(cornerRadius, ((PolygonStyle2) other).cornerRadius) == 0
                    && Float.compare(strokeWidth, ((PolygonStyle2) other).strokeWidth) == 0
                    && strokeColor == ((PolygonStyle2) other).strokeColor
                    && fillColor == ((PolygonStyle2) other).fillColor
                    && shouldDrawShadows == ((PolygonStyle2) other).shouldDrawShadows)
            {
                return true;
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final int hashCode()
    {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a style with drawPolygon set
        // starts at 1231.
        int result = Boolean.hashCode(drawPolygon);
        // useFill is always true
        result = (result * 31 + Boolean.hashCode(true)) * 31;
        // Each step multiplies by 31 and adds one field hash, with int overflow wrapping silently.
        result = (result + Float.hashCode(cornerRadius)) * 31;

        result = (result + Float.hashCode(strokeWidth)) * 31;

        result = (result + Long.hashCode(strokeColor)) * 31;

        result = (result + Long.hashCode(fillColor)) * 31;
        result += Boolean.hashCode(shouldDrawShadows);
        return result;
    }

    @Override
    public final String toString()
    {
        // Long.toHexString prints the whole long as unsigned hex with no padding or prefix, for
        // example 0xFF00L prints as ff00.
        String strokeColorText = Long.toHexString(this.strokeColor);
        String fillColorText = Long.toHexString(this.fillColor);
        // useFill is written as the literal text true, which matches the constant used in
        // hashCode.
        return new StringBuilder("PolygonStyle(drawPolygon=")
                        .append(this.drawPolygon)
                        .append(", useFill=true, cornerRadius=")
                        .append(this.cornerRadius)
                        .append(", strokeWidth=")
                        .append(this.strokeWidth)
                        .append(", strokeColor=")
                        .append(strokeColorText)
                        .append(", fillColor=")
                        .append(fillColorText)
                        .append(", shouldDrawShadows=")
                        .append(this.shouldDrawShadows)
                        .append(")")
                        .toString();
    }
}

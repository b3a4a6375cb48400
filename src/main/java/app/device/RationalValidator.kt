/*
 * Reports a Rational as invalid when it equals NaN, zero or either infinity; null is not.
 */
package app.device

fun isInvalidRational(rational: android.util.Rational?) =
    rational == android.util.Rational.NaN ||
        rational == android.util.Rational.ZERO ||
        rational == android.util.Rational.NEGATIVE_INFINITY ||
        rational == android.util.Rational.POSITIVE_INFINITY

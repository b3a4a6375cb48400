/*
 * Throws IllegalStateException, with a message built from the argument's javaClass, when an
 * encoder or decoder is not of the expected type. The decoder check returns the value narrowed to
 * Qb.n_2.
 */
package app.ui

fun requireJsonEncoder(encoder: Qb.o_2) {
    if ((encoder as? Qb.o_2) == null) {
        throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + kotlin.jvm.internal.J_2.a(encoder.javaClass))
    }
}

fun requireJsonDecoder(decoder: Nb.b_2): Qb.n_2 {
    val jsonDecoder: Qb.n_2?
    if (decoder is Qb.n_2) {
        jsonDecoder = decoder
    } else {
        jsonDecoder = null
    }
    if (jsonDecoder == null) {
        throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got " + kotlin.jvm.internal.J_2.a(decoder.javaClass))
    }
    return jsonDecoder
}

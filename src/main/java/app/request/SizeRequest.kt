package app.request

/** The request a [sizing.SizeSource] resolves a size for. */
class SizeRequest

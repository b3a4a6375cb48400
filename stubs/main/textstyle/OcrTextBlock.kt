// Stand-ins for an ML Kit text-recognition plugin's engine parameters and result items under the names
// the code gives them (ML Kit is not served): plain values.
package textstyle

class OcrTextBlock(@JvmField val value: String)

class OcrEngineParams(@JvmField val mode: Int)

class OcrResultItem(@JvmField val text: String, @JvmField val isCertain: Boolean)

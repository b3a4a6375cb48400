// kotlinx.serialization's Decoder under its shrunk name (app/ui/JsonSerializerChecks).
package Nb

typealias b_2 = kotlinx.serialization.encoding.Decoder

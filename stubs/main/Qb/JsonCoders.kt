// kotlinx.serialization's JsonEncoder and JsonDecoder under their shrunk names (app/ui/JsonSerializerChecks).
package Qb

typealias o_2 = kotlinx.serialization.json.JsonEncoder
typealias n_2 = kotlinx.serialization.json.JsonDecoder

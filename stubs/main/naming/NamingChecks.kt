// Stand-in for kotlinx.serialization-json's naming-strategy check under the name the code
// gives it: plain.
package naming

import descriptors.ElementDescriptor
import json.JsonFormat

object NamingChecks {
    fun validate(descriptor: ElementDescriptor, format: JsonFormat) {}
}

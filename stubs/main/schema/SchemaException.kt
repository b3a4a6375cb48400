// Stand-in for kotlinx.serialization's SerializationException under the name the code gives
// it.
package schema

class SchemaException(message: String) : IllegalArgumentException(message)

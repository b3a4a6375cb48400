// Stand-ins for kotlinx.serialization-json's JsonNames annotation and Json format under the names the
// code gives them: plain.
package json

@Target(AnnotationTarget.PROPERTY)
annotation class AlternativeNames(vararg val names: String)

open class JsonFormat

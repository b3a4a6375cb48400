// Stand-ins for kotlinx.serialization's descriptor API under the names the code gives it:
// plain, called members only.
package descriptors

interface ElementDescriptor {
    fun elementCount(): Int

    fun annotationsAt(index: Int): List<Annotation>

    fun elementName(index: Int): String

    fun kind(): Any
}

object DescriptorKinds {
    @JvmField val enumKind: Any = "ENUM"
}

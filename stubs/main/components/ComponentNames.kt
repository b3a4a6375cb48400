// Stand-ins for Firebase's component runtime (Firebase is not served): a component's factory builds it
// from the container that looks up its dependencies.
package components

fun interface ComponentLookup {
    fun get(type: Class<*>): Any?
}

fun interface ComponentFactory {
    fun create(container: ComponentLookup): Any?
}

class ComponentSpec(@JvmField val factory: ComponentFactory)

// Stand-ins for a served library's callback holders under the names the code gives them.
package holders

class ActionHolder {
    @JvmField var action: (() -> Unit)? = null
}

class HandlerHolder {
    @JvmField var handler: ((Any?, Any?) -> Unit)? = null
}

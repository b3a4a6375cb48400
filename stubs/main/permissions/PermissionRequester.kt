// Stand-ins for accompanist-permissions' state under the names the code gives it (not
// served): plain.
package permissions

data class DeniedState(val shouldShowRationale: Boolean)

interface PermissionRequester {
    fun status(): Any

    fun request()
}

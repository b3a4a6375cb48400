// Stand-ins for androidx.navigation's argument builder and types under the names the code
// gives them (navigation is served as an AAR only): plain holders.
package navigation

class NavType(@JvmField val name: String) {
    companion object {
        @JvmField val STRING_TYPE = NavType("string")
        @JvmField val INT_TYPE = NavType("integer")
    }
}

class NavArgumentBuilder {
    class Builder {
        @JvmField var isNullable = false
    }

    @JvmField val builder = Builder()
    @JvmField var type: NavType? = null

    fun setType(type: NavType) {
        this.type = type
    }
}

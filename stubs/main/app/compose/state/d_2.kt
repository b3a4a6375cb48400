// Stand-in for Compose runtime's composable lambda under the shrunk name the activities use (Compose
// for Android is not served): the same lambda as j1.d_2.
package app.compose.state

open class d_2(key: Int, block: Any, tracked: Boolean) : j1.d_2(key, block, tracked)

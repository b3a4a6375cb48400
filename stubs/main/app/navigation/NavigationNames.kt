// Stand-in names for androidx.navigation's controller and back-stack entry under the names that the
// document scanner's files give them (navigation is served as an AAR only).
package app.navigation

typealias NavigationController = androidx.navigation.NavHostController

typealias NavEntry = androidx.navigation.NavBackStackEntry

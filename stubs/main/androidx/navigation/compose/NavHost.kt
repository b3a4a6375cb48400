// Stand-in for navigation-compose (served as an AAR only): NavHost shows the content of the back
// stack's top entry, with that entry as the view-model store and lifecycle owner of its content. The
// transitions are taken as the library takes them; the entry is shown without animation.
@file:JvmName("NavHostKt")

package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

class NavGraphBuilder internal constructor(internal val controller: NavHostController) {
    internal val contents = LinkedHashMap<String, @Composable (NavBackStackEntry) -> Unit>()

    fun composable(route: String, content: @Composable (NavBackStackEntry) -> Unit) {
        controller.graph[route] = NavDestination(route)
        contents[route] = content
    }
}

@Composable
fun rememberNavController(): NavHostController = remember { NavHostController() }

@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { fadeIn() },
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { fadeOut() },
    popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterTransition,
    popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitTransition,
    builder: NavGraphBuilder.() -> Unit,
) {
    // Keyed only on the controller, so a new startDestination or builder is ignored; the library
    // rebuilds the graph when they change.
    val graph = remember(navController) {
        NavGraphBuilder(navController).apply(builder).also { navController.navigate(startDestination) }
    }
    val stack = navController.j.a.collectAsState().value
    val entry = stack.lastOrNull() as NavBackStackEntry? ?: return
    Box(modifier) {
        key(entry) {
            // Provides only these two owners; the library also provides the entry as the
            // saved-state registry owner and keeps its saveable state.
            CompositionLocalProvider(LocalViewModelStoreOwner provides entry, LocalLifecycleOwner provides entry) {
                graph.contents.getValue(entry.destination.route!!)(entry)
            }
        }
    }
}

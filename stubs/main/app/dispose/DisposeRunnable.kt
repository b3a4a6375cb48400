// Stand-in for a disposal task of a served library under the name the code gives it.
package app.dispose

fun interface DisposeRunnable : Runnable

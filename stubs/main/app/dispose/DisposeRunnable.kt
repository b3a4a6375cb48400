// Stand-in for a disposal task of a served library under the name the decompiled code gives it.
package app.dispose

fun interface DisposeRunnable : Runnable

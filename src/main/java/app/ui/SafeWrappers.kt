package app.ui

/** Returns this when its descriptor's [c] flag is set, otherwise wraps it in [Ob.K_2]. */
fun Kb.a_2.wrapIfNeeded(): Kb.a_2 =
    if (d().c()) this else Ob.K_2(this)

/** Loads the shared [Ob.Z_2] instance; the value itself is not used. */
fun kotlin.jvm.internal.M_2.loadSingleton() {
    // Read only for the side effect of loading the instance.
    Ob.Z_2.a
}

package app.camera.ui

/**
 * On dispose, shows the status and navigation bars again, unless [lightFlag] is not `false`
 * and [hideStatusBar] is set.
 */
class StatusBarInsetsEffect(
        val lightFlag: Boolean?,
        val hideStatusBar: Boolean,
        val insetsController: S2.C_2
) : androidx.compose.runtime.H_2 {
    override fun dispose() {
        // A null lightFlag counts like true, so the bars stay hidden whenever hideStatusBar is
        // set.
        if (lightFlag != false && hideStatusBar) return
        with(insetsController.b as S2.J0_2) {
            f(1)
            f(2)
        }
        insetsController.A(1)
    }
}

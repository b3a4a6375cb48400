package app.scanner.ui

/**
 * The check screen's camera-start action, as the other screens' FlagToggleAction,
 * ViewModelCallback and MrzScannerActionLambda give theirs (kind 2): it starts nothing else and
 * returns the view model.
 */
class CheckScannerCallback(val viewModel: CheckScannerViewModel, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = viewModel
}

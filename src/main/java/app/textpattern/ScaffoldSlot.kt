package app.textpattern

/** The text pattern view model's handle on the screen that hosts it. */
class ScaffoldSlot(val viewModel: TextPatternScannerViewModel)

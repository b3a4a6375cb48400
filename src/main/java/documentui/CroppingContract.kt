package documentui

/** The cropping screen's result contract, as the wrapper starts the screen. */
class CroppingContract : app.zalrorel.CroppingContract()

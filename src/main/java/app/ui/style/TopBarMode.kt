package app.ui.style

/** The behavior of the top bar: FillMode (SOLID, GRADIENT, HIDDEN) under the name its callers use. */
typealias TopBarMode = FillMode

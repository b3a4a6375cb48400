package app.ui.style

/** The behavior of the top bar: the first commit's FillMode (SOLID, GRADIENT, HIDDEN). */
typealias TopBarMode = FillMode

package scaffold

/** The icon a top bar's cancel button shows beside its text. */
enum class ScaffoldSlot {
    CANCEL_ICON,
}

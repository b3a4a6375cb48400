/*
 * Dismiss states; rememberDrawerState starts its state from Default.
 */
package ui.drawer;

public enum DismissValue {

    Default,
    DismissedToEnd,
    DismissedToStart;

    private DismissValue() {
    }

}

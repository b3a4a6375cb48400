/*
 * Two swipe directions for dismissal, toward the end or toward the start.
 */
package ui.drawer;

public enum DismissDirection {

    StartToEnd,
    EndToStart;

    private DismissDirection() {
    }

}

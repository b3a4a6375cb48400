package ui.drawer;

/**
 * Drawer positions, Closed first. DrawerState takes one as its initial value.
 */
public enum DrawerValue {

    Closed,
    Open;

    private DrawerValue() {
    }

}

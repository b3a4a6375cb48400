/*
 * Plain mutable holder for an item list, a recompose scope and a value.
 */
package ui.drawer;

import java.util.ArrayList;

public final class DrawerContentHolder {
    public ArrayList items;
    public androidx.compose.runtime.t0_2 recomposeScope;
    public Object value;
}

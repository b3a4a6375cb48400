/*
 * Base class with two empty constructors; the int argument is ignored.
 */
package app.util.range;

public class DefaultInitHolder {
    public DefaultInitHolder() {}

    public DefaultInitHolder(int i) {}
}

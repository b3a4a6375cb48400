/*
 * Holds a shared default DependencyChecker and a current one that starts out as the same object;
 * both fields are volatile, so a reassignment made on one thread is seen by reads on other
 * threads.
 */
package app.gallero.injection;

public final class DefaultFactories {

    public static volatile DependencyChecker defaultFactory = new DependencyChecker(0);

    public static volatile DependencyChecker currentFactory = defaultFactory;
}

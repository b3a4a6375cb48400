/*
 * SingletonState subtype with no own members, shared through eager INSTANCE.
 */
package app.camera6;

public final class SingletonStateA extends SingletonState {

    public static final SingletonStateA INSTANCE = new SingletonStateA();

}

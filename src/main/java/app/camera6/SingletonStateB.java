/*
 * SingletonState subtype without own members, exposed as one eager INSTANCE.
 */
package app.camera6;

public final class SingletonStateB extends SingletonState {

    public static final SingletonStateB INSTANCE = new SingletonStateB();

}

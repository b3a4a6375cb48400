/*
 * SingletonState subtype declaring no members, reached through shared eager INSTANCE.
 */
package app.camera6;

public final class SingletonStateC extends SingletonState {

    public static final SingletonStateC INSTANCE = new SingletonStateC();

}

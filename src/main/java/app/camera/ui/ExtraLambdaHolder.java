/*
 * Holds two shared j1.d_2 instances, built once at class load, that wrap EmptyContentLambda.three
 * and EmptyContentLambda.four.
 */
package app.camera.ui;

public abstract class ExtraLambdaHolder {
    public static final j1.d_2 first = new j1.d_2(-1282320841, EmptyContentLambda.three, false);
    public static final j1.d_2 second = new j1.d_2(1922149978, EmptyContentLambda.four, false);
}

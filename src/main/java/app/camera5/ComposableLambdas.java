/*
 * Holds two shared j1.d_2 instances, each built from a fixed integer key, one ComposeLambda
 * singleton and false.
 */
package app.camera5;

public abstract class ComposableLambdas {
    public static final j1.d_2 lambdaFirst;
    public static final j1.d_2 lambdaSecond;

    static {
        lambdaFirst = new j1.d_2(1466377430, ComposeLambda.noopLambda, false);
        lambdaSecond = new j1.d_2(389276277, ComposeLambda.contentLambda, false);
    }
}

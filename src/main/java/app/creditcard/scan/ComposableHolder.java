package app.creditcard.scan;

import app.compose.state.ComposableLambda;

public abstract class ComposableHolder {
    /**
     * Created once at class load and shared by every user.
     */
    public static final ComposableLambda contentLambda = new ComposableLambda(-1909536316, CreditCardIconContent.INSTANCE, false);
}

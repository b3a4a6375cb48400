package app.continuation;

public final class SuspendCallContinuation extends fb.c_2 {
    public ScaffoldSlot pending;
    public Object result;
    public int label;
    public final ScaffoldSlot owner;

    public SuspendCallContinuation(ScaffoldSlot scaffoldSlot, fb.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = scaffoldSlot;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(null, this);
    }
}

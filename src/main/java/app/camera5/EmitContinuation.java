package app.camera5;

import app.camera3.MappingCollector;

public final class EmitContinuation extends fb.c_2 {
    public final MappingCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(MappingCollector collector, db.c_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

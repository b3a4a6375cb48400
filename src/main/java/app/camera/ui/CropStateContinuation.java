package app.camera.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for onPreFlingSuspend. On resume the zero arguments are placeholders, because the
 * saved label picks where execution continues.
 */
public final class CropStateContinuation extends ContinuationImpl {
	public final ScrollFlingConnection owner;
	public Object savedResult;
	public int labelState;
	public long savedLong;

	public CropStateContinuation(ScrollFlingConnection scrollFlingConnection, ContinuationImpl completion) {
		super(completion);
		this.owner = scrollFlingConnection;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.savedResult = obj;
		// marks the frame as resumed so the suspend function continues from its saved label
		this.labelState |= Integer.MIN_VALUE;
		return this.owner.onPreFlingSuspend(0L, 0L, this);
	}
}

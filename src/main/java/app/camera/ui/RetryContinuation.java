package app.camera.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for onPostFlingSuspend. On resume the zero argument is a placeholder, because the
 * saved label picks where execution continues.
 */
public final class RetryContinuation extends ContinuationImpl {
	public final ScrollFlingConnection owner;
	public Object savedResult;
	public int labelState;
	public long savedLong;

	public RetryContinuation(ScrollFlingConnection scrollFlingConnection, ContinuationImpl completion) {
		super(completion);
		this.owner = scrollFlingConnection;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.savedResult = obj;
		// marks the frame as resumed so the suspend function continues from its saved label
		this.labelState |= Integer.MIN_VALUE;
		return this.owner.onPostFlingSuspend(0L, this);
	}
}

package app.review

import R5.z5_2

class ReviewActionFlowCollector(
    @JvmField val viewModel: ReviewViewModel,
    @JvmField val action: PageKey,
    completion: db.c_2?
) : fb.i_2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: db.c_2): db.c_2 {
        return ReviewActionFlowCollector(viewModel, action, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as zb.B_2, p2 as db.c_2) as ReviewActionFlowCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = eb.a_2.COROUTINE_SUSPENDED
        val state = this.label
        // Only labels 0 and 1 are valid. Any other label means resume came before invoke, which
        // throws.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            z5_2.b(result)
        } else {
            z5_2.b(result)
            val actions = viewModel.actions
            // The label is set before emit, so a suspended emit resumes into the state-1 branch
            // and returns Unit.
            this.label = 1
            if (actions.emit(action, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}

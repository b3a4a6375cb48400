package app.base

/** The screens' terminate condition, built from its kind. */
class TerminateConditionState(val kind: Int) : TerminateCondition

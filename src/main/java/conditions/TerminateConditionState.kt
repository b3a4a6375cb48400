package conditions

import base.TerminateCondition

/** A screen's terminate condition, given by its state number. */
class TerminateConditionState(val state: Int) : TerminateCondition

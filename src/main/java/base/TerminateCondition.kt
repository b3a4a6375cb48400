package base

/** The condition under which a ready-to-use screen ends, as each screen declares it. */
interface TerminateCondition

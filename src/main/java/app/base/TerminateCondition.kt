package app.base

/** When a screen ends; each screen activity holds one. */
interface TerminateCondition

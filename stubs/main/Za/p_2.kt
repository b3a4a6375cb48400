// Stand-in for the shrunk name (Za.p_2) of Kotlin's NoWhenBranchMatchedException; the argument is
// the shrunk constructor's unused marker.
package Za

class p_2(@Suppress("UNUSED_PARAMETER") marker: Int) : NoWhenBranchMatchedException()

// Stand-in for kotlin's function interfaces under the shrunk names that the code calls: c_2 is
// Function3, d_2 Function4.
package nb

interface c_2<P1, P2, P3, R> : Function3<P1, P2, P3, R>

interface d_2<P1, P2, P3, P4, R> : Function4<P1, P2, P3, P4, R>

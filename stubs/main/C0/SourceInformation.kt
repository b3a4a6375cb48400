// Stand-in for the Compose runtime's group source information under its obfuscated name: b is the
// data offset it adds.
package C0

class D_2(@JvmField val b: Int)

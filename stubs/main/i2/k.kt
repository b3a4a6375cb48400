// Stand-in for Compose UI's TextAlign box under the shrunk name that the code calls (Compose
// for Android is not served): a is the alignment's number (1 left, 2 right, 3 center, 4 justify, 5
// start, 6 end).
package i2

class k(@JvmField val a: Int)

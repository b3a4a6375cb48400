// Stand-in for Firebase Sessions' default session configs under the name the code gives
// them (Firebase is not served).
package sessions

class Unit2 {
    companion object {
        @JvmField val DEFAULT = Unit2()
    }
}

package camera.autosnap

/**
 * One condition that must hold before an automatic snap.
 */
interface SnapPredicate<T> {
    fun isSnapAllowed(param: T): Boolean
}

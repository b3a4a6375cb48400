// Stand-in for Compose runtime's SnapshotStateList (Compose for Android is not served): a plain list;
// its writes are not observed by the composition.
package androidx.compose.runtime.snapshots

class SnapshotStateList<T> : MutableList<T> by ArrayList()

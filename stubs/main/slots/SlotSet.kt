// Stand-in for androidx.collection's ScatterSet under the name the code gives it (served as
// an AAR only): its elements and control-byte metadata.
package slots

class SlotSet(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray)

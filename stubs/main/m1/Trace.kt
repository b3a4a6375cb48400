// Stand-in for the Compose runtime's trace of a slot table or writer (Compose for Android is not served).
package m1

import androidx.compose.runtime.F0_2
import androidx.compose.runtime.J0_2

class i_2 private constructor(@JvmField val source: Any) : F0.G0_2() {
    constructor(writer: J0_2) : this(writer as Any)
    constructor(table: F0_2) : this(table as Any)
}

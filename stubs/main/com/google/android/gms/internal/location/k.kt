// Stand-in for a shrunk merged future callback that the code places in Play services'
// package (Play services are not served): no work follows a result here.
package com.google.android.gms.internal.location

import com.google.common.util.concurrent.FutureCallback

class k(@JvmField val kind: Int, @JvmField val target: Any?) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {}
    override fun onFailure(t: Throwable) {}
}

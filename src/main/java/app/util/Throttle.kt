package app.util

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Lets an element through, then drops those that follow it within timeMillis. */
fun <T> Flow<T>.throttle(timeMillis: Long): Flow<T> = flow {
    var last = -1L
    collect {
        val now = SystemClock.uptimeMillis()
        if (last < 0 || now - last >= timeMillis) {
            last = now
            emit(it)
        }
    }
}

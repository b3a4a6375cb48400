// Stand-ins for Play services' task continuations under the names the code gives them (Play
// services are not served): plain.
package tasks

import com.google.android.gms.tasks.Task

fun interface TaskContinuation {
    fun then(task: Task<*>): Any?
}

fun interface TaskSuccessContinuation {
    fun thenWithResult(value: Any?): Task<*>
}

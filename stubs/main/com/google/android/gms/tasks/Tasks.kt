// Stand-in for Play services' Task (Play services are not served): an already finished task with its
// result or its exception.
package com.google.android.gms.tasks

open class Task<T> protected constructor(private val value: T?, @JvmField val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null
    val result: T? get() = value

    companion object {
        @JvmStatic
        fun <T> completed(value: T?, exception: Exception?): Task<T> = Task(value, exception)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

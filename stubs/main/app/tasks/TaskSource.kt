// Stand-in for Play services' task completion source under the name the code gives it (Play
// services are not served): keeps the result.
package app.tasks

class TaskSource {
    @JvmField var result: Any? = null

    fun setResult(value: Any?) {
        result = value
    }
}

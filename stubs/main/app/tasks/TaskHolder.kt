// Stand-in for Play services' task holder under the name the code gives it (Play services are
// not served).
package app.tasks

class TaskHolder(@JvmField val task: Any?)

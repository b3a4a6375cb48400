// Stand-in for CameraX's SequentialExecutor under its shrunk name: runs tasks one after another.
package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SerialExecutor(private val delegate: Executor = Executors.newSingleThreadExecutor()) : Executor by delegate

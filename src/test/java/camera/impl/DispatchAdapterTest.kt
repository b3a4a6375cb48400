/*
 * Starts a local HTTP server that answers every request with status 403 and the six-byte body
 * denied. The test opens a connection to it and hands that to a DispatchAdapter as a completed
 * task. A RealtimeClient subclass collects whatever is reported, and the test requires exactly one
 * RealtimeException carrying that status and that body as its message.
 */
package camera.impl

import com.google.android.gms.tasks.Task
import com.sun.net.httpserver.HttpServer
import configerrors.RealtimeException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.FetchMetadata
import remoteconfig.RealtimeClient

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {
    /** A server that refuses the real-time config stream with 403: the client stops and is told the status and the server's text. */
    @Test
    fun aRefusedRealtimeStreamReportsTheStatusAndTheServersMessage() {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(403, 6)
            exchange.responseBody.use { it.write("denied".toByteArray()) }
        }
        server.start()
        try {
            val reported = mutableListOf<Exception>()
            val client = object : RealtimeClient(FetchMetadata(RuntimeEnvironment.getApplication().getSharedPreferences("rc", 0))) {
                override fun reportError(error: Exception) {
                    reported += error
                }
            }
            // then is called directly with the already completed task, so the report happens
            // within that call, before reported.single() is read.
            val task = Task.completed(URL("http://127.0.0.1:${server.address.port}/").openConnection() as HttpURLConnection, null)
            DispatchAdapter(10, client, task).then(task)
            val error = reported.single() as RealtimeException
            assertEquals(403 to "denied", error.httpStatus to error.message)
        } finally {
            // Stops the server at once, even when an assertion has failed.
            server.stop(0)
        }
    }
}

// kotlinx.coroutines' Channel under its shrunk name, as CameraX's camera2 constants
// (app/camera7/CameraConstants) hold it; it hands on to the served library.
package yb

import kotlinx.coroutines.channels.Channel

class b_2(capacity: Int) : Channel<Any?> by Channel(capacity)

// Stand-in for CameraX camera2-pipe-integration's camera callbacks under their shrunk name (a device: plain).
package z

class h_2

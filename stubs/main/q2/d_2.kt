// Stand-in for CameraX camera2-pipe-integration's interop callbacks under their shrunk name (a device: plain).
package q2

class d_2

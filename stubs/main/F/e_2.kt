// Stand-in for CameraX camera2-pipe-integration's camera interop config under its shrunk name (a device: plain).
package F

class e_2

// Stand-in for CameraX's CameraXConfig under its shrunk name (camera-core, a device: plain).
package J

class H_2

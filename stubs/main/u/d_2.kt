// Stand-in for CameraX's camera coordinator under its shrunk name (camera-core, a device: plain).
package u

class d_2

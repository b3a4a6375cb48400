// Stand-in for a CameraX capture request under the name the code gives it (a device: not
// rebuilt).
package requests

class ScanRequest

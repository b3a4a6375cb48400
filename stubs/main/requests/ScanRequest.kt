// Stand-in for a CameraX capture request under the name the decompiled code gives it (a device: not
// rebuilt).
package requests

class ScanRequest

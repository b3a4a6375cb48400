// Stand-in for a shrunk CameraX value holder (z.K0_2) that is only created (a device: not rebuilt).
package z

class K0_2

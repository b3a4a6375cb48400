// Stand-ins for CameraX's image capture pipeline under the names the code gives them (a
// device: not rebuilt): the node holds the optional post-processor.
package imagecapture

class ProcessorHolder(@JvmField val b: effects.SurfaceProcessor)

class CaptureNode(@JvmField val processorHolder: ProcessorHolder? = null)

class CaptureGraph(@JvmField val node: CaptureNode = CaptureNode())

class CapturePipeline(@JvmField val graph: CaptureGraph = CaptureGraph())

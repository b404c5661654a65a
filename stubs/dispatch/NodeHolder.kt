// Stand-in for CameraX's SurfaceProcessorNode, which holds its surface processor.
package dispatch

class NodeHolder(@JvmField val processor: Any?)

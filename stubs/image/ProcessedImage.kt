// Stand-in for CameraX's ImageCapture.OutputFileResults as the capture pipeline passes it on.
package image

import android.net.Uri

class ProcessedImage(@JvmField val savedUri: Uri?)

// Stand-ins for CameraX core types: its logger (camera.Logger), camera errors, the capture error and use case,
// the cancelled-operation error, and DivKit's template lookup (in one package).
package base

typealias CameraLog = camera.Logger

class CameraUnavailableException(message: String? = null) : Exception(message)

class CameraInitException(cause: Throwable) : Exception(cause)

class CaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

class OperationCancelledError(message: String? = null) : Exception(message)

/** The capture use case: told when a request is over (no next request waits here). */
open class CaptureUseCase {
    open fun onRequestFinished() {}
}

/** DivKit's template lookup: a template from the source, else one parsed from the JSON. */
object TemplateLookups {
    fun resolve(source: templating.TemplateSource, templateId: String, json: org.json.JSONObject): templates.Template? =
        source.get(templateId) ?: if (json.has(templateId)) templates.Template(templateId, json.getJSONObject(templateId)) else null
}

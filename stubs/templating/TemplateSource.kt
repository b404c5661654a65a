// Stand-in for DivKit's TemplateProvider interface.
package templating

interface TemplateSource {
    fun get(templateId: String): templates.Template?

    fun parseFunction(templateId: String, json: org.json.JSONObject): templates.Template?
}

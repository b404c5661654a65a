// Stand-in for DivKit's TemplateProvider: templates by id.
package templates

import parsing.JsonTemplate

class TemplateProvider {
    @JvmField val templates = HashMap<String, JsonTemplate>()

    operator fun get(templateId: String): JsonTemplate? = templates[templateId]
}

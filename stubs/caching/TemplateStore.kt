// Stand-in for DivKit's in-memory template cache.
package caching

class TemplateStore {
    @JvmField
    val templates = java.util.HashMap<String, Any?>()
}

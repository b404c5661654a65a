// Stand-in for a DivKit template: its id and JSON.
package templates

class Template(@JvmField val id: String, @JvmField val json: org.json.JSONObject)

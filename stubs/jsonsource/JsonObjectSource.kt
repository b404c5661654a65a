// Stand-in for DivKit's JSON source attached to parsing errors.
package jsonsource

import org.json.JSONObject

class JsonObjectSource(@JvmField val json: JSONObject)

// Stand-in for DivKit's RawJson: a JSON object stored under an id.
package records

import org.json.JSONObject

interface JsonRecord {
    val id: String
    val data: JSONObject
}

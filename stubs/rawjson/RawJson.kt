// DivKit's RawJson under the name the common TaggedHolder uses (records.JsonRecord), and a record of it.
package rawjson

typealias RawJson = records.JsonRecord

class RawJsonRecord(override val id: String, override val data: org.json.JSONObject) : records.JsonRecord

// Stand-in for the DivKit helper merged here: hands back the environment's error logger for a
// fromJson call.
package com.applovin.mediation.adapters

import org.json.JSONObject

object a_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun d(env: com.yandex.div.json.ParsingEnvironment, envName: String, json: JSONObject, jsonName: String): com.yandex.div.json.ParsingErrorLogger = env.logger
}

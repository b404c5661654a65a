// Stand-in for Google Play Billing's BillingResult: a response code and a debug message.
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var code = 0
        private var message = ""
        fun setResponseCode(code: Int) = apply { this.code = code }
        fun setDebugMessage(message: String) = apply { this.message = message }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

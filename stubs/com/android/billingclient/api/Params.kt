// Stand-in for Google Play Billing's query parameter builders.
package com.android.billingclient.api

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder internal constructor() {
        /**
         * Defaults to INAPP, whereas Play Billing's build() throws unless a product type was set.
         */
        private var type = BillingClient.ProductType.INAPP
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchaseHistoryParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var products: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { products = list }
        fun build() = QueryProductDetailsParams(products)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/*
 * Billing's product-details listener that keeps the last good answer in products for its owner to
 * read.
 */
package helpers

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * Receives the remove-ads product looked up at login (kind 28) for the screen that asked; only an
 * OK answer replaces the products it holds.
 */
class MultiCallback(val owner: Any?, val kind: Int) : ProductDetailsResponseListener {
    /**
     * Starts empty, and only the response handler below can replace it.
     */
    var products: List<ProductDetails> = emptyList()
        private set

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // Any response code other than OK keeps the earlier list, which is empty until a first OK
        // answer arrives.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) products = productDetailsList
    }
}

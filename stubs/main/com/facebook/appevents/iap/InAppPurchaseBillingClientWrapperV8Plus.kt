// Stand-in for the Facebook SDK's in-app purchase classes (a billing SDK: not rebuilt): plain.
package com.facebook.appevents.iap

class InAppPurchaseUtils {
    enum class IAPProductType { INAPP, SUBS }
}

class InAppPurchaseBillingClientWrapperV8Plus {
    fun interface PurchaseQueryResultCallback {
        fun onQueryFinished()
    }

    companion object {
        fun g(
            wrapper: InAppPurchaseBillingClientWrapperV8Plus,
            productType: InAppPurchaseUtils.IAPProductType,
            callback: PurchaseQueryResultCallback,
        ) {
            callback.onQueryFinished()
        }
    }
}

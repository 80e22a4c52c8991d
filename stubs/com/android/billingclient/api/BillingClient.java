// Stand-in for Play Billing's BillingClient, answering as for a user who has paid for nothing.
// startConnection makes the client ready; product queries return one ProductDetails per product
// asked for; a purchase flow cannot take payment, so the PurchasesUpdatedListener hears
// USER_CANCELED (or ITEM_ALREADY_OWNED when the product is owned). Every callback is posted to
// the main Looper.
//
// Owned purchases: empty, unless a test calls setOwnedPurchasesForTest. That list is static so
// a test can set it before the app builds its client; tests that set it must clear it
// (clearOwnedPurchasesForTest) in @After, as it outlives the test otherwise. Nothing else
// calls the hook.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> ownedPurchasesForTest = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the purchases every client reports as owned. Null or empty means none. */
    public static synchronized void setOwnedPurchasesForTest(List<Purchase> purchases) {
        ownedPurchasesForTest.clear();
        if (purchases != null) {
            ownedPurchasesForTest.addAll(purchases);
        }
    }

    /** Test hook: forgets the purchases set by setOwnedPurchasesForTest. */
    public static void clearOwnedPurchasesForTest() {
        setOwnedPurchasesForTest(null);
    }

    private static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(ownedPurchasesForTest);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "Connected"));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        final BillingResult result = readyResult();
        final List<Purchase> purchases = ready ? ownedPurchases() : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        final BillingResult result = readyResult();
        final List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                details.add(new ProductDetails(product.getProductId()));
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    /** Returns the launch result; the purchase outcome goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return readyResult();
        }
        boolean owned = false;
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            owned |= ownsProduct(item.getProductDetails().getProductId());
        }
        final BillingResult outcome = owned
                ? new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned")
                : new BillingResult(BillingResponseCode.USER_CANCELED, "No payment possible here");
        mainHandler.post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(outcome, null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "Billing flow launched");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = readyResult();
        if (ready) {
            Purchase match = null;
            for (Purchase purchase : ownedPurchases()) {
                if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    match = purchase;
                }
            }
            if (match == null) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
            } else {
                match.markAcknowledged();
            }
        }
        final BillingResult answer = result;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private boolean ownsProduct(String productId) {
        for (Purchase purchase : ownedPurchases()) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    private BillingResult readyResult() {
        return ready
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first");
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

/*
 * Buying, product detail lookup and purchase lookup, each answering asynchronously through a typed
 * UnityAgentCallback. By default, each method forwards to InAppProxyDefaults with this as the
 * proxy.
 */
package com.ew.unity.android.proxy;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.ew.unity.android.UnityAgentCallback;
import com.ew.unity.android.iap.InAppResponse;
import com.ew.unity.android.iap.ProductsResult;
import com.ew.unity.android.iap.PurchasesResult;

import java.util.List;

import app.unity.defaults.InAppProxyDefaults;

/**
 * <p>In-app purchases; the default bodies are in {@link InAppProxyDefaults}
 */
@AnyThread
public interface InAppProxy {

    /**
     * productType is passed on as given, with no check made here.
     */
    default void onBuy(@NonNull Activity activity, @NonNull String sku, int productType,
            @NonNull UnityAgentCallback<InAppResponse> callback) {
        InAppProxyDefaults.onBuy(this, activity, sku, productType, callback);
    }

    default void onQueryDetails(@NonNull Activity activity, int type, @NonNull List<String> skus,
            @NonNull UnityAgentCallback<ProductsResult> callback) {
        InAppProxyDefaults.onQueryDetails(this, activity, type, skus, callback);
    }

    /**
     * type is forwarded unchanged; the result arrives only through callback.
     */
    default void onQueryPurchases(@NonNull Activity activity, int type,
            @NonNull UnityAgentCallback<PurchasesResult> callback) {
        InAppProxyDefaults.onQueryPurchases(this, activity, type, callback);
    }
}

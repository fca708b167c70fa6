package app.unity.defaults;

import android.app.Activity;

import androidx.annotation.AnyThread;

import com.ew.unity.android.UnityAgentCallback;
import com.ew.unity.android.iap.InAppResponse;
import com.ew.unity.android.iap.ProductsResult;
import com.ew.unity.android.iap.PurchasesResult;
import com.ew.unity.android.proxy.InAppProxy;

import java.util.List;

/**
 * Default implementations of the {@link InAppProxy} methods.
 */
public final class InAppProxyDefaults {

    /**
     * Each default here answers its callback with an empty result and then throws
     * UnsupportedOperationException, so callers see both.
     */
    @AnyThread
    public static void onBuy(InAppProxy inAppProxy, Activity activity, String str, int i, UnityAgentCallback<InAppResponse> unityAgentCallback) {
        unityAgentCallback.call(new InAppResponse());
        throw new UnsupportedOperationException();
    }

    @AnyThread
    public static void onQueryDetails(InAppProxy inAppProxy, Activity activity, int i, List list, UnityAgentCallback<ProductsResult> unityAgentCallback) {
        unityAgentCallback.call(new ProductsResult());
        throw new UnsupportedOperationException();
    }

    @AnyThread
    public static void onQueryPurchases(InAppProxy inAppProxy, Activity activity, int i, UnityAgentCallback<PurchasesResult> unityAgentCallback) {
        unityAgentCallback.call(new PurchasesResult());
        throw new UnsupportedOperationException();
    }
}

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
     * No billing library is in the app: each default answers its callback with the result
     * classes' "not available" (state 1, no product, no purchase).
     */
    @AnyThread
    public static void onBuy(InAppProxy inAppProxy, Activity activity, String str, int i, UnityAgentCallback<InAppResponse> unityAgentCallback) {
        unityAgentCallback.call(new InAppResponse());
    }

    @AnyThread
    public static void onQueryDetails(InAppProxy inAppProxy, Activity activity, int i, List list, UnityAgentCallback<ProductsResult> unityAgentCallback) {
        unityAgentCallback.call(new ProductsResult());
    }

    @AnyThread
    public static void onQueryPurchases(InAppProxy inAppProxy, Activity activity, int i, UnityAgentCallback<PurchasesResult> unityAgentCallback) {
        unityAgentCallback.call(new PurchasesResult());
    }
}

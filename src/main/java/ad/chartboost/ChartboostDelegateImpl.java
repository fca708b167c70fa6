package ad.chartboost;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * An empty subclass that keeps the default delegate behaviour. It is registered in
 * ChartboostHelper.initSdk.
 */
public final class ChartboostDelegateImpl extends ChartboostDelegate {
}

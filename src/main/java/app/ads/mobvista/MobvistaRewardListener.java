package app.ads.mobvista;

import com.mintegral.msdk.out.RewardInfo;
import com.mintegral.msdk.out.RewardVideoListener;

/**
 * Every callback is empty, so load, show, reward and close events do not reach the controller's
 * callback. Readiness comes from the handler.
 */
public class MobvistaRewardListener implements RewardVideoListener {

    public MobvistaRewardListener(MobvistaVideo mobvistaVideo) {
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {

    }

    @Override
    public void onLoadFail(String placementId, String unitId, String errorMsg) {

    }

    @Override
    public void onShowFail(String placementId, String unitId, String errorMsg) {

    }

    @Override
    public void onAdShow(String placementId, String unitId) {

    }

    @Override
    public void onAdClose(String placementId, String unitId, RewardInfo rewardInfo) {

    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {

    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {

    }

    @Override
    public void onAdClick(String placementId, String unitId) {

    }

}

package ads.control;

import app.util.CommonUtils;

import java.util.ArrayList;

public class PairFilter {

    public static class PairFilterHolder {
        public final static PairFilter instance = new PairFilter();

        private PairFilterHolder() {
        }
    }

    private PairFilter() {
    }

    /**
     * 判断广告组合是否允许加载
     */
    public boolean isAllowedPair(final String adType, final String pos) {
        // The pair is blocked if the list holds "adType_pos", the adType alone, or the pos alone.
        // For example, "banner_home", "banner" or "home" all block banner at home.
        final ArrayList<String> closeLoadList = AdConfigService.SingletonHolder.INSTANCE.closeLoadValues;
        final boolean hasBlockedValue = (null != closeLoadList && !closeLoadList.isEmpty()) && (closeLoadList.contains(CommonUtils.concatThree(adType, "_", pos))
                || closeLoadList.contains(adType) || closeLoadList.contains(pos));
        return !hasBlockedValue;
    }
}

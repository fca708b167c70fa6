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
    public boolean isAllowedPair(final String source, final String adId) {
        // The pair is blocked if the list holds "source_adId", the source alone, or the adId alone.
        // For example, "admob_123", "admob" or "123" all block admob's ad 123.
        final ArrayList<String> closeLoadList = AdConfigService.SingletonHolder.INSTANCE.closeLoadValues;
        final boolean hasBlockedValue = (null != closeLoadList && !closeLoadList.isEmpty()) && (closeLoadList.contains(CommonUtils.concatThree(source, "_", adId))
                || closeLoadList.contains(source) || closeLoadList.contains(adId));
        return !hasBlockedValue;
    }
}

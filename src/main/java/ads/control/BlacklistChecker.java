package ads.control;

import java.util.ArrayList;

public class BlacklistChecker {

    public static class BlacklistCheckerHolder {
        public final static BlacklistChecker instance = new BlacklistChecker();

        private BlacklistCheckerHolder() {
        }
    }

    private BlacklistChecker() {
    }

    /**
     * 判断pos级别的黑名单限制
     */
    public boolean isAllowed(final String source) {
        // A null or empty list allows every source; otherwise the source must match exactly.
        final ArrayList<String> closeInitList = AdConfigService.SingletonHolder.INSTANCE.closeInitValues;
        final boolean platformClosed = (null != closeInitList && !closeInitList.isEmpty()) && closeInitList.contains(source);
        return !platformClosed;
    }
}

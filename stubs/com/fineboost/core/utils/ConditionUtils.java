// Stand-in for the base ad SDK's condition evaluator. It accepts:
//   expression := group ("||" group)*      group := term ("&&" term)*
//   term       := name op value            op    := == | = | != | >= | <= | > | <
// For == and != the value may list alternatives separated by "|" ("page==home|pause").
// Names: adtype, page (also page_in), ext (the callers' third value), country, language,
// version (app version code), sdk (Android API level). Numbers compare as numbers, text ignoring
// case. A null or empty expression holds; a term with an unknown name or a missing value holds
// only for !=.
// The named rules (adCtrl: "ad_ctrl", checkCtrl(key): key, crossFilter: "cross_filter",
// iconTemplate: "icon_template", adAddfamily: "ad_addfamily") are expressions in the app config's
// cfg object (cache last_app_cfg) under "ctrl", e.g. {"ctrl":{"ad_ctrl":"adtype==native"}}; a rule
// that is absent or empty does not hold, so by default nothing is banned.
package com.fineboost.core.utils;

import android.os.Build;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Condition;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

import org.json.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConditionUtils {

    private static final Pattern TERM = Pattern.compile("\\s*([a-z_]+)\\s*(==|!=|>=|<=|=|>|<)\\s*(.*?)\\s*");
    private static String cfgText;
    private static JSONObject ctrl;

    private ConditionUtils() {
    }

    /** Evaluates the expression over the ad type, the page and a third value. */
    public static boolean app(String expression, String adType, String page, String ext) {
        if (TextUtils.isEmpty(expression) || expression.trim().isEmpty()) {
            return true;
        }
        for (String group : expression.split("\\|\\|")) {
            boolean all = true;
            for (String term : group.split("&&")) {
                if (!term(term, adType, page, ext)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    public static boolean appByAdType(String expression, String adType) {
        return app(expression, adType, null, null);
    }

    /**
     * The index of the chosen condition, or -1: among those that hold, the highest priority of
     * the non-empty expressions (the first on a tie); an empty expression only while none is chosen.
     */
    public static int ad(List<? extends Condition> conditions, String adType, String page, String ext) {
        int selected = -1;
        int maxPriority = -1;
        if (conditions == null) {
            return selected;
        }
        for (int i = 0; i < conditions.size(); i++) {
            Condition c = conditions.get(i);
            if (c == null || !app(c.expression, adType, page, ext)) {
                continue;
            }
            int priority = c.priority == null ? 0 : c.priority;
            if (TextUtils.isEmpty(c.expression)) {
                if (selected == -1) {
                    selected = i;
                }
            } else if (priority > maxPriority) {
                maxPriority = priority;
                selected = i;
            }
        }
        return selected;
    }

    /** True when the config bans this ad type on this page. */
    public static boolean adCtrl(String adType, String page, String ext) {
        return rule("ad_ctrl", adType, page, ext);
    }

    public static boolean checkCtrl(String key) {
        return rule(key, null, null, null);
    }

    /** True when self ads of this type only show campaigns of the same publisher account. */
    public static boolean crossFilter(String adType) {
        return rule("cross_filter", adType, null, null);
    }

    /** True when a tapped icon ad opens the template page instead of the store. */
    public static boolean iconTemplate() {
        return rule("icon_template", "icon", null, null);
    }

    /** True when ad requests are marked as designed for families. */
    public static boolean adAddfamily() {
        return rule("ad_addfamily", null, null, null);
    }

    private static boolean rule(String name, String adType, String page, String ext) {
        String expression = ctrl() == null ? null : ctrl.optString(name, null);
        return !TextUtils.isEmpty(expression) && app(expression, adType, page, ext);
    }

    private static synchronized JSONObject ctrl() {
        String cfg = AppStart.cache == null ? null : AppStart.cache.getString("last_app_cfg");
        if (!TextUtils.equals(cfg, cfgText)) {
            cfgText = cfg;
            ctrl = null;
            try {
                ctrl = TextUtils.isEmpty(cfg) ? null : new JSONObject(cfg).optJSONObject("ctrl");
            } catch (Exception e) {
                DLog.e("ctrl rules", e);
            }
        }
        return ctrl;
    }

    private static boolean term(String term, String adType, String page, String ext) {
        Matcher m = TERM.matcher(term);
        if (!m.matches()) {
            DLog.e("bad condition term: " + term);
            return false;
        }
        String actual = value(m.group(1), adType, page, ext);
        String op = m.group(2);
        String expected = m.group(3);
        if (op.equals("==") || op.equals("=") || op.equals("!=")) {
            boolean found = false;
            for (String alt : expected.split("\\|")) {
                if (actual != null && compare(actual, alt.trim()) == 0) {
                    found = true;
                    break;
                }
            }
            return op.equals("!=") != found;
        }
        if (actual == null) {
            return false;
        }
        int c = compare(actual, expected);
        switch (op) {
            case ">=": return c >= 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c < 0;
        }
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private static String value(String name, String adType, String page, String ext) {
        switch (name) {
            case "adtype": return adType;
            case "page":
            case "page_in": return page;
            case "ext": return ext;
            case "country": return Constant.cty;
            case "language": return Constant.language;
            case "version": return AppStart.mApp == null ? null : String.valueOf(AppUtils.getVersionCode(AppStart.mApp));
            case "sdk": return String.valueOf(Build.VERSION.SDK_INT);
            default: return null;
        }
    }
}

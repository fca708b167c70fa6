/*
 * Holds ad placement settings in one shared instance and chooses which display condition applies
 * to a placement. parseConditions turns a JSON object of per-placement arrays into AdCondition2
 * lists of the shape conditionsByKey holds. selectCondition filters a placement's list through
 * ConditionUtils.app and picks one by priority. parseKeyValues is a standalone helper for
 * comma-separated key:value strings.
 */
package app.ads.config;

import android.text.TextUtils;

import app.util.CommonUtils;

import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlacementConfig {

  public static final AdPlacementConfig instance = new AdPlacementConfig();

  public int followTaskInterval;
  public String nativeButtonColor;
  public int bannerStyle;
  /**
   * Read once by the resourcePath initializer that follows it; assigning a new tag later does not
   * change resourcePath.
   */
  public String resourceTag = "p8";
  // 资源路径: /res/p/<tag>.zip
  public String resourcePath =
          CommonUtils.appendTwoAndGet(CommonUtils.newBuilder("/res/p/"), resourceTag, ".zip");
  public int loadLimit = 2;
  public HashMap<String, ArrayList<AdCondition2>> conditionsByKey =
          new HashMap<String, ArrayList<AdCondition2>>(2);
  public final HashMap<String, Integer> showCounts = new HashMap<String, Integer>();
  public final HashMap<String, Integer> clickDelays = new HashMap<String, Integer>();

  private AdPlacementConfig() {
  }

  /**
   * Splits each comma-separated piece at its first colon, so "a:1,b:x:y" gives {a=1, b=x:y}.
   * Pieces without a colon or with an empty side are skipped, a repeated key keeps its last value,
   * and data must not be null.
   */
  public static HashMap<String, String> parseKeyValues(String data) {
    String[] positionArr = data.split(",");
    HashMap<String, String> posMap = new HashMap<String, String>();
    for (String pos : positionArr) {
      int colonIndex = pos.indexOf(":");
      if (colonIndex == -1) {
        continue;
      }
      String key = pos.substring(0, colonIndex);
      String value = pos.substring(colonIndex + 1);
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
        continue;
      }
      posMap.put(key, value);
    }
    return posMap;
  }

  /**
   * Returns null for an unknown placement or when no condition passes ConditionUtils.app.
   */
  public AdCondition2 selectCondition(String placement) {
    AdCondition2 selectedCondition = null;
    if (conditionsByKey == null || !conditionsByKey.containsKey(placement)) {
      return selectedCondition;
    }
    List<AdCondition2> conditionList = conditionsByKey.get(placement);
    ArrayList<AdCondition2> arrayList = new ArrayList<AdCondition2>();
    for (AdCondition2 adCondition : conditionList) {
      if (ConditionUtils.app(adCondition.expression, null, null, null)) {
        arrayList.add(adCondition);
      }
    }
    // Among conditions with an expression, the first with the strictly highest priority wins and
    // replaces any earlier pick; an empty-expression condition is picked only if nothing was
    // picked before it. For [empty, x p1, y p3, z p3] the pick moves 0, 1, 2 and ends on y.
    // Because maxPriority starts at -1, an expression with priority -1 or less is never picked.
    int selectedIndex = -1, maxPriority = -1;
    for (int i = 0; i < arrayList.size(); i++) {
      String condition = arrayList.get(i).expression;
      if (TextUtils.isEmpty(condition)) {
        if (selectedIndex != -1) {
          continue;
        }
      } else if (arrayList.get(i).priority > maxPriority) {
        maxPriority = arrayList.get(i).priority;
      } else {
        continue;
      }
      selectedIndex = i;
    }
    if (arrayList.size() > 0 && selectedIndex >= 0 && selectedIndex < arrayList.size()) {
      selectedCondition = arrayList.get(selectedIndex);
    }
    return selectedCondition;
  }

  /**
   * Returns null for null input, and also for the whole object as soon as one key's value is not
   * an array, discarding keys already parsed. Priority defaults to 1 when absent.
   */
  public final HashMap<String, ArrayList<AdCondition2>> parseConditions(JSONObject cfg) {
    String language = Constant.language;
    if (cfg == null) {
      return null;
    }
    HashMap<String, ArrayList<AdCondition2>> result = new HashMap<String, ArrayList<AdCondition2>>();
    Iterator<String> keys = cfg.keys();
    while (keys.hasNext()) {
      try {
        String key = keys.next();
        JSONArray arr = cfg.optJSONArray(key);
        if (arr == null) {
          return null;
        }
        int count = arr.length();
        ArrayList<AdCondition2> list = new ArrayList<AdCondition2>(count);
        for (int i = 0; i < count; i++) {
          // Elements must be JSON objects; any other type throws ClassCastException out of the
          // method, which the JSONException handler does not catch.
          JSONObject obj = (JSONObject) arr.get(i);
          AdCondition2 item = new AdCondition2();
          item.expression = obj.optString("condition");
          item.priority = obj.optInt("priority", 1);
          item.weight = obj.optString("weight");
          item.closePos = obj.optInt("closepos");
          item.closeDelay = obj.optInt("closedelay");
          // 该处不赋值标题
          String title = obj.has("title_" + language)
                  ? obj.optString("title_" + language) : obj.optString("title");
          obj.optString("showdecorate");
          list.add(item);
        }
        result.put(key, list);
      } catch (JSONException e) {
        DLog.e(e);
      }
    }
    return result;
  }
}

/*
 * Picks one key from a weight string such as "a|1,b|3,c|2" by weighted random draw and builds an
 * ordered fallback list around it. buildWeightedOptions calls pickWeightedKey and then parses the
 * same inherited weight string again to collect the other options. closePos and closeDelay are
 * filled in by AdPlacementConfig.parseConditions.
 */
package app.ads.config;

import android.text.TextUtils;

import app.util.CommonUtils;

import com.fineboost.core.plugin.Condition;
import com.fineboost.utils.DLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdCondition2 extends Condition {

  public int closePos;
  public int closeDelay;

  /**
   * The picked key comes first, followed by the other positive-weight options, heaviest first.
   * With "a|1,b|3,c|2" and a picked, the result is [a, b, c]. An empty weight gives an empty list.
   * A non-numeric weight ends the build in the pick and returns an empty list.
   */
  public List<WeightedOption> buildWeightedOptions() {
    List<WeightedOption> options = new ArrayList<WeightedOption>();
    try {
      // The pick runs before the empty check, so a null weight throws here and the catch returns
      // the empty list.
      String key = pickWeightedKey();
      if (weight == null || TextUtils.isEmpty(weight)) {
        return options;
      }
      String[] items = weight.split(",");
      if (items.length == 0) {
        return options;
      }
      for (String data : items) {
        String[] weightKey = data.split("\\|");
        WeightedOption option = null;
        if (weightKey.length == 2) {
          option = new WeightedOption();
          option.key = weightKey[0];
          option.weight = Integer.parseInt(weightKey[1]);
          // Matching on key drops every entry that shares the picked key, duplicates included.
          if (option.weight > 0 && !key.equals(option.key)) {
            options.add(option);
          }
        }
      }

      Collections.sort(options, new Comparator() {
        public int compare(Object o1, Object o2) {
          return ((WeightedOption) o2).weight.compareTo(((WeightedOption) o1).weight);
        }
      });

      // 随机选中的项放在首位
      WeightedOption def = new WeightedOption();
      def.key = key;
      // The picked entry's weight stays null. If no weight was positive its key is empty, so "a|0"
      // yields one entry with key "".
      options.add(0, def);
    } catch (Exception e) {
      DLog.e(e);
    }
    return options;
  }

  /**
   * Only entries with exactly one '|' and a positive weight count; a non-numeric weight throws
   * NumberFormatException to the caller.
   */
  public String pickWeightedKey() {
    String key = "";
    int totalWeight = 0;
    ArrayList<WeightedOption> options = new ArrayList<WeightedOption>();
    String[] items = this.weight.split(",");
    for (String data : items) {
      String[] weightKey = data.split("\\|");
      WeightedOption option = null;
      if (weightKey.length == 2) {
        option = new WeightedOption();
        option.key = weightKey[0];
        option.weight = Integer.parseInt(weightKey[1]);
        if (option.weight > 0) {
          totalWeight += option.weight;
          options.add(option);
        }
      }
    }

    // A draw r goes to the first option whose running sum exceeds it: with a|1,b|3,c|2 the sums
    // are 1, 4, 6, so r=0 gives a, 1 to 3 give b, and 4 or 5 give c. With no positive weight the
    // key stays empty.
    if (totalWeight > 0) {
      int random = CommonUtils.randomInt(totalWeight);
      int runningWeight = 0;
      for (WeightedOption option : options) {
        if (option.weight > 0) {
          runningWeight += option.weight;
          if (random < runningWeight) {
            key = option.key;
            break;
          }
        }
      }
    }
    return key;
  }

  public class WeightedOption {

    public String key;
    public Integer weight;
  }
}

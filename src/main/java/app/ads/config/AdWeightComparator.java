/*
 * Orders ad data by weight, heaviest first; parseAds sorts its list with it.
 */
package app.ads.config;

import com.yifants.pelbeza.model.AlraNorData;

import java.util.Comparator;

public final class AdWeightComparator implements Comparator {

  public final int compare(Object o1, Object o2) {
    return ((AlraNorData) o2).weight.compareTo(((AlraNorData) o1).weight);
  }
}

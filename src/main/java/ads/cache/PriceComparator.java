/*
 * Comparator for sorting CachedAd entries by their price field; any other object type fails with
 * ClassCastException.
 */
package ads.cache;

import java.util.Comparator;

public class PriceComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        CachedAd r1 = (CachedAd) object1;
        CachedAd r2 = (CachedAd) object2;

        // Higher price sorts first. Equal prices return 0.
        if(r1.price < r2.price)
            return 1;
        else
            return r1.price > r2.price ? -1 : 0;
    }
}

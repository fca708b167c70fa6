package ads.cache;

import com.yifants.nads.model.AdsData;

import java.util.Comparator;

public class PriorityScoreComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        AdsData r1 = (AdsData) object1;
        AdsData r2 = (AdsData) object2;

        // Priority outweighs score by 10000. Priority 2 with score 50 gives 20050, ahead of
        // priority 1 with score 9000 (19000). The order is descending, and equal values return 0.
        double priority = 10000 * r1.current_priority + r1.score;
        double priority2 = 10000 * r2.current_priority + r2.score;

        if(priority < priority2)
            return 1;
        else
            return priority > priority2 ? -1 : 0;
    }
}

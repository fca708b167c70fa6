package ads.control;

import com.yifants.nads.model.AdsData;

import java.util.Comparator;

/**
 * 集合排序, 优先级
 */
public class DataPriorityComparator implements Comparator {
    public DataPriorityComparator(AdConfigService service) {
    }

    @Override
    public int compare(Object object1, Object object2) {
        AdsData r1 = (AdsData) object1;
        AdsData r2 = (AdsData) object2;

        // Same weighting as PriorityScoreComparator, sorted descending. Equal values return 0; the
        // callers shuffle the list before sorting, so equal items come out in random order.
        double priority = 10000 * r1.current_priority + r1.score;
        double priority2 = 10000 * r2.current_priority + r2.score;

        // 优先级相同时随机排序 (排序前已打乱)
        if(priority < priority2)
            return 1;
        else
            return priority > priority2 ? -1 : 0;
    }
}

package ads.control;

import app.util.CommonUtils;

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

        // Same weighting as PriorityScoreComparator, sorted descending. Equal values are ordered
        // by a coin flip, so equal items can swap between sorts.
        double priority = 10000 * r1.current_priority + r1.score;
        double priority2 = 10000 * r2.current_priority + r2.score;

        // 优先级相同时随机排序
        if(priority < priority2 || (priority==priority2 && CommonUtils.randomInt(2)==1))
            return 1;
        else
            return -1;
    }
}

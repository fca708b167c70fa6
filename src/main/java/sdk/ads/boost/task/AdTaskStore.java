package sdk.ads.boost.task;

import com.yifants.pelbeza.model.TaskData;

import java.util.ArrayList;

/**
 * The process-wide list of self-promotion tasks: SDKEasy loads it from the cache key
 * "taskAdDatas" and writes it back on every resume.
 */
public final class AdTaskStore {
    public static final ArrayList<TaskData> taskAdDatas = new ArrayList<>();

    private AdTaskStore() {
    }
}

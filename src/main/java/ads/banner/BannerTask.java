package ads.banner;

/**
 * banner广告任务
 */
public class BannerTask implements Runnable {

    /**
     * 任务执行入口
     */
    @Override
    public void run() {
    }
}

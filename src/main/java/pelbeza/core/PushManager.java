/*
 * Decides when push notifications fire, based on hours since the last app start stored in the
 * AppStart cache. checkAndShowPush first calls trySchedulePush, which matches a regular push slot
 * and posts a PushShowRunnable after a delay. Unless the opt config's mutex blocks it,
 * checkAndShowPush then runs the same slot check on the opt push schedule and sends that
 * notification itself. Both schedules fire only inside a local-hours window and record slot
 * indexes and times in the cache. When data is stale or not loaded, it finally refreshes info and
 * reparses the cached push config.
 */
package pelbeza.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ImgLoader;
import com.fineboost.utils.JsonUtils;
import com.fineboost.utils.NotifyUtil;
import com.yifants.pelbeza.R;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.receiver.MonitorReceiver;

import app.ads.config.AdDataParser;
import app.ads.config.OptPushConfig;
import app.ads.config.PushConfig;
import app.ads.config.PushShowRunnable;
import app.ads.config.AlraNorManager;
import app.ads.core.tracking.AdStatsReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class PushManager {

    /**
     * Online, it runs the regular push, then maybe the opt push, then maybe a data refresh.
     * Offline, it only tries the regular push.
     */
    public void checkAndShowPush(Context context) {
        if (DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            // The difference is in seconds: the current time in seconds minus the stored
            // "update_data_time". It is compared with Constant.pushUpdateTime further down.
            long updateTimeDiff = System.currentTimeMillis() / 1000 - AppStart.cache.getLong("update_data_time");
            DLog.d("update time diff = " + updateTimeDiff);
            DLog.d("update push time = " + Constant.pushUpdateTime);
            // The regular push is always tried first, and its result can block the opt push.
            boolean pushResult = trySchedulePush(context);
            OptPushConfig optConfig = OptPushConfig.instance;
            DLog.d("opt push mutex = " + optConfig.mutex);
            // With the mutex on, no opt push is shown once a regular push was scheduled
            if (optConfig.mutex != 1 || !pushResult) {
                // Stays false unless a slot matches below. It gates building the notification.
                boolean optPushEnable = false;
                if (!AdGlobals.showAds) {
                    DLog.d("opt push pushEnable return false");
                } else if (!AlraNorManager.canShowAlraNor("push", null)) {
                    DLog.d("opt push hasPush return false");
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    // An index of -1 means no opt slot has been used, so every window is open.
                    int pushIndex = AppStart.cache.getInt("last_opt_push_index", -1);
                    long lastStartTime = AppStart.cache.getLong("last_app_start_time");
                    long currentTime = System.currentTimeMillis();
                    // Hours since the last app start, with a fraction: 90 minutes gives 1.5.
                    double minTime = (currentTime - lastStartTime) / (1000 * 60 * 60d);
                    DLog.d("opt push hasPush lastStartTime==>" + lastStartTime + ",currentTime==>" + currentTime + ",minTime==>" + minTime + ",localtime==>" + optConfig.localTime
                            + ",pushtime==>" + optConfig.pushTime + ",pushIndex==>" + pushIndex);
                    // A stored start time of -1 stops the check with no push.
                    if (lastStartTime != -1) {
                        if (TextUtils.isEmpty(optConfig.localTime)) {
                            DLog.d("opt push localtime is null");
                        } else {
                            // localTime is "start-end" in hours. With "8-22", hours 8 through 21
                            // pass, because the end hour is excluded.
                            String[] localtimeData = optConfig.localTime.split("-");
                            if (localtimeData.length == 2) {
                                int currentHours = calendar.get(Calendar.HOUR_OF_DAY);
                                int firstLocalHours = Integer.parseInt(localtimeData[0]);
                                int secondLocalHours = Integer.parseInt(localtimeData[1]);
                                DLog.d("opt push currentHours==>" + currentHours + ",firstLocalHours==>" + firstLocalHours + ",secondLocalHours==>" + secondLocalHours);
                                if (currentHours < firstLocalHours || currentHours >= secondLocalHours) {
                                    DLog.d("opt push time ctrl");
                                } else if (TextUtils.isEmpty(optConfig.pushTime)) {
                                    DLog.d("opt push time is null");
                                } else {
                                    // pushTime is a comma list. Each adjacent pair is a window of
                                    // hours since start, and the last entry is a repeat interval.
                                    // With "2,6,24", index -1 and 3 hours elapsed, window 2-6
                                    // matches at i=0 and index 0 is stored. The next window
                                    // checked is 6-24. The last entry, 24, is checked on every
                                    // pass.
                                    String[] pushTimeData = optConfig.pushTime.split(",");
                                    if (pushTimeData.length > 0) {
                                        for (int i = 0; i < pushTimeData.length; i++) {
                                            if (i != pushTimeData.length - 1) {
                                                // Windows at or below the stored index are skipped,
                                                // so a matched window does not fire again while that
                                                // index stays.
                                                if (i <= pushIndex) {
                                                    continue;
                                                }

                                                int windowStart = Integer.parseInt(pushTimeData[i]);
                                                int windowEnd = Integer.parseInt(pushTimeData[i + 1]);
                                                DLog.d("opt push minTime==>" + minTime + ",data1==>" + windowStart + ",data2==>" + windowEnd);
                                                // Both ends are inclusive, so exactly 6 hours
                                                // matches window 2-6 if it is still open.
                                                if (minTime >= windowStart && minTime <= windowEnd) {
                                                    AppStart.cache.putInt("last_opt_push_index", i);
                                                    AppStart.cache.putLong("last_opt_push_time", System.currentTimeMillis());
                                                    optPushEnable = true;
                                                    DLog.d("opt push return true");
                                                    break;
                                                }
                                            } else {
                                                long lastRepeatPushTime = AppStart.cache.getLong("last_opt_second_push_time");
                                                // The repeat interval counts from the last repeat
                                                // push only when that came after the last app start,
                                                // and otherwise from the start.
                                                if (lastRepeatPushTime > 0 && lastRepeatPushTime > lastStartTime) {
                                                    minTime = (currentTime - lastRepeatPushTime) / (1000 * 60 * 60d);
                                                }
                                                int repeatHours = Integer.parseInt(pushTimeData[i]);
                                                DLog.d("opt push pushTime==>" + lastRepeatPushTime + ",minTime==>" + minTime + ",data1==>" + repeatHours);
                                                if (minTime >= repeatHours) {
                                                    // Storing the last index closes every earlier
                                                    // window, leaving only the repeat check on later
                                                    // calls.
                                                    AppStart.cache.putInt("last_opt_push_index", i);
                                                    AppStart.cache.putLong("last_opt_push_time", System.currentTimeMillis());
                                                    AppStart.cache.putLong("last_opt_second_push_time", System.currentTimeMillis());
                                                    optPushEnable = true;
                                                    DLog.d("opt push return true");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (!optPushEnable) {
                                        DLog.d("opt push return false");
                                    }
                                }
                            } else {
                                DLog.d("opt push return false");
                            }
                        }
                    } else {
                        DLog.d("opt push return false");
                    }
                }

                if (optPushEnable) {
                    try {
                        AlraNorData data = AlraNorManager.getAd("push");
                        if (data != null && context != null) {
                            data.adtype = "push";
                            String title = data.title;
                            String sdesc = data.sdesc;
                            // Uses the cached icon when the loader has it, and otherwise the
                            // bundled placeholder image.
                            Bitmap bitmap = ImgLoader.getInstance().exists(data.iconurl)
                                    ? ImgLoader.getInstance().getCache(data.iconurl)
                                    : BitmapFactory.decodeResource(context.getResources(), R.drawable.yifants_placeholder);
                            data.res = data.icon;
                            if (AdGlobals.statsEnabled) {
                                AdStatsReporter.report("push", null, "show", data);
                            }
                            // Tapping the notification broadcasts to MonitorReceiver with the ad
                            // serialized as JSON and this app's package name.
                            Intent intent = new Intent(context, MonitorReceiver.class);
                            intent.setAction("com.android.app.START_REFERRER");
                            intent.putExtra("alraNorData", JsonUtils.toJSON(data));
                            intent.putExtra("packageName", context.getPackageName());
                            // FLAG_UPDATE_CURRENT makes a matching pending intent take these new
                            // extras.
                            PendingIntent broadcast = PendingIntent.getBroadcast(context,
                                    (int) System.currentTimeMillis() / 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            int rule = optConfig.rule;
                            DLog.d("opt push rule==>" + rule);
                            boolean sound;
                            boolean vibrate;
                            // Rule 0 gives sound and vibration, 1 gives sound only, and 3 gives
                            // vibration only. Any other value, 2 included, gives neither.
                            if (rule == 0) {
                                sound = true;
                                vibrate = true;
                            } else if (rule == 1) {
                                sound = true;
                                vibrate = false;
                            } else if (rule == 3) {
                                sound = false;
                                vibrate = true;
                            } else {
                                sound = false;
                                vibrate = false;
                            }
                            new NotifyUtil(context).sendMessage(broadcast, android.R.drawable.star_on, bitmap, "", title, sdesc, sound, vibrate, false);
                            DLog.d("opt push show");
                        } else {
                            DLog.d("opt push show AlraNorData or Context is null");
                        }
                    } catch (Exception e) {
                        DLog.e("opt push show error", e);
                    }
                }
            }
            // A refresh is requested when the last update is at least pushUpdateTime seconds old
            // or loading has not completed, whether or not any push was shown.
            if (updateTimeDiff >= Constant.pushUpdateTime || !Constant.isLoadComplete) {
                BaseAgent.updateInfo(new InfoUpdateCallback() {
                    @Override
                    public void onCall() {
                        try {
                            // Reparses the saved app config after the update: campaigns are
                            // reloaded and the push config is taken from its push. Errors are only
                            // logged.
                            String data = AppStart.cache.getString("last_app_cfg");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject cfgJson = new JSONObject(data);
                                AdDataParser.loadCampaigns();
                                PushConfig.instance.parseConfig(cfgJson.optString("push"));
                            }
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                    }
                });
            }

        } else {
            // Offline, only the regular push is tried, with no opt push and no refresh.
            trySchedulePush(context);
        }
    }

    /**
     * Returns true only when a regular push slot matched and a PushShowRunnable was posted. It
     * returns false when ads are off, a push was recorded within 3 minutes, the start time is -1,
     * localTime is empty or malformed, or the current hour is outside the window. A match also
     * writes the slot index and time to the cache.
     */
    public final boolean trySchedulePush(Context context) {
        PushConfig config = PushConfig.instance;
        boolean pushEnable = false;
        if (!AdGlobals.showAds) {
            DLog.d("push pushEnable return false");
        } else {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            int pushIndex = AppStart.cache.getInt("last_push_index", -1);
            long lastStartTime = AppStart.cache.getLong("last_app_start_time");
            long pushTime = AppStart.cache.getLong("last_push_time");
            long currentTime = System.currentTimeMillis();
            // Hours since the last app start: 150 minutes gives 2.5.
            double minTime = (currentTime - lastStartTime) / (1000 * 60 * 60d);

            DLog.d("push lastStartTime==>" + lastStartTime + ",currentTime==>" + currentTime + ",minTime==>" + minTime + ",localtime==>" + config.localTime + ",silencetime==>"
                    + config.silenceTime + ",pushIndex==>" + pushIndex);
            // Nothing is scheduled within 3 minutes (180000 ms) of the stored "last_push_time".
            if (System.currentTimeMillis() - 3 * 60 * 1000 < pushTime) {
                DLog.d("push less than 3 minutes");
            } else if (lastStartTime != -1) {
                if (TextUtils.isEmpty(config.localTime)) {
                    DLog.d("push localtime is null");
                } else {
                    String[] localtimeData = config.localTime.split("-");
                    if (localtimeData.length == 2) {
                        int currentHours = calendar.get(Calendar.HOUR_OF_DAY);
                        int firstLocalHours = Integer.parseInt(localtimeData[0]);
                        int secondLocalHours = Integer.parseInt(localtimeData[1]);
                        DLog.d("push currentHours==>" + currentHours + ",firstLocalHours==>" + firstLocalHours + ",secondLocalHours==>" + secondLocalHours);
                        // The start hour is included and the end hour excluded. An hour outside
                        // the window only logs "push time ctrl".
                        if (currentHours >= firstLocalHours && currentHours < secondLocalHours) {
                            // Uses the same scheme as the opt push. silenceTime pairs are windows
                            // of hours since start, and the last value is a repeat interval.
                            // Matches are written to "last_push_index", "last_push_time" and
                            // "last_second_push_time".
                            String[] silenceData = config.silenceTime.split(",");
                            if (silenceData.length > 0) {
                                int lastPushIndex = AppStart.cache.getInt("last_push_index", -1);
                                for (int i = 0; i < silenceData.length; i++) {
                                    if (i != silenceData.length - 1) {
                                        // A window at or below the last stored index has already
                                        // fired and is skipped. The final repeat entry is never
                                        // skipped.
                                        if (i <= lastPushIndex) {
                                            continue;
                                        }

                                        int windowStart = Integer.parseInt(silenceData[i]);
                                        int windowEnd = Integer.parseInt(silenceData[i + 1]);
                                        DLog.d("push minTime==>" + minTime + ",data1==>" + windowStart + ",data2==>" + windowEnd);
                                        if (minTime >= windowStart && minTime <= windowEnd) {
                                            AppStart.cache.putInt("last_push_index", i);
                                            AppStart.cache.putLong("last_push_time", System.currentTimeMillis());
                                            pushEnable = true;
                                            DLog.d("push return true");
                                            break;
                                        }
                                    } else {
                                        long lastRepeatPushTime = AppStart.cache.getLong("last_second_push_time");
                                        // Once a repeat push has fired since the last start, the
                                        // interval counts from that push. With "2,6,12", the next
                                        // repeat needs 12 hours after it.
                                        if (lastRepeatPushTime > 0 && lastRepeatPushTime > lastStartTime) {
                                            minTime = (currentTime - lastRepeatPushTime) / (1000 * 60 * 60d);
                                        }
                                        int repeatHours = Integer.parseInt(silenceData[i]);
                                        DLog.d("push pushTime==>" + lastRepeatPushTime + ",minTime==>" + minTime + ",data1==>" + repeatHours);
                                        if (minTime >= repeatHours) {
                                            AppStart.cache.putInt("last_push_index", i);
                                            AppStart.cache.putLong("last_push_time", System.currentTimeMillis());
                                            AppStart.cache.putLong("last_second_push_time", System.currentTimeMillis());
                                            pushEnable = true;
                                            DLog.d("push return true");
                                            break;
                                        }
                                    }
                                }

                            }
                        } else {
                            DLog.d("push time ctrl");
                        }
                    }
                }
            } else {
                DLog.d("push lastStartTime is null");
            }
        }

        if (pushEnable) {
            // Collects image URLs whose language equals Constant.language. If there are none, it
            // falls back to images tagged "en", then picks one at random.
            List<PushConfig.PushImage> pushImages = config.pushImages;
            String url = null;
            if (pushImages != null) {
                List<String> imgUrls = new ArrayList<>();
                for (PushConfig.PushImage pushImage : pushImages) {
                    // An empty Constant.language skips this pass, so only "en" images can be
                    // chosen.
                    if (!TextUtils.isEmpty(Constant.language) && Constant.language.equals(pushImage.language)) {
                        imgUrls.add(pushImage.url);
                    }
                }
                if (imgUrls.size() == 0) {
                    for (PushConfig.PushImage pushImage : pushImages) {
                        if ("en".equals(pushImage.language)) {
                            imgUrls.add(pushImage.url);
                        }
                    }
                }
                if (imgUrls.size() > 0) {
                    Random random = new Random();
                    int index = random.nextInt(imgUrls.size());
                    url = imgUrls.get(index);
                }
            }

            // Set on every scheduled push, and left null when no image was picked. A chosen URL is
            // resolved against the current domain, and its image is cached before display.
            PushConfig.bigPicUrl = url;
            if (!TextUtils.isEmpty(PushConfig.bigPicUrl)) {
                PushConfig.bigPicUrl = Constant.getUrlResource(Constant.currentDomain, PushConfig.bigPicUrl);
                ImgLoader.getInstance().cacheImg(PushConfig.bigPicUrl);
            }

            // The delay in seconds comes from config.delay as "first-second". "10-20" gives 10 to
            // 19, since nextInt excludes its bound, and "5-5" gives exactly 5. A negative,
            // reversed or malformed range keeps -1.
            int delayTime = -1;
            if (!TextUtils.isEmpty(config.delay)) {
                String[] delayData = config.delay.split("-");
                if (delayData.length == 2) {
                    int first = Integer.parseInt(delayData[0]);
                    int second = Integer.parseInt(delayData[1]);
                    if (first >= 0 && second >=first) {
                        Random r = new Random();
                        delayTime = second == first ? first : r.nextInt(second - first) + first;
                    }
                }
            }
            if (delayTime == -1) {
                Random r = new Random();
                // The fallback is 15 to 19 seconds.
                delayTime = r.nextInt(5) + 15;
            }
            // Seconds are multiplied into milliseconds for postDelayed.
            BaseAgent.HANDLER.postDelayed(new PushShowRunnable(context), delayTime * 1000);
        }

        return pushEnable;
    }

    /**
     * Private, so the one instance comes from PushManagerHolder, built on first access to that
     * class.
     */
    private PushManager() {}

    public static class PushManagerHolder {
        public static final PushManager instance = new PushManager();

        private PushManagerHolder() {}
    }

}

/*
 * Posts one push notification when run. It uses the big picture cached for PushConfig.bigPicUrl
 * when present, and a plain notification otherwise. Both paths open the app's launch activity,
 * take a random text from PushConfig, choose sound and vibration from PushConfig.rule, and report
 * the push through AdStatsReporter. Nothing is posted or reported when the app has no launch
 * intent or PushConfig has no texts.
 */
package app.ads.config;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.fineboost.utils.NotifyUtil;

import java.util.Random;

import app.ads.core.tracking.AdStatsReporter;

public final class PushShowRunnable implements Runnable {
    public final Context context;

    public PushShowRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Only an image already in ImgLoader's cache is used; a cache miss falls through to the
        // plain notification.
        Bitmap bigPic = ImgLoader.getInstance().getCache(PushConfig.bigPicUrl);
        if (null != bigPic) {
            DLog.d("push action show image");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                // The extras mark the launch as coming from a push and record when it was posted;
                // SINGLE_TOP reuses the activity if it is already on top.
                intent.putExtra("push_intent_click", true);
                intent.putExtra("push_time", System.currentTimeMillis());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 100, intent, 0);

                PushConfig.PushText pushInfo = PushConfig.instance.getRandomPushText();
                if (pushInfo == null) {
                    DLog.d("push action pushInfo is null");
                    return;
                }
                // The small icon is drawn at random from PushConfig.iconResIds.
                int index = new Random().nextInt(PushConfig.iconResIds.length);
                int iconResId = PushConfig.iconResIds[index];
                String contentTitle = pushInfo.title;
                String contentText = pushInfo.desc;
                boolean hasSound = false;
                boolean hasVibrate = false;
            	int rule = PushConfig.instance.rule;
                // rule 0 gives sound and vibration, 1 sound only, 3 vibration only; 2 and any
                // other value give neither.
                switch (rule) {
                    case 0: {
                        hasSound = true;
                        hasVibrate = true;
                        break;
                    }
                    case 1: {
                        hasSound = true;
                        hasVibrate = false;
                        break;
                    }
                    case 2: {
                        hasSound = false;
                        hasVibrate = false;
                        break;
                    }
                    case 3: {
                        hasSound = false;
                        hasVibrate = true;
                        break;
                    }
                    default:
                        break;
                }
                
                new NotifyUtil(context).sendMessageBigPic(contentIntent, iconResId,
                		PushConfig.getNotifyIcon(context), bigPic, "", contentTitle, contentText,
                        hasSound, hasVibrate, false);
                DLog.d("pushEvent:11111111 ");
                // Reported only after the notification call; an early return above skips the
                // report.
                AdStatsReporter.reportPushEvent(1);

            }
        } else {
            // Same steps as the branch above, posting through sendMessage without a big picture.
            DLog.d("push action show");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.putExtra("push_intent_click", true);
                intent.putExtra("push_time", System.currentTimeMillis());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 100, intent, 0);

                PushConfig.PushText pushInfo = PushConfig.instance.getRandomPushText();
                if (pushInfo == null) {
                    DLog.d("push action pushInfo is null");
                    return;
                }
                int index = new Random().nextInt(PushConfig.iconResIds.length);
                int iconResId = PushConfig.iconResIds[index];
                String contentTitle = pushInfo.title;
                String contentText = pushInfo.desc;
                boolean hasSound = false;
                boolean hasVibrate = false;
            	int rule = PushConfig.instance.rule;
                switch (rule) {
                    case 0: {
                        hasSound = true;
                        hasVibrate = true;
                        break;
                    }
                    case 1: {
                        hasSound = true;
                        hasVibrate = false;
                        break;
                    }
                    case 2: {
                        hasSound = false;
                        hasVibrate = false;
                        break;
                    }
                    case 3: {
                        hasSound = false;
                        hasVibrate = true;
                        break;
                    }
                    default:
                        break;
                }
                // getNotifyIcon may draw the app icon into a new bitmap on each call when no
                // cached icon exists.
                new NotifyUtil(context).sendMessage(contentIntent, iconResId, 
                		PushConfig.getNotifyIcon(context), "", contentTitle, contentText, hasSound,
                        hasVibrate, false);
                DLog.d("pushEvent:11111111 ");
                AdStatsReporter.reportPushEvent(1);

            }
        }
    }
}

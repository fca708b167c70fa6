/*
 * Keeps the push notification setup in one shared instance. parseConfig reads JSON into the id,
 * rule, timing strings, localized texts and images, and resets stored push progress when the id
 * changes. getRandomPushText gives the text that PushShowRunnable shows. getNotifyIcon supplies
 * the large icon, preferring a cached image of Constant.icon over the app's own icon.
 * PushShowRunnable reads the static iconResIds and bigPicUrl for the small icon and the optional
 * big picture.
 */
package app.ads.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.ImgLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushConfig {

    /**
     * PushShowRunnable picks one of these platform drawables at random as the small icon.
     */
    public static final int[] iconResIds = {android.R.drawable.star_on, android.R.drawable.ic_input_add};
    public static String     bigPicUrl; 

    public int     id;
    public int     rule;
    public String  delay; 
    public String    silenceTime; //静默时间
    public String    localTime; //通知开启/关闭当地时间
    public List<PushText>   pushTexts;
    public List<PushImage>  pushImages;

    private PushConfig() {
    }

    public static final PushConfig instance = new PushConfig();
    
    public class PushText {
        public String title;
        public String desc;
    }

    public class PushImage {
        public String url;
        public String language;
    }
	
    /**
     * Fields are written in order, so an exception partway, such as a non-object entry in info or
     * img, leaves earlier fields updated and the list being built unassigned.
     */
    public void parseConfig(String data) {
        String lan = Constant.language;
        PushConfig config = instance;
        try {
            JSONObject dataJson = new JSONObject(data);
            config.id = dataJson.optInt("id");
            // A new config id restarts the push schedule: the stored start time becomes now, and
            // the index and both push times go to -1. A stored id of -1 skips the reset; the new
            // id is then saved either way.
            int oldPushId = AppStart.cache.getInt("last_push_id");
            if (oldPushId != -1 && oldPushId != config.id) {
            	AppStart.cache.putLong("last_app_start_time", System.currentTimeMillis());
                AppStart.cache.putInt("last_push_index", -1);
                AppStart.cache.putLong("last_push_time", -1);
                AppStart.cache.putLong("last_second_push_time", -1);
            }
            AppStart.cache.putInt("last_push_id", config.id);
            config.rule = dataJson.optInt("rule");
            config.localTime = dataJson.optString("localtime");
            config.silenceTime = dataJson.optString("silencetime");
            config.delay = dataJson.optString("delay");

            JSONArray info = dataJson.optJSONArray("info");
            JSONArray img = dataJson.optJSONArray("img");
            if (info != null && info.length() > 0) {
                List<PushText> pushInfos = new ArrayList();
                for (int i = 0; i < info.length(); i++) {
                    JSONObject infoJson = info.getJSONObject(i);
                    PushText pushInfo = new PushText();
                    // A title and desc pair in the device language wins: when Constant.language is
                    // "fr", the keys are title_fr and desc_fr. Otherwise the plain pair is used,
                    // and an entry with neither pair is dropped.
                    if (infoJson.has("title_" + lan) && infoJson.has("desc_" + lan)) {
                        pushInfo.title = infoJson.optString("title_" + lan);
                        pushInfo.desc = infoJson.optString("desc_" + lan);
                        pushInfos.add(pushInfo);

                    } else if (infoJson.has("title") && infoJson.has("desc")) {
                        pushInfo.title = infoJson.optString("title");
                        pushInfo.desc = infoJson.optString("desc");
                        pushInfos.add(pushInfo);
                    }
                }
                // pushTexts is replaced only when info is a non-empty array; otherwise the
                // previous texts stay.
                pushTexts = pushInfos;
            }


            // As with the texts, pushImages is replaced only for a non-empty img array; each entry
            // keeps its imgurl and language.
            if (img != null && img.length() > 0) {
                List<PushImage> pushImages = new ArrayList();
                for (int i = 0; i < img.length(); i++) {
                    JSONObject imgJson = img.getJSONObject(i);
                    PushImage pushImg = new PushImage();
                    pushImg.url = imgJson.optString("imgurl");
                    pushImg.language = imgJson.optString("language");
                    imgJson.optString("resolution");
                    imgJson.optString("type");
                    pushImages.add(pushImg);
                }
                this.pushImages = pushImages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks uniformly at random; returns null when no texts were parsed, and callers treat that as
     * nothing to show.
     */
    public final PushText getRandomPushText() {
        if (pushTexts == null || pushTexts.size() <= 0) return null;
        int index = new Random().nextInt(pushTexts.size());
        return pushTexts.get(index);
    }

    public static Bitmap getNotifyIcon(Context context) {
        if (!TextUtils.isEmpty(Constant.icon)) {
            Bitmap icon = ImgLoader.getInstance().getCache(Constant.icon);
            if (icon != null) {
                return icon;
            }
        }
        // Fallback when no cached image exists: the app's icon from PackageManager.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        Drawable icon = pm.getApplicationIcon(appInfo);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // An adaptive icon (Android 8 and later) is drawn into a bitmap of its size.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws into its bounds, which start empty, so without this the bitmap would
        // stay blank.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}

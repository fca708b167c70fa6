package app.ads.core.tracking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.yifants.pelbeza.model.AlraNorData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelbeza.core.MoreAdManager;
import pelbeza.core.OfferAdManager;

/**
 * Opens what a tapped self ad promotes: the more-games or offer wall for an ad whose action names
 * one; else the ad's own link (uri) when an app on the device takes it, else the promoted app's
 * store page (in the ad's market stores first), else its web page (weburl, or the store's web
 * page). A tap on an ad with a follow feature records its time, which the offer wall's follow
 * limits read.
 */
public final class AdClickHandler {
    private AdClickHandler() {
    }

    public static void handleClick(Context context, AlraNorData data, String adType) {
        if (data == null) {
            return;
        }
        Context ctx = context != null ? context : AppStart.mApp;
        DLog.d("pelbeza", adType, data.page, "open==>" + data.pkgname);
        if (!TextUtils.isEmpty(data.feature)) {
            AppStart.cache.putLong("last_click_time_" + data.feature, System.currentTimeMillis() / 1000);
        }
        if ("more".equals(data.action)) {
            MoreAdManager.MoreAdManagerHolder.instance.adState.showMore();
        } else if ("offer".equals(data.action)) {
            OfferAdManager.OfferAdManagerHolder.instance.offerState.showOffer(0);
        } else if (!open(ctx, data.uri, null) && !openStore(ctx, data)) {
            String web = !TextUtils.isEmpty(data.weburl) ? data.weburl
                    : TextUtils.isEmpty(data.pkgname) ? null : "https://play.google.com/store/apps/details?id=" + data.pkgname;
            if (web != null) {
                start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
            }
        }
    }

    private static boolean openStore(Context ctx, AlraNorData data) {
        if (TextUtils.isEmpty(data.pkgname)) {
            return false;
        }
        String link = "market://details?id=" + data.pkgname;
        List<String> stores = new ArrayList<String>();
        if (data.market != null) {
            if (!TextUtils.isEmpty(data.market.main)) {
                stores.add(data.market.main);
            }
            if (data.market.other != null) {
                stores.addAll(Arrays.asList(data.market.other));
            }
        }
        for (String store : stores) {
            if (open(ctx, link, store)) {
                return true;
            }
        }
        return open(ctx, link, null);
    }

    /** Opens the link when an app on the device (of package pkg, when given) takes it. */
    private static boolean open(Context ctx, String link, String pkg) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        return intent.resolveActivity(ctx.getPackageManager()) != null && start(ctx, intent);
    }

    private static boolean start(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DLog.e(e);
            return false;
        }
    }
}

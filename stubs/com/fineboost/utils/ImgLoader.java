// Stand-in for the base ad SDK's image loader: downloads images over HttpURLConnection (HttpClient,
// so the code's hosts reach the local config server) into a file cache under the app's cache
// folder, and loads them into ImageViews on the main thread.
package com.fineboost.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.HttpClient;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImgLoader {

    private static final ImgLoader INSTANCE = new ImgLoader();

    private ImgLoader() {
    }

    public static ImgLoader getInstance() {
        return INSTANCE;
    }

    public boolean exists(String url) {
        return !TextUtils.isEmpty(url) && file(url).isFile();
    }

    /** The cached image, or null when it was never downloaded. */
    public Bitmap getCache(String url) {
        return exists(url) ? BitmapFactory.decodeFile(file(url).getPath()) : null;
    }

    /** Downloads the image into the cache unless it is there already. */
    public void cacheImg(String url) {
        if (!TextUtils.isEmpty(url) && !exists(url)) {
            download(url, null);
        }
    }

    /** Shows the image in the view, from the cache or after downloading it. */
    public void loadImg(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        Bitmap bitmap = getCache(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            download(url, view);
        }
    }

    private void download(final String url, final ImageView view) {
        HttpClient.get(new Request(url), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.d("ImgLoader: " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Response response) {
                File target = file(url);
                target.getParentFile().mkdirs();
                File part = new File(target.getPath() + ".part");
                try (FileOutputStream out = new FileOutputStream(part)) {
                    out.write(response.responseContent);
                } catch (IOException e) {
                    DLog.d("ImgLoader: " + url + " not saved: " + e);
                    return;
                }
                part.renameTo(target);
                if (view != null) {
                    final Bitmap bitmap = getCache(url);
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            }
        });
    }

    private static File file(String url) {
        return new File(AppStart.mApp.getCacheDir(), "imgcache/" + Integer.toHexString(url.hashCode()) + "_" + url.length());
    }
}

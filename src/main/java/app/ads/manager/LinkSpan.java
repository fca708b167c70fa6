/*
 * Clickable text span that opens its URL through an ACTION_VIEW intent started from the given
 * activity.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    public final Activity activity;
    public final String url;

    public LinkSpan(AdManager aManager, String url, Activity activity) {
        super();
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * super is not called, so the link colour that ClickableSpan would apply is left off as well
     * as the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); // 设置下划线为 false
    }


}

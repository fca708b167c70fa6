/*
 * Lifecycle callbacks a host activity forwards to a web page. It extends JsModel so a page can be
 * passed to JSBridge as its model.
 */
package app.pelbeza.web;

import android.app.Activity;
import android.os.Bundle;

import com.fineboost.utils.jsbridge.JsModel;

public interface WebPage extends JsModel {


    public void onCreate(Activity activity, Bundle savedInstanceState);


    public void onResume();

    public void onSaveInstanceState(Bundle outState);

    public void onDestroy();

    public boolean onBackPressed();
}

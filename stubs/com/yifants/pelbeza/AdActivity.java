// Stand-in for the base ad SDK's promo host activity: a full-screen activity that hosts one promo
// page, chosen by the intent's view_type (1 the interstitial, icon-template and exit screens;
// 2 the offer wall; 3 an offer's task detail; 4 the more-games wall; any other a web page for the
// "url" extra), and hands it the activity's lifecycle. Back goes to the page first: a page that
// answers true lets the activity finish, one that answers false has handled it itself.
package com.yifants.pelbeza;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.pelbeza.web.BasePage;
import app.pelbeza.web.InterstitialActivity;
import app.pelbeza.web.MorePage;
import app.pelbeza.web.OfferPage;
import app.pelbeza.web.TaskDetailPage;
import app.pelbeza.web.WebPage;

public class AdActivity extends Activity {
    public WebPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        switch (getIntent().getIntExtra("view_type", 0)) {
            case 1:
                page = new InterstitialActivity();
                break;
            case 2:
                page = new OfferPage();
                break;
            case 3:
                page = new TaskDetailPage();
                break;
            case 4:
                page = new MorePage();
                break;
            default:
                page = new BasePage();
                break;
        }
        page.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        page.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

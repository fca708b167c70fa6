/*
 * Runs the screen logic for a host Activity in one of two modes chosen by the "page" intent extra:
 * an exit dialog that may embed one ad image, or a full interstitial ad that picks an ad, a layout
 * and an image size, and may overlay a YouTube video in a WebView. onCreate must run first because
 * it stores the activity and the ad data that every later callback reads. Clicks go through
 * handleAdClick, and the close button appears through a delayed ButtonLayoutTask. For
 * interstitials the page sends "<package>.interstitial.displayed/clicked/dismissed:<unique id>"
 * broadcasts and reports show, click and close stats when enabled. The video overlay state
 * (playerView, videoLayout, videoShowing) is shared by showVideo, stopVideo, onResume and
 * onBackPressed.
 */
package app.pelbeza.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ImgLoader;
import com.yifants.pelbeza.R;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;
import com.yifants.pelbeza.model.SelfVideoInfo;
import com.yifants.pelbeza.view.YoutubePlayerView;

import app.util.CommonUtils;
import pelbeza.core.AdGlobals;
import app.pelbeza.ExitStateHolder;
import pelbeza.core.MoreAdManager;
import pelbeza.ads.MoreAd;
import app.ads.config.AdCondition2;
import app.ads.config.AdDataParser;
import app.ads.config.AdPlacementConfig;
import app.ads.config.AlraNorManager;
import app.ads.core.tracking.AdClickHandler;
import app.ads.core.tracking.AdStatsReporter;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * Drives a host Activity either as the exit dialog (page "exit") or as an interstitial ad. The
 * host forwards onCreate, onResume, onBackPressed, onSaveInstanceState and onDestroy.
 */
public class InterstitialActivity implements WebPage {
    /**
     * Set in onCreate and read by every other method and listener, so no callback may run before
     * onCreate.
     */
    public Activity activity;
    /**
     * The ad on screen. It is restored from the saved bundle when present, and its res field is
     * overwritten with the URL of whichever image or video is loaded last.
     */
    public AlraNorData adData;
    public SelfImageInfo portraitImage;
    public SelfImageInfo landscapeImage;
    public FrameLayout adLayout;
    public View moreButton;
    public TextView yesButton;
    public View noButton;
    /**
     * "exit" selects the exit dialog. "home" selects the fixed layout rules, skips video and
     * auto-closes after resume. Any other value, including null, uses the config-driven
     * interstitial path.
     */
    public String page;
    public boolean iconShow;
    /**
     * Only the non-home interstitial path sets this. When it stays null the close button delay is
     * zero and closePosition keeps its default.
     */
    public AdCondition2 condition;
    public String uniqueId;
    public SelfImageInfo exitImage;
    public AlraNorData iconData;
    public FrameLayout debugLayout;
    public YoutubePlayerView playerView;
    public RelativeLayout videoLayout;
    public ImageView videoCloseButton;
    public ImageView closeButton;
    public ImageView replayBtn;
    public SelfVideoInfo videoInfo;
    /**
     * Stays 1 unless the condition's closePos is 1 or 2, or is 0, which triggers a coin flip
     * between 1 and 2.
     */
    public int closePosition = 1;
    /**
     * Switches to "interstitial_video" in onCreate before the show report, so the show and close
     * stats and logs for a video ad carry the video type. The getAd calls earlier in onCreate
     * still see "interstitial".
     */
    public String adType = "interstitial";
    /**
     * When true, the ten-second auto-stop task leaves the video playing.
     */
    public boolean keepVideoOpen = false;
    /**
     * True from the end of showVideo until stopVideo, onBackPressed or onDestroy clears it.
     * onBackPressed and onResume branch on it.
     */
    public boolean videoShowing = false;
    /**
     * Posted ten seconds after showVideo and removed by stopVideo, so a video closed earlier is
     * not stopped twice by this task.
     */
    public final Runnable stopVideoTask = new Runnable() {
        @Override
        public void run() {
            InterstitialActivity interstitialActivity = InterstitialActivity.this;
            if (!interstitialActivity.keepVideoOpen) {
                interstitialActivity.stopVideo();
            }
        }
    };
    /**
     * Hands the video runnables (FinishRunnable, VideoPlayRunnable) this page.
     */
    public class InterstitialVideoHandler {
        /**
         * Gives the runnables a handle on this page's fields and methods.
         */
        public final InterstitialActivity outer = InterstitialActivity.this;
    }

    /**
     * Starts at 1, so the debug dialog opens on the tap that finds the count at 10. That is the
     * tenth tap after a reset.
     */
    public int debugClickCount = 1;
    /**
     * Zero means no tap has been timed yet. A tap that finds a gap of one second or more since
     * this time starts the count over.
     */
    public long lastDebugClickTime = 0L;

    /**
     * Shows whatever ad the more-ad manager singleton currently holds, and does nothing when it
     * holds none. Any exception from showMore is logged and swallowed, so a tap on the more button
     * cannot crash the page.
     */
    public static void showMoreAd(InterstitialActivity interstitialActivity) {
        MoreAdManager moreAdManager = MoreAdManager.MoreAdManagerHolder.instance;
        try {
            MoreAd moreAd = moreAdManager.adState;
            if (moreAd != null) {
                moreAd.showMore();
            }
        } catch (Exception e) {
            DLog.e("more show e", e);
        }
    }

    /**
     * Does nothing when no ad is loaded. Otherwise it stamps the current page onto the ad data
     * before AdClickHandler sees it, then logs and, if stats are enabled, reports a click. Last it
     * broadcasts an action formed as package name + ".interstitial.clicked:" + uniqueId, for
     * example "com.example.game.interstitial.clicked:u1". A failure while broadcasting is logged,
     * and the click handling already done stands.
     */
    public static void handleAdClick(InterstitialActivity interstitialActivity) {
        AlraNorData alraNorData = interstitialActivity.adData;
        if (alraNorData != null) {
            alraNorData.page = interstitialActivity.page;
            AdClickHandler.handleClick(interstitialActivity.activity, alraNorData, interstitialActivity.adType);
            DLog.d("pelbeza", interstitialActivity.adType, interstitialActivity.page, CommonUtils.newBuilder("click==>").append(interstitialActivity.adData.pkgname).toString());
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report(interstitialActivity.adType, interstitialActivity.page, "click", interstitialActivity.adData);
            }
            try {
                Application application = AppStart.mApp;
                if (application != null) {
                    String packageName = application.getPackageName();
                    Intent intent = new Intent(packageName + ".interstitial.clicked:" + interstitialActivity.uniqueId);
                    AppStart.mApp.sendBroadcast(intent);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * Builds the whole screen in one pass: reads the extras and saved state, picks the ad and
     * layout, sizes the image, wires the listeners and posts the close button task. Both modes
     * then share a final show log and stats report.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        this.activity = activity;
        // Scale the density so that layouts are laid out against a 360 wide design
        Point point = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getSize(point);
        // The division is integer division on the pixel width, so a 1080 px wide screen gives
        // 1080/360 = 3 and xdpi 216. A 1000 px screen gives 2 and xdpi 144.
        this.activity.getResources().getDisplayMetrics().xdpi = point.x / 360 * 72.0f;
        // unique_id tags the broadcasts. page selects the mode. icon_data is read only when
        // icon_show is true, and it then takes precedence over a fresh getAd pick in the
        // interstitial path.
        if (activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            this.uniqueId = intent.getStringExtra("unique_id");
            this.page = intent.getStringExtra("page");
            this.iconShow = intent.getBooleanExtra("icon_show", false);
            if (this.iconShow) {
                this.iconData = (AlraNorData) intent.getSerializableExtra("icon_data");
            }
        }
        // Data saved by onSaveInstanceState wins. Both modes fetch an ad only while adData is
        // still null, so a recreated activity shows the same ad as before.
        if (bundle != null) {
            AlraNorData savedData = (AlraNorData) bundle.getSerializable("save_data");
            if (savedData != null) {
                this.adData = savedData;
            }
        }
        if ("exit".equals(this.page)) {
            if (this.activity != null) {
                boolean showAd;
                // show_ad defaults to false, so an exit dialog without that extra never fetches or
                // shows an ad.
                if (this.activity.getIntent() != null) {
                    showAd = this.activity.getIntent().getBooleanExtra("show_ad", false);
                } else {
                    showAd = false;
                }
                if (showAd && this.adData == null) {
                    this.adData = AlraNorManager.getAd(this.adType);
                }
                boolean noAd;
                // exitImage is assigned only when the first two tests pass. It stays null whenever
                // the no-ad layout is used, and that skips the image sizing below.
                if (showAd && this.adData != null && (this.exitImage = this.adData.getRandomImage()) != null) {
                    // A portrait image in landscape gets its own layout.
                    if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && "p".equals(this.exitImage.imgtype)) {
                        this.activity.setContentView(R.layout.yifants_exit_l_p_1);
                    } else {
                        this.activity.setContentView(R.layout.yifants_exit_1);
                    }
                    noAd = false;
                } else {
                    noAd = true;
                }
                if (noAd) {
                    this.activity.setContentView(R.layout.yifants_exit_noad_1);
                }
                // The no-ad layout may lack some of these views, which is why each one is
                // null-checked before use.
                ImageView imageView = (ImageView) this.activity.findViewById(R.id.yifants_adImageView);
                TextView exitContentText = (TextView) this.activity.findViewById(R.id.yifants_exitContentTextView);
                this.noButton = this.activity.findViewById(R.id.yifants_noBtn);
                this.moreButton = this.activity.findViewById(R.id.yifants_moreBtn);
                this.yesButton = (TextView) this.activity.findViewById(R.id.yifants_yesBtn);
                if (this.noButton != null) {
                    this.noButton.setOnClickListener(new NoClickListener(this));
                }
                if (this.moreButton != null) {
                    // The button is hidden when there are no more ads to show.
                    this.moreButton.setVisibility(View.VISIBLE);
                    if (MoreAdManager.MoreAdManagerHolder.instance.hasMore()) {
                        this.moreButton.setOnClickListener(new ExitMoreClickListener(this));
                    } else {
                        this.moreButton.setVisibility(View.GONE);
                    }
                }
                if (this.yesButton != null) {
                    this.yesButton.setOnClickListener(new ExitClickListener(this));
                }
                // Each image type has fixed design dimensions: 1024x500 for "l", 480x854 for "p"
                // and 500x500 for "s". The image is scaled to fit a box without changing that
                // aspect ratio.
                if (this.exitImage != null && imageView != null) {
                    float designWidth;
                    float designHeight;
                    switch (this.exitImage.imgtype) {
                        case "l":
                            designWidth = 1024.0f;
                            designHeight = 500.0f;
                            break;
                        case "p":
                            designWidth = 480.0f;
                            designHeight = 854.0f;
                            break;
                        case "s":
                            designWidth = 500.0f;
                            designHeight = 500.0f;
                            break;
                        default:
                            designWidth = 0.0f;
                            designHeight = 0.0f;
                            break;
                    }
                    if (this.adData != null) {
                        // Records the image URL on the ad data before it is resolved against the
                        // current domain and loaded, so later reports see this image as the shown
                        // resource.
                        this.adData.res = this.exitImage.imgurl;
                        String urlResource = Constant.getUrlResource(Constant.currentDomain, this.adData.res);
                        ImgLoader.getInstance().loadImg(urlResource, imageView);
                    }
                    imageView.setOnClickListener(new ExitAdClickListener(this));
                    // The exit layout and the tip text are measured with no size limit so their
                    // natural heights can be subtracted from the screen height.
                    ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(R.id.yifants_exitLayout);
                    // Unspecified specs measure the natural heights of the layout and the tip text.
                    int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    viewGroup.measure(unspecifiedSpec, unspecifiedSpec);
                    exitContentText.setText(R.string.yifants_exit_tip_text);
                    exitContentText.measure(unspecifiedSpec, unspecifiedSpec);
                    int textHeight = exitContentText.getMeasuredHeight();
                    int measuredHeight = viewGroup.getMeasuredHeight();
                    // Height left for the image once the buttons and the tip text are placed
                    double heightLeft = DeviceUtils.getHeightPixels(this.activity) - measuredHeight - textHeight;
                    int widthPixels = (int) (DeviceUtils.getWidthPixels(this.activity) * 0.9f);
                    // A portrait image shown in landscape gets its own layout, so its box uses 90%
                    // of the full screen height instead of the height left over.
                    int heightPixels = this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && "p".equals(this.exitImage.imgtype)
                            ? (int) (DeviceUtils.getHeightPixels(this.activity) * 0.9f) : (int) (heightLeft * 0.9);
                    float boxWidth = widthPixels * 1.0f;
                    float boxHeight = heightPixels * 1.0f;
                    float fitScale;
                    // If the design is narrower than the box, height limits the scale, and
                    // otherwise width does. Example: an "l" image at 1024x500 (ratio 2.048) in a
                    // 972x1080 box (ratio 0.9) scales by 972/1024 ≈ 0.949, giving about 972x474.
                    if (designWidth / designHeight < boxWidth / boxHeight) {
                        fitScale = boxHeight / designHeight;
                    } else {
                        fitScale = boxWidth / designWidth;
                    }
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = (int) (designWidth * fitScale);
                    layoutParams.height = (int) (fitScale * designHeight);
                }
                // Marks the exit dialog as showing. onDestroy clears the flag for the exit page.
                ExitStateHolder.Holder.instance.active = true;
            }
        } else {
            // The interstitial path. A restored ad is kept, icon data comes next, and otherwise
            // getAd decides.
            if (this.adData == null) {
                if (this.iconShow && this.iconData != null) {
                    this.adData = this.iconData;
                } else {
                    this.adData = AlraNorManager.getAd(this.adType);
                    // openedFromPush is one-shot. The first home interstitial clears it, so only that
                    // one may replace getAd's ad with a weighted pick among ads whose package is
                    // not installed.
                    if (AdGlobals.openedFromPush && "home".equals(this.page)) {
                        AdGlobals.openedFromPush = false;
                        // Works on a copy so removing installed packages leaves the shared ad list
                        // untouched.
                        ArrayList<AlraNorData> arrayList = new ArrayList<AlraNorData>(AdDataParser.allAds);
                        int candidateIndex = 0;
                        // After a removal the index is not advanced, because the next element has
                        // shifted into the same slot.
                        while (candidateIndex < arrayList.size()) {
                            if (Constant.INSTALL_PACKAGE_NAMES.contains(arrayList.get(candidateIndex).pkgname)) {
                                arrayList.remove(candidateIndex);
                            } else {
                                candidateIndex++;
                            }
                        }
                        // Pick one of the not yet installed ads by weight
                        AlraNorData weightedPick = null;
                        // If every candidate is installed, or the weights sum to zero,
                        // weightedPick stays null and the ad from getAd is kept.
                        if (arrayList.size() > 0) {
                            int totalWeight = 0;
                            for (AlraNorData candidate : arrayList) {
                                totalWeight += candidate.weight.intValue();
                            }
                            if (totalWeight != 0) {
                                // Example with weights 3, 1 and 2 (total 6): the running sums are
                                // 3, 4 and 6. A value of 4 first falls below the sum at the third
                                // candidate, and values 0 to 2 pick the first.
                                int randomWeight = CommonUtils.randomInt(totalWeight);
                                int accumulatedWeight = 0;
                                for (AlraNorData candidate : arrayList) {
                                    accumulatedWeight += candidate.weight.intValue();
                                    if (randomWeight < accumulatedWeight) {
                                        weightedPick = candidate;
                                        break;
                                    }
                                }
                            }
                        }
                        if (weightedPick != null) {
                            this.adData = weightedPick;
                        }
                    }
                }
            }
            // Cleared so that the home page and the unknown-orientation cases leave no condition.
            // That gives zero close delay and the default close position.
            this.condition = null;
            if (this.adData != null) {
                // Either image may be null when the ad has no image of that type. The layout
                // choice below depends on which ones exist.
                this.landscapeImage = this.adData.getRandomImageByType("l");
                this.portraitImage = this.adData.getRandomImageByType("p");
            }
            Random random = new Random();
            int orientation = DeviceUtils.getOrientation(this.activity);
            int layoutId = -1;
            // Off the home page the config condition decides. Options are tried in
            // buildWeightedOptions order, and the first whose image exists wins. layoutId stays -1
            // if none fits.
            if (!"home".equals(this.page)) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The landscape and portrait branches read separate config keys,
                    // "interstitial_l" and "interstitial_p". An orientation that is neither leaves
                    // layoutId at -1.
                    this.condition = AdPlacementConfig.instance.selectCondition("interstitial_l");
                    if (this.condition != null) {
                        for (AdCondition2.WeightedOption option : this.condition.buildWeightedOptions()) {
                            switch (option.key) {
                                case "l_i_1":
                                    if (this.landscapeImage != null) {
                                        layoutId = R.layout.yifants_interstitial_l_i_1;
                                    }
                                    break;
                                case "l_i_2":
                                    if (this.landscapeImage != null) {
                                        layoutId = R.layout.yifants_interstitial_l_i_2;
                                    }
                                    break;
                                case "l_i_3":
                                    if (this.portraitImage != null) {
                                        layoutId = R.layout.yifants_interstitial_l_i_3;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Stops at the first option whose required image exists. An unknown
                            // key or a missing image moves on to the next option.
                            if (layoutId != -1) {
                                break;
                            }
                        }
                    }
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.condition = AdPlacementConfig.instance.selectCondition("interstitial_p");
                    if (this.condition != null) {
                        for (AdCondition2.WeightedOption option : this.condition.buildWeightedOptions()) {
                            switch (option.key) {
                                case "p_i_1":
                                    if (this.portraitImage != null) {
                                        layoutId = R.layout.yifants_interstitial_p_i_1;
                                    }
                                    break;
                                case "p_i_2":
                                    if (this.portraitImage != null) {
                                        layoutId = R.layout.yifants_interstitial_p_i_2;
                                    }
                                    break;
                                case "p_i_3":
                                    if (this.landscapeImage != null) {
                                        layoutId = R.layout.yifants_interstitial_p_i_3;
                                    }
                                    break;
                                case "p_i_4":
                                    if (this.landscapeImage != null) {
                                        layoutId = R.layout.yifants_interstitial_p_i_4;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (layoutId != -1) {
                                break;
                            }
                        }
                    }
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // loadLimit 2 fixes the second layout, 3 fixes the first, and any other value
                // flips a coin. A portrait-image fallback is allowed only when loadLimit is 0.
                if (this.landscapeImage != null) {
                    switch (AdPlacementConfig.instance.loadLimit) {
                        case 2:
                            layoutId = R.layout.yifants_interstitial_l_i_2;
                            break;
                        case 3:
                            layoutId = R.layout.yifants_interstitial_l_i_1;
                            break;
                        default:
                            if (random.nextInt(2) == 0) {
                                layoutId = R.layout.yifants_interstitial_l_i_1;
                            } else {
                                layoutId = R.layout.yifants_interstitial_l_i_2;
                            }
                            break;
                    }
                } else if (this.portraitImage != null && AdPlacementConfig.instance.loadLimit == 0) {
                    layoutId = R.layout.yifants_interstitial_l_i_3;
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (this.portraitImage != null) {
                    switch (AdPlacementConfig.instance.loadLimit) {
                        case 2:
                            layoutId = R.layout.yifants_interstitial_p_i_2;
                            break;
                        case 3:
                            layoutId = R.layout.yifants_interstitial_p_i_1;
                            break;
                        default:
                            if (random.nextInt(2) == 0) {
                                layoutId = R.layout.yifants_interstitial_p_i_1;
                            } else {
                                layoutId = R.layout.yifants_interstitial_p_i_2;
                            }
                            break;
                    }
                } else if (this.landscapeImage != null && AdPlacementConfig.instance.loadLimit == 0) {
                    if (random.nextInt(2) == 0) {
                        layoutId = R.layout.yifants_interstitial_p_i_3;
                    } else {
                        layoutId = R.layout.yifants_interstitial_p_i_4;
                    }
                }
            }
            // -1 means no layout matched an available image, so the imageless layout is used. It
            // still shows the title, description and buttons when its views exist.
            if (layoutId != -1) {
                this.activity.setContentView(layoutId);
            } else {
                this.activity.setContentView(R.layout.yifants_interstitial_no_image);
            }
            // The close button starts GONE and is not placed in the layout here.
            // ButtonLayoutTask is posted with the delay computed below.
            this.closeButton = new ImageView(this.activity);
            this.closeButton.setVisibility(View.GONE);
            this.closeButton.setOnClickListener(new CloseClickListener(this));
            // Which of these views exist depends on the layout chosen above. Each use below is
            // guarded by a null check.
            this.adLayout = (FrameLayout) this.activity.findViewById(R.id.yifants_adLayout);
            ImageView portraitView = (ImageView) this.activity.findViewById(R.id.yifants_adImageViewP);
            ImageView landscapeView = (ImageView) this.activity.findViewById(R.id.yifants_adImageViewL);
            ImageView adIconView = (ImageView) this.activity.findViewById(R.id.yifants_adIconImageView);
            TextView titleText = (TextView) this.activity.findViewById(R.id.yifants_adTitleTextView);
            TextView descText = (TextView) this.activity.findViewById(R.id.yifants_adDescTextView);
            this.moreButton = this.activity.findViewById(R.id.yifants_moreBtn);
            this.yesButton = (TextView) this.activity.findViewById(R.id.yifants_yesBtn);
            this.noButton = this.activity.findViewById(R.id.yifants_noBtn);
            if (this.yesButton != null) {
                // The label on the yes button is chosen at random between two strings each time
                // the page is created.
                if (CommonUtils.randomInt(2) == 0) {
                    this.yesButton.setText(R.string.yifants_play_now);
                } else {
                    this.yesButton.setText(R.string.yifants_start_now);
                }
            }
            // The three results 0, 1 and 2 map to close icons 1, 2 and 3.
            int closeIcon = CommonUtils.randomInt(3);
            if (closeIcon != 0) {
                if (closeIcon != 1) {
                    this.closeButton.setImageResource(R.drawable.yifants_button_close_3);
                } else {
                    this.closeButton.setImageResource(R.drawable.yifants_button_close_2);
                }
            } else {
                this.closeButton.setImageResource(R.drawable.yifants_button_close_1);
            }
            int closeButtonDelay;
            // The delay falls between half of closeDelay and just under the full value. For
            // example, a closeDelay of 3000 gives 1500 plus a random value from 0 to 1499 ms.
            if (this.condition != null && this.condition.closeDelay > 0) {
                int randomDelay = new Random().nextInt(this.condition.closeDelay / 2);
                closeButtonDelay = this.condition.closeDelay / 2 + randomDelay;
            } else {
                closeButtonDelay = 0;
            }
            if (this.condition != null) {
                int closePosSetting = this.condition.closePos;
                // Values 1 and 2 are taken as given, 0 picks one of them at random, and any other
                // value keeps the default of 1.
                if (closePosSetting != 0) {
                    if (closePosSetting == 1) {
                        this.closePosition = 1;
                    } else if (closePosSetting == 2) {
                        this.closePosition = 2;
                    }
                } else if (random.nextInt(2) == 0) {
                    this.closePosition = 1;
                } else {
                    this.closePosition = 2;
                }
            }
            // Posted even with zero delay, so the close button layout runs after the current
            // onCreate work has finished.
            BaseAgent.HANDLER.postDelayed(new ButtonLayoutTask(this), closeButtonDelay);
            if (adIconView != null) {
                if (this.adData != null) {
                    // res is first set to the icon and then overwritten by any landscape or
                    // portrait image URL below. When both images load, the portrait URL is the one
                    // left.
                    this.adData.res = this.adData.icon;
                    ImgLoader.getInstance().loadImg(this.adData.iconurl, adIconView);
                }
            }
            // landscapeImage and portraitImage are only set when adData is non-null, so adData can
            // be dereferenced here.
            if (landscapeView != null && this.landscapeImage != null) {
                this.adData.res = this.landscapeImage.imgurl;
                String urlResource = Constant.getUrlResource(Constant.currentDomain, this.adData.res);
                ImgLoader.getInstance().loadImg(urlResource, landscapeView);
                landscapeView.setOnClickListener(new LandscapeImageClickListener(this));
            }
            if (portraitView != null && this.portraitImage != null) {
                this.adData.res = this.portraitImage.imgurl;
                String urlResource = Constant.getUrlResource(Constant.currentDomain, this.adData.res);
                ImgLoader.getInstance().loadImg(urlResource, portraitView);
                portraitView.setOnClickListener(new PortraitImageClickListener(this));
            }
            // Only three layouts get explicit image sizes. The other layouts keep the sizes their
            // XML defines.
            if (portraitView != null && R.layout.yifants_interstitial_p_i_1 == layoutId) {
                ViewGroup.LayoutParams imageParams = portraitView.getLayoutParams();
                int boxWidthPx = (int) (DeviceUtils.getWidthPixels(this.activity) * 0.8f);
                int boxHeightPx = (int) (DeviceUtils.getHeightPixels(this.activity) * 0.9f);
                float boxWidth = boxWidthPx * 1.0f;
                float boxHeight = boxHeightPx * 1.0f;
                float fitScale;
                // 0.5620609 is the 480x854 aspect ratio
                if (0.5620609f < boxWidth / boxHeight) {
                    fitScale = boxHeight / 854.0f;
                } else {
                    fitScale = boxWidth / 480.0f;
                }
                // Example: a 1080x1920 screen gives an 864x1728 box with ratio 0.5. That is
                // narrower than 0.562, so the scale is 864/480 = 1.8 and the image becomes
                // 864x1537.
                imageParams.width = (int) (480.0f * fitScale);
                imageParams.height = (int) (fitScale * 854.0f);
            } else if (landscapeView != null && R.layout.yifants_interstitial_l_i_1 == layoutId) {
                ViewGroup.LayoutParams imageParams = landscapeView.getLayoutParams();
                int boxWidthPx = (int) (DeviceUtils.getWidthPixels(this.activity) * 0.9f);
                int boxHeightPx = (int) (DeviceUtils.getHeightPixels(this.activity) * 0.9f);
                float boxWidth = boxWidthPx * 1.0f;
                float boxHeight = boxHeightPx * 1.0f;
                float fitScale;
                // 2.048 is the 1024x500 aspect ratio
                if (2.048f < boxWidth / boxHeight) {
                    fitScale = boxHeight / 500.0f;
                } else {
                    fitScale = boxWidth / 1024.0f;
                }
                // Example: a 1920x1080 screen gives a 1728x972 box with ratio about 1.78. That is
                // below 2.048, so the scale is 1728/1024 = 1.6875 and the image becomes 1728x843.
                imageParams.width = (int) (1024.0f * fitScale);
                imageParams.height = (int) (fitScale * 500.0f);
            } else if (portraitView != null && R.layout.yifants_interstitial_l_i_3 == layoutId) {
                ViewGroup.LayoutParams imageParams = portraitView.getLayoutParams();
                // The box is only 40% of the screen width because this landscape layout places a
                // portrait image beside other content.
                int boxWidthPx = (int) (DeviceUtils.getWidthPixels(this.activity) * 0.4f);
                int boxHeightPx = (int) (DeviceUtils.getHeightPixels(this.activity) * 0.9f);
                float boxWidth = boxWidthPx * 1.0f;
                float boxHeight = boxHeightPx * 1.0f;
                float fitScale;
                if (0.5620609f < boxWidth / boxHeight) {
                    fitScale = boxHeight / 854.0f;
                } else {
                    fitScale = boxWidth / 480.0f;
                }
                imageParams.width = (int) (480.0f * fitScale);
                imageParams.height = (int) (fitScale * 854.0f);
            }
            if (this.adData != null) {
                if (titleText != null) {
                    titleText.setText(this.adData.title);
                }
                if (descText != null) {
                    descText.setText(this.adData.ldesc);
                }
            }
            // The button is made visible and then hidden again when the more-ad manager has
            // nothing more to show.
            if (this.moreButton != null) {
                this.moreButton.setVisibility(View.VISIBLE);
                if (MoreAdManager.MoreAdManagerHolder.instance.hasMore()) {
                    this.moreButton.setOnClickListener(new MoreClickListener(this));
                } else {
                    this.moreButton.setVisibility(View.GONE);
                }
            }
            if (this.yesButton != null) {
                this.yesButton.setOnClickListener(new YesClickListener(this));
            }
            if (this.noButton != null) {
                this.noButton.setOnClickListener(new NoClickListener(this));
            }
            // The whole ad area is clickable too, not only the image views and the buttons.
            if (this.adLayout != null) {
                this.adLayout.setOnClickListener(new AdLayoutClickListener(this));
            }
            if (!"home".equals(this.page)) {
                // Video runs only off the home page and only when the ad offers one. res becomes a
                // comma-joined pair such as the image URL followed by the video URL.
                if (this.adData != null && this.adData.hasVideo() && (this.videoInfo = this.adData.getRandomVideo()) != null) {
                    this.adType = "interstitial_video";
                    this.adData.res = this.adData.res + "," + this.videoInfo.videourl;
                    showVideo();
                }
            }
            // The displayed broadcast is sent even when no ad was found, so listeners learn the
            // page opened. A failure is logged without interrupting onCreate.
            try {
                if (this.adData != null) {
                    DLog.d("pelbeza", this.adType, this.page, "show==>" + this.adData.pkgname);
                } else {
                    DLog.d("pelbeza", this.adType, this.page, "show");
                }
                Application application = AppStart.mApp;
                if (application != null) {
                    String packageName = application.getPackageName();
                    Intent intent = new Intent(packageName + ".interstitial.displayed:" + this.uniqueId);
                    AppStart.mApp.sendBroadcast(intent);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        // This runs for both modes. An exit dialog without an ad logs and reports nothing here.
        if (this.adData != null) {
            DLog.d("pelbeza", this.adType, this.page, CommonUtils.newBuilder("show==>").append(this.adData.pkgname).toString());
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report(this.adType, this.page, "show", this.adData);
            }
        }
    }

    /**
     * The isFinishing check makes repeated calls from back presses, close clicks and the home
     * auto-close finish the activity at most once. The video is stopped before finishing.
     */
    public final void closeAd() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            stopVideo();
            this.activity.finish();
        }
    }

    /**
     * Each call inflates a fresh overlay and player, so a replay builds everything again instead
     * of reusing the old views. The replay click posts the rebuild to the handler and then shows
     * the close button at once, without the five-second wait.
     */
    public final void showVideo() {
        int layout = R.layout.yifants_video;
        this.replayBtn = new ImageView(this.activity);
        this.replayBtn.setImageResource(R.drawable.yifants_button_replay);
        this.replayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialActivity.this.showVideo();
                        ImageView imageView = InterstitialActivity.this.videoCloseButton;
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // The inflater comes from the application context. If it is unavailable the method returns
        // before videoShowing is set or any task is posted.
        LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        this.videoLayout = (RelativeLayout) layoutInflater.inflate(layout, null);
        this.videoLayout.setBackgroundColor(Color.BLACK);
        this.playerView = (YoutubePlayerView) this.videoLayout.findViewById(R.id.yifants_youtubePlayerView);
        this.playerView.setBackgroundColor(Color.BLACK);
        this.videoCloseButton = (ImageView) this.videoLayout.findViewById(R.id.yifants_closeBtn);
        this.videoCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialActivity.this.stopVideo();
            }
        });
        // Swallows clicks so they don't reach the ad below the video
        this.videoLayout.findViewById(R.id.yifants_clickView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((ViewGroup) this.activity.getWindow().getDecorView()).addView(this.videoLayout);
        WebSettings settings = this.playerView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Examples: "…/watch?v=abc_1&t=5" yields "abc_1", "…/embed/xyz?rel=0" yields "xyz", and
        // "…youtu.be/q9" yields "q9".
        String videoUrl = this.videoInfo.videourl;
        // Extract the video id from a "?v=", "embed/" or "youtu.be/" style URL
        String videoId;
        if (TextUtils.isEmpty(videoUrl)) {
            Log.i("webview", "videoUrl is null");
            videoId = "";
        } else {
            int startIndex = videoUrl.indexOf("?v=");
            int prefixLength;
            // An index of 0 is treated the same as not found, so a URL that begins with the marker
            // falls through to the next pattern.
            if (startIndex <= 0) {
                startIndex = videoUrl.indexOf("embed/");
                prefixLength = 6;
            } else {
                prefixLength = 3;
            }
            if (startIndex <= 0) {
                startIndex = videoUrl.indexOf("youtu.be/");
                prefixLength = 9;
            }
            Log.i("webview", "startIndex==" + startIndex);
            if (startIndex != -1) {
                int idStart = startIndex + prefixLength;
                int idEnd;
                // The id ends at the first "&" in the "?v=" form, and at the first "?" in the
                // other two forms. Without that character it runs to the end of the URL.
                if (prefixLength == 3) {
                    idEnd = videoUrl.indexOf("&");
                } else {
                    idEnd = videoUrl.indexOf("?");
                }
                if (idEnd == -1) {
                    idEnd = videoUrl.length();
                }
                Log.i("webview", "startIndex::" + idStart + "   end==" + idEnd);
                // If the end does not come after the start, the id is left empty and the player
                // page gets an empty video id.
                if (idStart < idEnd) {
                    videoId = videoUrl.substring(idStart, idEnd);
                } else {
                    videoId = "";
                }
            } else {
                Log.i("webview", "\u4e0d\u80fd\u89e3\u6790\u89c6\u9891\u7684ID");
                videoId = "";
            }
        }
        // Only characters valid in a video id may reach the player script
        videoId = videoId.replaceAll("[^A-Za-z0-9_-]", "");
        YoutubePlayerView youtubePlayerView = this.playerView;
        // No callbacks are overridden, so player events reach the listener without any action
        // here.
        YoutubePlayerView.PlayerListener playerListener = new YoutubePlayerView.PlayerListener() {};
        WebSettings playerSettings = youtubePlayerView.getSettings();
        playerSettings.setDefaultTextEncodingName("UTF-8");
        playerSettings.setJavaScriptEnabled(true);
        playerSettings.setUseWideViewPort(true);
        playerSettings.setLoadWithOverviewMode(true);
        playerSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        playerSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        playerSettings.setPluginState(WebSettings.PluginState.ON);
        playerSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        playerSettings.setAllowContentAccess(true);
        playerSettings.setAllowFileAccess(true);
        // The player state is reset before the page loads, so a replay starts from UNSTARTED.
        youtubePlayerView.state = YoutubePlayerView.STATE.UNSTARTED;
        youtubePlayerView.listener = playerListener;
        youtubePlayerView.setLayerType(View.LAYER_TYPE_NONE, null);
        youtubePlayerView.measure(0, 0);
        // The script in the player page calls window.YoutubeInterface, so this name must match the
        // one used inside the HTML.
        youtubePlayerView.addJavascriptInterface(youtubePlayerView.youtubeInterface, "YoutubeInterface");
        String html;
        try {
            // Each bracketed token in the template is replaced with a value. Autoplay, autohide,
            // keyboard, caption language and fullscreen come from the player's params.
            String playerPage = "<!DOCTYPE html><html><style type=\"text/css\">html, body {height:100%;width:100%;margin: 0;padding: 0;background:[BG_COLOR];overflow:hidden;position:relative;}</style><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\"/><script src=\"https://www.youtube.com/iframe_api\"></script></head><body><div id=\"QPlayer\"></div></body><script type=\"text/javascript\">var player;function onYouTubeIframeAPIReady() {player = new YT.Player('QPlayer', {height: '100%',width: '100%',videoId: '[VIDEO_ID]',events: {'onReady': onPlayerReady,'onStateChange': onPlayerStateChange,'onPlaybackQualityChange': onPlayerPlaybackQualityChange,'onPlaybackRateChange': onPlayerPlaybackRateChange,'onError': onPlayerError,'onApiChange': onPlayerApiChange},playerVars: {'autoplay': [AUTO_PLAY],'autohide':[AUTO_HIDE],'rel': [REL],'showinfo': [SHOW_INFO],'enablejsapi': [ENABLE_JS_API],'disablekb': [DISABLE_KB],'cc_lang_pref': '[CC_LANG_PREF]','controls': [CONTROLS],'fs' : [FS],'origin' : 'https://www.youtube.com'}});}function onPlayerReady(event) {console.log('player is ready');onReady('player is ready');sendDuration();player.setOption(\"captions\", \"track\", {\"languageCode\": \"es\"});player.unloadModule(\"captions\");}var timerId = 0;function onPlayerStateChange(event) {clearTimeout(timerId);switch (event.data) {case YT.PlayerState.UNSTARTED:onStateChange(\"UNSTARTED\");break;case YT.PlayerState.ENDED:onStateChange(\"ENDED\");break;case YT.PlayerState.PLAYING:player.unloadModule(\"captions\");onStateChange(\"PLAYING\");timerId = setInterval(function() {setCurrentSeconds();}, 100);break;case YT.PlayerState.PAUSED:onStateChange(\"PAUSED\");break;case YT.PlayerState.BUFFERING:onStateChange(\"BUFFERING\");break;case YT.PlayerState.CUED:onStateChange(\"CUED\");break;}}function onPlayerPlaybackQualityChange(playbackQuality) {console.log('playback quality changed to ' + playbackQuality.data);onPlaybackQualityChange('playback quality changed to ' + playbackQuality.data);}function onPlayerPlaybackRateChange(playbackRate) {console.log('playback rate changed to ' + playbackRate.data);onPlaybackRateChange('playback rate changed to ' + playbackRate.data);}function onPlayerError(e) {console.log('An error occurred: ' + e.data);onError('An error occurred: ' + e.data);}function onPlayerApiChange() {console.log('The player API changed');onApiChange('The player API changed');}function onReady(e){window.YoutubeInterface.onReady(e);}function onStateChange(e){window.YoutubeInterface.onStateChange(e);}function onPlaybackQualityChange(e){window.YoutubeInterface.onPlaybackQualityChange(e);}function onPlaybackRateChange(e){window.YoutubeInterface.onPlaybackRateChange(e);}function onError(e){window.YoutubeInterface.onError(e);}function onApiChange(e){window.YoutubeInterface.onApiChange(e);}function setCurrentSeconds(){window.YoutubeInterface.currentSeconds(player.getCurrentTime());}function sendDuration(){window.YoutubeInterface.duration(player.getDuration());}function setLog(msg){window.YoutubeInterface.logs(msg);}function onSeekTo(startSeconds){player.seekTo(startSeconds, true)}function onVideoPause(){player.pauseVideo();}function onVideoStop(){player.stopVideo();}function onVideoPlay(){player.playVideo();}function onHideControls(){setLog(\"onHideControls()\");}function loadVideo(videoId, startSeconds){setLog(videoId + \"_\" + startSeconds);player.loadVideoById(videoId, startSeconds);}function cueVideo(videoId){setLog(videoId);player.cueVideoById(videoId, 0, \"default\");player.setVolume(100)}</script></html>"
                    .replace("[VIDEO_ID]", videoId).replace("[BG_COLOR]", "#000000")
                    .replace("[AUTO_PLAY]", String.valueOf(youtubePlayerView.params.autoPlay)).replace("[AUTO_HIDE]", String.valueOf(youtubePlayerView.params.autoHide));
            // rel, showinfo, enablejsapi and controls are fixed at 0, so the player shows no
            // native controls and the pause, stop and play calls go through the page's script
            // functions.
            html = playerPage.replace("[REL]", String.valueOf(0)).replace("[SHOW_INFO]", String.valueOf(0))
                    .replace("[ENABLE_JS_API]", String.valueOf(0)).replace("[DISABLE_KB]", String.valueOf(youtubePlayerView.params.disableKb))
                    .replace("[CC_LANG_PREF]", String.valueOf(youtubePlayerView.params.ccLangPref))
                    .replace("[CONTROLS]", String.valueOf(0)).replace("[FS]", String.valueOf(youtubePlayerView.params.fullScreen));
            if (DLog.isDebug()) {
                DLog.d(html);
            }
        } catch (Exception e) {
            DLog.e(e);
            html = "";
        }
        // The base URL matches the origin the page passes in its player variables.
        youtubePlayerView.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
        // WebView content debugging follows the app's debuggable manifest flag.
        WebView.setWebContentsDebuggingEnabled((this.activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        Handler handler = BaseAgent.HANDLER;
        // The close button shows after five seconds. The runnable reads the field when it fires,
        // so it sees whatever overlay exists at that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InterstitialActivity.this.videoCloseButton.setVisibility(View.VISIBLE);
            }
        }, 5000L);
        // Ten seconds in, stopVideoTask removes the video unless keepVideoOpen is set.
        handler.postDelayed(this.stopVideoTask, 10000L);
        this.videoShowing = true;
    }

    /**
     * Pauses, then stops, through functions defined in the player page. playerView is cleared so a
     * second call skips the script calls. It also cancels the pending auto-stop and empties the
     * overlay, and clears videoShowing. Errors are logged and not rethrown.
     */
    public final void stopVideo() {
        this.videoShowing = false;
        try {
            WebView youtubePlayerView = this.playerView;
            if (youtubePlayerView != null) {
                Log.d("webview", "pause");
                youtubePlayerView.loadUrl("javascript:onVideoPause()");
                Log.d("webview", "stop");
                youtubePlayerView.loadUrl("javascript:onVideoStop()");
                this.playerView = null;
            }
            BaseAgent.HANDLER.removeCallbacks(this.stopVideoTask);
            RelativeLayout relativeLayout = this.videoLayout;
            if (relativeLayout != null) {
                // Only the children are removed, and the empty, hidden overlay stays attached to
                // the decor view.
                relativeLayout.setVisibility(View.GONE);
                this.videoLayout.removeAllViews();
                this.videoLayout = null;
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * In interstitial mode, a back press while the video shows only removes the video, and the
     * next press closes the ad. The method always returns false.
     */
    @Override
    public boolean onBackPressed() {
        if ("exit".equals(this.page)) {
            closeAd();
        } else if (this.videoShowing) {
            this.videoShowing = false;
            stopVideo();
        } else {
            closeAd();
        }
        return false;
    }

    /**
     * The video is stopped first in both modes. The exit page only clears its active flag, and
     * interstitials report close and send the dismissed broadcast.
     */
    @Override
    public void onDestroy() {
        stopVideo();
        if ("exit".equals(this.page)) {
            ExitStateHolder.Holder.instance.active = false;
        } else {
            if (this.adData != null) {
                DLog.d("pelbeza", this.adType, this.page, CommonUtils.newBuilder("close==>").append(this.adData.pkgname).toString());
                if (AdGlobals.statsEnabled) {
                    AdStatsReporter.report(this.adType, this.page, "close", this.adData);
                }
            } else {
                DLog.d("pelbeza", this.adType, this.page, "close");
            }
            Application application = AppStart.mApp;
            if (application != null) {
                String packageName = application.getPackageName();
                // The action is built from the package name, ".interstitial.dismissed", ":" and
                // the unique id, matching the pattern of the displayed and clicked broadcasts.
                Intent intent = new Intent(CommonUtils.newBuilderThree(packageName, ".interstitial.dismissed", ":").append(this.uniqueId)
                        .toString());
                AppStart.mApp.sendBroadcast(intent);
            }
        }
    }

    /**
     * Home pages are scheduled to close eight seconds after each resume. Every resume posts
     * another close task, and the isFinishing check skips those that fire after the page is
     * finishing. Other pages resume a video that is showing.
     */
    @Override
    public void onResume() {
        if ("home".equals(this.page)) {
            BaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Activity activity = InterstitialActivity.this.activity;
                        if (activity != null && !activity.isFinishing()) {
                            InterstitialActivity.this.closeAd();
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }, 8000L);
        } else if (this.videoShowing) {
            WebView youtubePlayerView = this.playerView;
            if (youtubePlayerView != null) {
                Log.d("webview", "play");
                youtubePlayerView.loadUrl("javascript:onVideoPlay()");
            }
        }
        Activity activity = this.activity;
        // The debug overlay is added only once per instance. The 15 dp target sits in the lower
        // right corner.
        if (activity != null && this.debugLayout == null) {
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            // The tap target is 15 dp converted to pixels for this screen.
            int targetSize = DeviceUtils.dip2px(this.activity, 15);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(targetSize, targetSize);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Invisible corner view: ten quick taps show the debug info dialog
            View view = new View(this.activity);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View tapped) {
                    if (InterstitialActivity.this.debugClickCount >= 10) {
                        String serial = Build.SERIAL;
                        // The test id is a name-based UUID of the device serial, so it is stable
                        // for a device. When the serial is null, a random UUID is hashed instead
                        // and the id changes on every open.
                        String testId = UUID.nameUUIDFromBytes((serial == null ? UUID.randomUUID().toString() : serial).getBytes())
                                .toString();
                        String build = AppUtils.getMetaDataInApp(InterstitialActivity.this.activity, "ant_build");
                        StringBuilder debugInfo = CommonUtils.newBuilder("appkey:");
                        CommonUtils.appendFour(debugInfo, Constant.appkey, "\ntestid:", testId, "\nvcode:");
                        // scode is always reported as 9999.
                        String message = debugInfo.append(AppUtils.getVersionCode(InterstitialActivity.this.activity)).append("\nscode:")
                                .append(9999).append("\nbuild:").append(build).append("\ndebug:")
                                .append(DLog.isDebug()).toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(InterstitialActivity.this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.create().show();
                        InterstitialActivity interstitialActivity = InterstitialActivity.this;
                        // Both counters are reset after the dialog opens, so another ten-tap run
                        // is needed to show it again.
                        interstitialActivity.lastDebugClickTime = 0L;
                        interstitialActivity.debugClickCount = 1;
                    } else {
                        long clickTime = System.currentTimeMillis();
                        InterstitialActivity interstitialActivity = InterstitialActivity.this;
                        long lastClick = interstitialActivity.lastDebugClickTime;
                        // A pause of one second or more resets the count to 1 without timing this
                        // tap, so the next tap starts a new run.
                        if (lastClick > 0L && clickTime - lastClick >= 1000L) {
                            interstitialActivity.lastDebugClickTime = 0L;
                            interstitialActivity.debugClickCount = 1;
                        } else {
                            interstitialActivity.lastDebugClickTime = clickTime;
                            interstitialActivity.debugClickCount++;
                        }
                    }
                }
            });
            this.debugLayout = new FrameLayout(this.activity);
            this.debugLayout.addView(view, layoutParams);
            // The wrapper fills the window but has no click listener of its own. Only its corner
            // child handles taps.
            viewGroup.addView(this.debugLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Saves only the ad data. onCreate restores it and keeps it in preference to fetching a new
     * ad, so the same ad survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AlraNorData alraNorData = this.adData;
        if (alraNorData != null) {
            bundle.putSerializable("save_data", alraNorData);
        }
    }
}

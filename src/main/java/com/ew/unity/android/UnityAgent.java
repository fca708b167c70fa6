/*
 * Routes calls from Unity into Android-side handlers and sends results back through native
 * messages. A single lazily created UnityAgent holds one optional proxy per feature area, and each
 * getter falls back to a shared empty proxy when that slot is null. The three unityCall entry
 * points first check whether a message id is a system id. Other ids go to the connection proxy,
 * while system ids are decoded from a NativeDataCreator and dispatched to the ads, operate or
 * in-app proxy. Callback carries a key and token so that an asynchronous result is written back
 * exactly once through GameUtils.nAm.
 */
package com.ew.unity.android;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.data.BooleanNativeData;
import com.ew.unity.android.data.FloatNativeData;
import com.ew.unity.android.data.IntNativeData;
import com.ew.unity.android.data.OnEventNativeData;
import com.ew.unity.android.data.OnEventPlusNativeData;
import com.ew.unity.android.data.StringNativeData;
import com.ew.unity.android.iap.PurchaseResponse;
import com.ew.unity.android.internal.ConnectionRetain;
import com.ew.unity.android.internal.InternalLaunchBuyData;
import com.ew.unity.android.internal.QueryDetailsNativeData;
import com.ew.unity.android.internal.UnityAgentCallbackImpl;
import com.ew.unity.android.proxy.AdsProxy;
import com.ew.unity.android.proxy.ConnectionProxy;
import com.ew.unity.android.proxy.CoreProxy;
import com.ew.unity.android.proxy.InAppProxy;
import com.ew.unity.android.proxy.MediaProxy;
import com.ew.unity.android.proxy.OperateProxy;
import com.ew.unity.android.proxy.UnityAgentProxyCollection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.Objects;

/**
 * 核心类，基本所有对系统的操作都在此
 */
public final class UnityAgent {
    /**
     * 内部持有用
     */
    private static UnityAgent sInst = null;

    /**
     * A single instance serves as the fallback for every proxy getter. Because it implements
     * UnityAgentProxyCollection, the same object is accepted as an AdsProxy, CoreProxy, InAppProxy
     * and each other proxy type.
     */
    private static final NoneProxy NONE_PROXY = new NoneProxy();
    /**
     * UI线程的 Handler
     */
    private Handler mainHandler;

    private ConnectionProxy connectionProxy;

    private AdsProxy adsProxy;

    private MediaProxy mediaProxy;

    private OperateProxy operateProxy;

    private InAppProxy inAppProxy;

    private CoreProxy coreProxy;

    /**
     * Unity 是否已启动
     */
    public boolean unityStarted = false;

    /**
     * The constructor is private so that instances are created only through getInstance.
     */
    private UnityAgent() {
    }

    /**
     * @return 返回当前 Activity
     */
    @NonNull
    public static Activity currentActivity() {
        // Reads the static activity field that Unity keeps. If it is null, this throws a
        // NullPointerException instead of returning null, so callers never need their own null
        // check.
        return Objects.requireNonNull(com.unity3d.player.UnityPlayer.currentActivity);
    }

    /**
     * @return 当前主线程的application
     */
    @NonNull
    public static Application getApp() {
        return InternalApplication.getApp();
    }

    /**
     * @return 创建/返回 一个 UnityAgent实例
     */
    @NonNull
    public static UnityAgent getInstance() {
        // Double-checked creation takes the class lock only while sInst is still null. The inner
        // check stops two threads that both saw null from each building an instance.
        if (sInst == null) {
            synchronized (UnityAgent.class) {
                if (sInst == null) {
                    sInst = new UnityAgent();
                }
            }
        }
        return sInst;
    }

    /**
     * 初始化 native 库
     */
    public static void initNative() {
        // Loads the native library that the native methods, such as UnityMessage and
        // GameUtils.nAm, depend on. It must run before any of those methods is called.
        System.loadLibrary("unity-agent");
    }

    /**
     * @return 判断当前是否为UI线程
     */
    public static boolean isMainThread() {
        // Compares loopers. A thread that never prepared a looper gets null from myLooper, so it
        // counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 在UI线程run
     *
     * @param r runnable
     */
    public static void postMainThread(@NonNull Runnable r) {
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is queued, so callers cannot assume either ordering.
        if (isMainThread()) {
            r.run();
        } else {
            UnityAgent.getInstance().getMainHandler().post(r);
        }
    }

    /**
     * 发送到native或者managed 回调 purchaseUpdated
     *
     * @param data 支付数据
     */
    public static void sendPurchaseUpdated(@NonNull PurchaseResponse data) {
        Objects.requireNonNull(data);
        // A null response is rejected here, before the data reaches sendMessageWithNativeData,
        // which would otherwise send a zero pointer for null.
        UnityMessage.sendMessageWithNativeData(251658242, 0, data);
    }

    /**
     * @return 代理对象
     */
    public AdsProxy adsProxy() {
        // A null slot means no proxy is set. The caller then gets NONE_PROXY, whose interface
        // default methods run, so the result is never null.
        return adsProxy == null ? NONE_PROXY : adsProxy;
    }

    /**
     * @return 代理对象
     */
    public ConnectionProxy connectionProxy() {
        return connectionProxy == null ? NONE_PROXY : connectionProxy;
    }

    /**
     * @return 代理对象
     */
    public CoreProxy coreProxy() {
        return coreProxy == null ? NONE_PROXY : coreProxy;
    }

    /**
     * 获得一个 UI 的 Handle
     *
     * @return Handler
     */
    @NonNull
    public Handler getMainHandler() {
        // 如果没有实例化的话，那么会实例化一个
        if (mainHandler == null) {
            // Uses the same class lock as getInstance. The lazy handler is bound to the main
            // looper whatever thread calls this method first.
            synchronized (UnityAgent.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * @return 代理对象
     */
    public InAppProxy inAppProxy() {
        return inAppProxy == null ? NONE_PROXY : inAppProxy;
    }

    /**
     * @return Unity 是否已启动
     */
    public boolean isUnityStarted() {
        return unityStarted;
    }

    /**
     * @return 代理对象
     */
    public MediaProxy mediaProxy() {
        return mediaProxy == null ? NONE_PROXY : mediaProxy;
    }

    /**
     * @return 代理对象
     */
    public OperateProxy operateProxy() {
        return operateProxy == null ? NONE_PROXY : operateProxy;
    }

    /**
     * 替换所有的代理
     *
     * @param proxy 代理实现collection
     */
    public void replaceAllProxy(@Nullable UnityAgentProxyCollection proxy) {
        // One collection object fills every slot because it implements all six proxy interfaces.
        // Passing null clears all six, so each getter then falls back to NONE_PROXY.
        setAdsProxy(proxy);
        setConnectionProxy(proxy);
        setCoreProxy(proxy);
        setInAppProxy(proxy);
        setMediaProxy(proxy);
        setOperateProxy(proxy);
    }

    /**
     * 设置 adsProxy 的代理
     *
     * @param proxy proxy null表示取消该代理
     */
    public void setAdsProxy(@Nullable AdsProxy proxy) {
        this.adsProxy = proxy;
    }

    /**
     * 设置 connectionProxy 的代理
     *
     * @param proxy proxy null表示取消该代理
     */
    public void setConnectionProxy(@Nullable ConnectionProxy proxy) {
        this.connectionProxy = proxy;
    }

    /**
     * 设置 coreProxy 的代理
     *
     * @param proxy proxy null表示取消该代理
     */
    public void setCoreProxy(@Nullable CoreProxy proxy) {
        this.coreProxy = proxy;
    }

    /**
     * 设置 inAppProxy 的代理
     *
     * @param proxy proxy null表示取消该代理
     */
    public void setInAppProxy(@Nullable InAppProxy proxy) {
        this.inAppProxy = proxy;
    }

    /**
     * 设置 mediaProxy 的代理
     *
     * @param proxy proxy null表示取消该代理
     */
    public void setMediaProxy(@Nullable MediaProxy proxy) {
        this.mediaProxy = proxy;
    }

    /**
     * 设置 operateProxy 的代理
     *
     * @param proxy proxy null表示取消该代理
     */
    public void setOperateProxy(@Nullable OperateProxy proxy) {
        this.operateProxy = proxy;
    }

    /**
     * @param what 消息 ID
     * @param data 用于创建 {@link NativeData}
     *             Unity的消息，非系统代理
     */
    @SuppressWarnings("StatementWithEmptyBody")
    public void unityCall(int what, @NonNull NativeDataCreator data) {
        // The activity is fetched before dispatch. With no current activity, a
        // NullPointerException is thrown even for ids that would go to the connection proxy.
        final Activity activity = currentActivity();
        // Ids without the system bits set are forwarded unchanged to the connection proxy along
        // with the still-undecoded creator.
        if (!isSysMethod(what)) {
            connectionProxy().unityCall(activity, what, data);
            return;
        }
        switch (what) {
            case ConnectionRetain.SHOW_BANNER: {
                // For the string-based cases, a null decode result is passed on as a null argument
                // rather than rejected.
                StringNativeData obj = data.create(StringNativeData.class);
                adsProxy().showBanner(activity, obj != null ? obj.data : null);
                break;
            }
            case ConnectionRetain.HIDE_BANNER: {
                StringNativeData obj = data.create(StringNativeData.class);
                adsProxy().hideBanner(activity, obj != null ? obj.data : null);
                break;
            }
            case ConnectionRetain.SHOW_INTERSTITIAL: {
                StringNativeData obj = data.create(StringNativeData.class);
                adsProxy().showInterstitial(activity, obj != null ? obj.data : null);
                break;
            }
            case ConnectionRetain.ON_EVENT: {
                OnEventNativeData obj = data.create(OnEventNativeData.class);
                // Event cases, unlike the string cases, require decoded data. A null result throws
                // here before the operate proxy is called.
                Objects.requireNonNull(obj);
                operateProxy().onEvent(activity, obj.platform, obj.event);
                break;
            }
            case ConnectionRetain.ON_EVENT_PLUS: {
                OnEventPlusNativeData obj = data.create(OnEventPlusNativeData.class);
                Objects.requireNonNull(obj);
                // The nested map holder is optional. When it is absent, the proxy receives a null
                // map rather than an empty one.
                Map<String, String> sMap = null;
                if (obj.data != null) {
                    sMap = obj.data.data;
                }
                operateProxy().onEvent(activity, obj.platform, obj.event, sMap);
                break;
            }
            case ConnectionRetain.FEEDBACK: {
                StringNativeData obj = data.create(StringNativeData.class);
                operateProxy().feedback(activity, obj != null ? obj.data : null);
                break;
            }
            case ConnectionRetain.RATE: {
                StringNativeData obj = data.create(StringNativeData.class);
                operateProxy().rate(activity, obj != null ? obj.data : null);
                break;
            }
            // A system id with no matching case is dropped silently, and nothing is called.
            default:
                break;
        }
    }

    /**
     * @param what 消息 ID
     * @param data 用于创建 {@link NativeData}
     * @param callback 用于回传数据
     * Unity的消息，非系统代理
     */
    @SuppressWarnings("StatementWithEmptyBody")
    public void unityCallCallback(int what, @NonNull NativeDataCreator data, @NonNull Callback callback) {
        // Works like unityCall, except that each handler receives the callback wrapped in
        // UnityAgentCallbackImpl so it can answer asynchronously.
        final Activity activity = currentActivity();
        if (!isSysMethod(what)) {
            connectionProxy().unityCallCallback(activity, what, data, callback);
            return;
        }
        switch (what) {
            // Each numeric label has every bit of the 0x0F00_0000 mask set, so it passes
            // isSysMethod and reaches this switch.
            case 251658255: {
                InternalLaunchBuyData obj = data.create(InternalLaunchBuyData.class);
                // The decoded buy data is used without a null check, so a null decode result fails
                // on the field access.
                inAppProxy().onBuy(activity, obj.sku, obj.productType,
                        new UnityAgentCallbackImpl<>(callback));
                break;
            }
            case 251658253: {
                QueryDetailsNativeData obj = data.create(QueryDetailsNativeData.class);
                Objects.requireNonNull(obj);
                // Both the request and its sku list must be present before the query is forwarded.
                Objects.requireNonNull(obj.skus);
                inAppProxy().onQueryDetails(activity, obj.type, obj.skus,
                        new UnityAgentCallbackImpl<>(callback));
                break;
            }
            case 251658254: {
                IntNativeData obj = data.create(IntNativeData.class);
                Objects.requireNonNull(obj);
                inAppProxy().onQueryPurchases(activity, obj.data,
                        new UnityAgentCallbackImpl<>(callback));
                break;
            }
            case ConnectionRetain.SHOW_INCENTIVE_VIDEO: {
                StringNativeData obj = data.create(StringNativeData.class);
                adsProxy().showIncentiveVideo(activity, obj != null ? obj.data : null,
                        new UnityAgentCallbackImpl<>(callback));
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param what 消息 ID
     * @param data 用于创建 {@link NativeData}
     * @return 返回相应的内部的数据，非系统代理
     */
    @Nullable
    public NativeData unityCallReturn(int what, @NonNull NativeDataCreator data) {
        // Non-system ids return whatever the connection proxy produces. For system ids, each case
        // builds a new NativeData from the proxy's primitive result.
        final Activity activity = currentActivity();
        if (!isSysMethod(what)) {
            return connectionProxy().unityCallReturn(activity, what, data);
        }
        switch (what) {
            case ConnectionRetain.HAS_BANNER: {
                // These availability queries ignore the creator and decode no input.
                return new BooleanNativeData(adsProxy().hasBanner(activity));
            }
            case ConnectionRetain.HAS_INTERSTITIAL: {
                return new BooleanNativeData(adsProxy().hasInterstitial(activity));
            }
            case ConnectionRetain.HAS_INCENTIVE_VIDEO: {
                return new BooleanNativeData(adsProxy().hasIncentiveVideo(activity));
            }
            case ConnectionRetain.BANNER_HEIGHT: {
                BooleanNativeData obj = data.create(BooleanNativeData.class);
                // The clamp flag defaults to false when no boolean was sent.
                boolean clamp = false;
                if (obj != null) {
                    clamp = obj.data;
                }
                return new FloatNativeData(adsProxy().getBannerHeight(activity, clamp));
            }
            case ConnectionRetain.GET_ONLINE_PARAM: {
                StringNativeData obj = data.create(StringNativeData.class);
                Objects.requireNonNull(obj);
                return new StringNativeData(adsProxy().getOnlineParam(activity, obj.data));
            }
            // Unknown system ids give null, which callers must handle because the method is
            // annotated Nullable.
            default:
                return null;
        }
    }

    /**
     * 是否通过平台
     *
     * @param p 组合平台 {@link EventPlatform}
     * @param platform 单平台 {@link EventPlatform}
     * @return true=通过
     */
    public static boolean includeEventPlatform(int p, @EventPlatform int platform) {
        // Checks that every bit of platform is present in p. For example, p = 3 with platform 2
        // gives 3 & 2 = 2, which is true, while p = 1 with platform 2 gives 0, which is false. A
        // platform of 0 always passes.
        return (p & platform) == platform;
    }

    /**
     * 是否为unity 的系统调用
     *
     * @param what what
     * @return true=是系统调用
     */
    private boolean isSysMethod(int what) {
        // Only the masked bits are compared, so other bits do not matter. For example, 0x0F00_0001
        // passes, and 0x0100_0000 gives 0x0100_0000, which is not the mask, so it fails.
        return (what & 251658240 /*0x0F00_0000*/) == 251658240;
    }

    /**
     * Carries the key and token of one pending native request so that a proxy can reply to it
     * later, on any thread.
     */
    public static class Callback {
        private final long token;
        private final int key;
        /**
         * Volatile, so a call made on another thread sees that the reply was already sent.
         */
        private volatile boolean called = false;

        public Callback(int key, long token) {
            this.token = token;
            this.key = key;
        }

        public final <T extends NativeData> void call(@Nullable T data) {
            // Each Callback answers once, and a second call throws instead of writing to the same
            // key and token again.
            if (called) {
                throw new IllegalStateException("Do not call multiple times.");
            }
            called = true;
            // A null reply is sent as pointer 0 with no writer created.
            if (data == null) {
                GameUtils.nAm(key, token, 0);
            } else {
                // The data serializes itself into a fresh writer, and the resulting pointer is
                // handed to nAm.
                NativeDataWriter writer = new NativeDataWriter();
                data.writer(writer);
                // The pointer is taken with move before destroy runs, and only that saved value is
                // passed to nAm.
                long ptr = writer.move();
                writer.destroy();
                GameUtils.nAm(key, token, ptr);
            }
        }
    }

    /**
     * 空代理，所有方法使用接口的默认实现
     */
    public static final class NoneProxy implements UnityAgentProxyCollection {
        /**
         * The private constructor keeps NONE_PROXY as the only instance.
         */
        private NoneProxy() {
        }
    }

    // region 定义注解符

    /**
     * 用于限定 发布平台 的ID
     */
    @IntDef(value = {
            Platform.NONE,
            Platform.INSTAGRAM,
            Platform.FACEBOOK,
            Platform.MORE,
    }, open = true)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {
        /**
         * 0
         */
        int NONE = 0;
        // The annotation is declared open, so lint also accepts ints other than these four.
        int INSTAGRAM = 1;
        int FACEBOOK = 2;
        int MORE = 3;
    }

    /**
     * ReturnState
     */
    @IntDef({
            ReturnState.NORMAL,
            ReturnState.EXIT,
            ReturnState.REFRESH,
            ReturnState.ERROR,
    })
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReturnState {
        int NORMAL = 0;
        int EXIT = 1;
        int REFRESH = 2;
        int ERROR = 3;
    }

    /**
     * 事件目标平台
     */
    @IntDef(flag = true, value = {
            EventPlatform.ADJUST,
            EventPlatform.FIREBASE,
            EventPlatform.UMENG,
    })
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventPlatform {
        // These are single-bit values, and the flag IntDef allows OR-ing them. For example, 1 | 4
        // = 5 selects two targets, which includeEventPlatform can then test one at a time.
        int ADJUST = 1;
        int FIREBASE = 2;
        int UMENG = 4;
    }

    /**
     * Media的相关
     */
    @IntDef(value = {
            Media.IMAGE,
            Media.VIDEO,
    })
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Media {
        // These are distinct bits, 1 and 2, although this IntDef does not set flag, so lint treats
        // them as single choices.
        int IMAGE = 0x1 << 0;
        int VIDEO = 0x1 << 1;
    }

    /**
     * IAP的ProductType
     */
    @IntDef(open = true, value = {
            InAppProductType.CONSUME,
            InAppProductType.SUBSCRIBE,
    })
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InAppProductType {
        // The values are 1 and 2. Because the IntDef is open, other product type ints are also
        // accepted.
        int CONSUME = 1;
        int SUBSCRIBE = 1 << 1;
    }
    // endregion
}

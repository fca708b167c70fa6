package com.ew.unity.android.internal;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataCreator;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;
import com.ew.unity.android.UnityAgent;
import com.ew.unity.android.UnityAgentCallback;
import com.ew.unity.android.data.UnityAgentAdsData;
import com.ew.unity.android.proxy.UnityAgentProxyCollection;

import java.util.Arrays;

public final class DebugUnityAgentProxyCollection implements UnityAgentProxyCollection {
    private final TextView mText;

    public DebugUnityAgentProxyCollection(@NonNull final TextView label) {
        mText = label;
        // The colour is ARGB with full alpha and only the green channel set, so the text is opaque
        // green.
        mText.setTextColor(0xFF00FF00);
    }

    private void debug(final String msg) {
        // Posting to the main thread lets debug be called from any thread, since Android views may
        // only be touched on the main thread; each setText replaces the previous message.
        UnityAgent.postMainThread(() -> {
            mText.setText(msg);
            Log.d("UnityAgent", msg);
        });
    }

    @Override
    public void unityStarted(@NonNull Activity activity) {
        debug("unityStarted");
    }

    @Override
    public void returnHome(@NonNull Activity activity, int state, long gameScore) {
        // The score is shown under the label "code"; state 1 and score 500 give "returnHome->
        // state: 1, code: 500".
        debug("returnHome-> state: " + state + ", code: " + gameScore);
    }

    @Override
    public void save(@NonNull Activity activity, String filePath, int media, boolean option) {
        // The option flag is not part of the message.
        debug("save-> filePath: " + filePath + ", media: " + media);
    }

    @Override
    public void share(@NonNull Activity activity, String filePath, int media, int platform, boolean option) {
        debug("share-> filePath: " + filePath + ", media: " + media + ", platform: " + platform);
    }

    @Override
    public boolean hasIncentiveVideo(@NonNull Activity activity) {
        return false;
    }

    @Override
    @AnyThread
    public void showIncentiveVideo(@NonNull Activity activity, @Nullable String adName, @NonNull UnityAgentCallback<UnityAgentAdsData> callback) {
        debug("showIncentiveVideo-> message: " + adName);
        // The callback runs at once on the calling thread, before the posted debug text appears.
        callback.call(new UnityAgentAdsData(1, "Not Impl"));
    }

    @Override
    public boolean hasInterstitial(@NonNull Activity activity) {
        return false;
    }

    @Override
    public void showInterstitial(@NonNull Activity activity, @Nullable String adName) {
        debug("showInterstitial-> message: " + adName);
    }

    @Override
    public boolean hasBanner(@NonNull final Activity activity) {
        return false;
    }

    @Override
    public float getBannerHeight(@NonNull Activity activity, boolean isPortrait) {
        return 0;
    }

    @Override
    public void hideBanner(@NonNull Activity activity, final @Nullable String adName) {
        debug("hideBanner-> message: " + adName);
    }

    @Override
    public void showBanner(@NonNull Activity activity, @Nullable String adName) {
        debug("showBanner-> message: " + adName);
    }

    @Override
    public String getOnlineParam(@NonNull Activity activity, @NonNull String key) {
        return "Debug";
    }

    @Override
    public void unityCall(@NonNull Activity activity, int key, @NonNull NativeDataCreator creator) {
        if (key == 0) {
            // creator.create decodes a Test from the call's data; a null result shows nothing.
            final Test test = creator.create(Test.class);
            if (null != test) {
                debug(test.toString());
            }
        } else {
            debug("unityCall-> key: " + key);
        }
    }

    @Nullable
    @Override
    public NativeData unityCallReturn(@NonNull Activity activity, int key, @NonNull NativeDataCreator creator) {
        debug("unityCallReturn-> key: " + key);
        // Returns a fresh Test holding its default values, for example i = 10086 and a = [2, 4, 6,
        // 8]; any other key returns null.
        if (key == 0) return new Test();
        return null;
    }

    @Override
    public void unityCallCallback(@NonNull Activity activity, int key, @NonNull NativeDataCreator creator, @NonNull UnityAgent.Callback callback) {
        debug("unityCallCallback-> key: " + key);
        // Completes at once with a null result.
        callback.call(null);
    }

    /**
     * Its fields cover each primitive the reader and writer handle, plus a string, an int array
     * and a nested NativeData.
     */
    public static class Test implements NativeData {
        public byte b = 111;
        public String s = "Test测试...Java";
        public int i = 10086;
        public long l = 20190729L;
        public float f = -2019.0728F;
        public double d = 3.14159265358979;
        public short h = Short.MAX_VALUE;
        public int[] a = {2, 4, 6, 8};
        public boolean z = false;
        public TestItem t = new TestItem();

        @Override
        public void reader(NativeDataReader reader) {
            // Fields are read in exactly the order writer writes them: byte, string, int, long,
            // float, double, short, int array, boolean, nested item. Changing the order on one
            // side only misaligns everything after it.
            b = reader.readByte();
            s = reader.readString();
            i = reader.readInt();
            l = reader.readLong();
            f = reader.readFloat();
            d = reader.readDouble();
            h = reader.readShort();
            a = reader.readIntArray();
            z = reader.readBoolean();
            t = reader.readNativeData(TestItem.class);
        }

        @Override
        public void writer(NativeDataWriter writer) {
            writer.write(b);
            writer.writeString(s);
            writer.write(i);
            writer.write(l);
            writer.write(f);
            writer.write(d);
            writer.write(h);
            writer.writeIntArray(a);
            writer.write(z);
            writer.writeNativeData(t);
        }

        @NonNull
        @Override
        public String toString() {
            // Arrays.toString prints the array contents, and the nested item prints through
            // TestItem.toString.
            return new StringBuilder("Test{")
                    .append("b=").append(b)
                    .append(", s='").append(s).append('\'')
                    .append(", i=").append(i)
                    .append(", l=").append(l)
                    .append(", f=").append(f)
                    .append(", d=").append(d)
                    .append(", h=").append(h)
                    .append(", a=").append(Arrays.toString(a))
                    .append(", z=").append(z)
                    .append(", t=").append(t)
                    .append('}')
                    .toString();
        }

        /**
         * Nested NativeData holding a single string, null until set or read.
         */
        public static class TestItem implements NativeData {
            public String s = null;

            @Override
            public void reader(NativeDataReader reader) {
                s = reader.readString();
            }

            @Override
            public void writer(NativeDataWriter writer) {
                writer.writeString(s);
            }

            @NonNull
            @Override
            public String toString() {
                return new StringBuilder("TestItem{")
                        .append("s='").append(s).append('\'')
                        .append('}')
                        .toString();
            }
        }
    }

}

/*
 * Small static helpers that build strings with StringBuilder or concatenation and send the results
 * to Android Log, DLog, the ironSource loggers or a hasher. A few other helpers compute numbers or
 * wrap a library call. The methods share no state, so any of them can be called in any order from
 * any thread. The caller's builder must not be shared across threads, because it is mutated in
 * place.
 */
package app.util;

import app.lib.core.report.EventReporter;
import app.lib.core.text.hash.Hashing;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fineboost.utils.DLog;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaym;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class CommonUtils {

  /**
   * A null argument is appended as the text "null" rather than failing.
   */
  public static StringBuilder concat5(String a, String b, String c, String d,
    String e) {
    return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
  }

  /**
   * Returns a new mutable raw HashMap, so the caller can add entries to it later.
   */
  public static HashMap singletonMap(String key, String value) {
    HashMap temp = new HashMap();
    temp.put(key, value);
    return temp;
  }

  public static void logVerboseFragment(String message, Fragment frag, String tag) {
    // The fragment's toString is appended straight after the message with no separator.
    Log.v(tag, message + frag);
  }

  public static void logErrorException(String message, Exception e, String tag) {
    Log.e(tag, message + e);
  }

  public static void logDebugMessage(String prefix, String body) {
    DLog.d(prefix + body);
  }

  public static void logInfoConcat(String first, String second, String third,
    String tag) {
    Logger.i(tag, first + second + third);
  }

  public static void logErrorThrowable(String message, Throwable t, String tag) {
    Log.e(tag, message + t);
  }

  /**
   * The whole builder is logged, so text appended by earlier calls appears again in the log.
   */
  public static void appendAndLogDebug(StringBuilder builder, String text) {
    builder.append(text);
    DLog.d(builder.toString());
  }

  /**
   * The int arithmetic wraps on overflow; for example "a" hashes to 97, and with a=1, b=31 the
   * result is (97+1)*31 = 3038.
   */
  public static int mixHashCode(String text, int a, int b) {
    return (text.hashCode() + a) * b;
  }

  public static void appendWithChar(StringBuilder builder, String strA, char c,
    String strB) {
    builder.append(strA);
    builder.append(c);
    builder.append(strB);
  }

  public static void appendAndLogVerbose(StringBuilder builder, String a,
    String b, IronLog logger) {
    builder.append(a);
    builder.append(b);
    // The verbose logger receives the builder's full contents, not only a and b.
    logger.verbose(builder.toString());
  }

  public static void appendThree(StringBuilder builder, String a, String b,
    String c) {
    builder.append(a);
    builder.append(b);
    builder.append(c);
  }

  public static void appendFour(StringBuilder builder, String a, String b,
    String c, String d) {
    builder.append(a);
    builder.append(b);
    builder.append(c);
    builder.append(d);
  }

  public static int appendAndHash(StringBuilder builder, String prefix,
    String suffix, Hashing.Hasher hasher) {
    builder.append(prefix);
    builder.append(suffix);
    // The hash covers everything already in the builder, so the same prefix and suffix can hash
    // differently after earlier appends.
    return hasher.hash(builder.toString());
  }

  public static long currentTimeMillis() {
    // Equal to System.currentTimeMillis() at the moment of the call, in milliseconds since the
    // epoch.
    return new Date().getTime();
  }

  /**
   * The exception is returned, not thrown, so the caller must throw it itself; it carries no
   * message or cause.
   */
  public static RemoteException logAndCreateRemoteException(String msg,
    Throwable tr) {
    zzaym.zzc(msg, tr);
    return new RemoteException();
  }

  public static IObjectWrapper readObjectWrapper(Parcel parcel) {
    IObjectWrapper wrapper = IObjectWrapper.Stub
      .asInterface(parcel.readStrongBinder());
    // The parcel is recycled after reading, so the caller must not touch it again after this
    // returns.
    parcel.recycle();
    return wrapper;
  }

  public static String buildWithCapacity(int capacity, String prefix,
    int value) {
    // Capacity is only the initial buffer size; longer output still works, but a negative capacity
    // throws NegativeArraySizeException.
    return new StringBuilder(capacity).append(prefix).append(value)
      .toString();
  }

  public static float scaleOffset(float x, float offset, float scale,
    float base) {
    // Shifts then scales; for x=10, offset=2, scale=3, base=1 the result is (10-2)*3+1 = 25.
    return (x - offset) * scale + base;
  }

  public static int randomInt(int maxValue) {
    // Returns a value from 0 to maxValue-1; a maxValue of zero or below throws
    // IllegalArgumentException.
    return new Random().nextInt(maxValue);
  }

  public static String buildMixedString(int capacity, String a, int b,
    String c, int d) {
    return new StringBuilder(capacity).append(a).append(b).append(c)
      .append(d).toString();
  }

  public static String buildJoined(int capacity, String a, String b) {
    return new StringBuilder(capacity).append(a).append(b).toString();
  }

  public static String buildJoined3(int capacity, String a, String b,
    String c) {
    return new StringBuilder(capacity).append(a).append(b).append(c)
      .toString();
  }

  public static String appendExceptionLabel(RecyclerView recyclerView,
    StringBuilder builder) {
    // The label is added to whatever the builder already holds, and the whole text is returned.
    builder.append(recyclerView.exceptionLabel());
    return builder.toString();
  }

  public static String appendClassName(Class clazz, StringBuilder builder) {
    builder.append(clazz.getName());
    return builder.toString();
  }

  public static String concatInt(String prefix, int value) {
    return prefix + value;
  }

  public static String concatIntWithSuffix(String prefix, int value, String suffix) {
    return prefix + value + suffix;
  }

  public static String concatLong(String prefix, long value) {
    return prefix + value;
  }

  public static String concatFragment(String prefix, Fragment fragment,
    String suffix) {
    return prefix + fragment + suffix;
  }

  public static String concatObject(String prefix, Object ext) {
    return prefix + ext;
  }

  public static int computeRatio(int width, int mapped, int srcHeight,
    int srcWidth) {
    // Multiplication happens before integer division, which truncates; width=100, mapped=3,
    // srcHeight=4, srcWidth=10 gives 300/4+10 = 85, while srcHeight of 0 throws
    // ArithmeticException.
    return width * mapped / srcHeight + srcWidth;
  }

  public static String concatStrings(String a, String b) {
    return a + b;
  }

  public static String concatThree(String a, String b, String c) {
    return a + b + c;
  }

  public static String appendUrl(String text, StringBuilder builder) {
    // The text is passed through UMLogUtils.makeUrl before it is appended.
    builder.append(UMLogUtils.makeUrl(text));
    return builder.toString();
  }

  public static String appendIntAndString(StringBuilder sb, int number,
    String text) {
    sb.append(number);
    sb.append(text);
    return sb.toString();
  }

  public static String appendTwoAndGet(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  public static String appendThreeAndGet(StringBuilder sb, String a, String b,
    String c) {
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb.toString();
  }

  public static StringBuilder newBuilderFour(int capacity, String a, String b,
    String c, String d) {
    return new StringBuilder(capacity).append(a).append(b).append(c)
      .append(d);
  }

  public static StringBuilder callOperateEvent(EventReporter reporter, int eventType,
    String tag, String community, String source) {
    // The event is reported first, and an unrelated empty builder is returned for the caller to
    // reuse.
    reporter.report(eventType, tag, community, source);
    return new StringBuilder();
  }

  public static StringBuilder newBuilder(String prefix) {
    return new StringBuilder().append(prefix);
  }

  public static StringBuilder newBuilderWithInt(String prefix, int idx,
    String suffix) {
    // The int is rendered in decimal between the two strings, for example "item", 3, "]" gives
    // "item3]".
    return new StringBuilder().append(prefix).append(idx).append(suffix);
  }

  /**
   * String.valueOf turns a null text into "null", so null counts as length 4.
   */
  public static int lengthPlus(String text, int add) {
    return String.valueOf(text).length() + add;
  }

  public static StringBuilder newBuilderTwo(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  public static StringBuilder newBuilderThree(String a, String b, String c) {
    return new StringBuilder().append(a).append(b).append(c);
  }
}

/*
 * Process-wide switches and paths. AdConfigLoader sets both directories, and the click and show
 * paths check statsEnabled before reporting.
 */
package pelbeza.core;

public class AdGlobals {
    public static boolean statsEnabled; //统计上报开关
    public static boolean showAds = true;
    public static String resourceDir; //平台资源文件夹目录
    public static String templateDir; //资源模板文件夹目录
    public static boolean openedFromPush = false;
   }

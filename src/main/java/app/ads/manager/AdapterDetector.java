/*
 * Decides whether an ad network's SDK can be used by combining a comma-separated allow-list with a
 * reflection check for one SDK class per network. isPlatformEnabled reads the list from the
 * AppStart cache on each call, falls back to manifest meta-data through AdManager, and keeps the
 * split names in enabledPlatforms. Each known network name maps to a static state field that
 * starts at 0 and is set to 1 or -1 on the first query, so later queries return the stored answer
 * without new lookups. When the list is empty, every known network goes straight to its class
 * check. When the list is set, unlisted networks other than fineadboost and fine_data are refused
 * without any class lookup.
 */
package app.ads.manager;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import java.util.ArrayList;

public class AdapterDetector {
	/**
	 * These fields hold one result per network for the whole process: 0 means not yet decided, 1
	 * means the SDK class was found, and -1 means it was missing or the network was left off the
	 * configured list. Nothing shown resets a field once it leaves 0.
	 */
	public static int finePelbeZaState = 0;
	public static int fineDataState = 0;
	public static int admobState = 0;
	public static int facebookState = 0;
	public static int fbiddingState = 0;
	public static int vungleState = 0;
	public static int unityAdsState = 0;
	public static int ironSrcState = 0;
	public static int chartboostState = 0;
	public static int heliumState = 0;
	public static int inmobiState = 0;
	public static int fineBoostState = 0;
	public static int applovinState = 0;
	public static int smaatoState = 0;
	public static int toutiaoState = 0;
	public static int mobvistaState = 0;

	/**
	 * Holds the raw comma-separated list as last read. It is "" when no list is configured, and
	 * null until a read completes.
	 */
	public static String platformConfig;

	/**
	 * Names split from platformConfig are kept exactly as written: "admob, vungle" gives "admob"
	 * and " vungle", and the leading space makes contains("vungle") fail.
	 */
	public static ArrayList<String> enabledPlatforms = new ArrayList<String>();

	//判断类文件是否存在
	public static boolean isClassAvailable(String className){
		boolean result = false;
		try{
			// Class.forName also runs the class's static initialization. Only
			// ClassNotFoundException is absorbed, so errors raised while linking or initializing
			// pass to the caller, and isPlatformEnabled's catch of Exception does not stop them.
			Class.forName(className);
			result = true;
		}catch(ClassNotFoundException e){
		}
		return result;
	}

	/**
	 * Returns whether the named network may be used. Several names can share one state field. Any
	 * unknown name or any exception thrown in the switch yields false.
	 */
	public static boolean isPlatformEnabled(String platform){

		try{
			// The cache is consulted on every call. The manifest value is fetched, and written
			// back at the put below, only when the cache holds nothing.
			platformConfig = AppStart.cache.getString("load_ads_platform");
			if(platformConfig == null){
				AdManager.getInstance();
				platformConfig = AdManager.getMetaData(AppStart.mApp,"LOAD_ADS_PLATFORM");
				if(platformConfig == null){
					// Storing "" rather than null marks the config as loaded, so later calls skip
					// AdManager.getInstance and the manifest lookup.
					platformConfig = "";
				}
				AppStart.cache.put("load_ads_platform",platformConfig);
			}

			// The list is filled only while it is empty, so it is built once per process from the
			// first non-empty value. A later change to the cached string does not alter it.
			if(enabledPlatforms.isEmpty() && platformConfig != null && !TextUtils.isEmpty(platformConfig)){
				String[] split = platformConfig.split(",");

				if(split != null){
					for(String s : split){
						enabledPlatforms.add(s);
					}
				}
			}
		}
		catch(Exception e){
			// A failure here is only logged and the switch still runs. If platformConfig is still
			// null, no network is refused by a list check, so each one goes to its class check.
			DLog.e(e);
		}

		try{
			// Switching on a null String throws NullPointerException, which the outer catch turns
			// into false.
			switch(platform){
			// adnative and a4g share admobState and are gated by the "admob" entry. With a list of
			// just "a4g", all three names are refused.
			case "admob":
			case "adnative":
			case "a4g":
				// After the first decision this branch is skipped and the stored result is
				// returned, even if the list or the available classes change later. A -1 from the
				// list check sticks the same way.
				if(admobState == 0){
					/**
					 * 如果存在检测列表，那么此平台是否在列表内
					 */
					if(!enabledPlatforms.contains("admob") && (platformConfig != null && !platformConfig.equals(""))){
						/**
						 * 不存在，且检测列表内不包含此平台  那么返回false
						 */
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: admob(adnative)  No reflection detection is required.....");
						admobState = -1;
						return false;
					}
					//需要反射检测
					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: admob(adnative)  Start reflection detection.....");

					if(admobState == 0){
						// With the config "admob,unityads", a query for a4g reaches this line and
						// stores 1 if com.google.android.gms.ads.AdActivity loads, otherwise -1. A
						// query for facebook with the same config stops at its list check and
						// stores -1 without loading anything.
						admobState = isClassAvailable("com.google.android.gms.ads.AdActivity") ? 1 : -1;
					}

					return admobState == 1;
				}
				else{
					return admobState == 1;
				}
			// fbidding has its own key and state, separate from facebook, so a list containing
			// only "facebook" still refuses fbidding.
			case "fbidding":
				if(fbiddingState == 0){

					if(!enabledPlatforms.contains("fbidding") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: fbidding No reflection detection is required.....");
						fbiddingState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fbidding Start reflection detection.....");

					if(fbiddingState == 0){
						fbiddingState = isClassAvailable("com.facebook.biddingkit.bidders.BidderWithNotifier") ? 1 : -1;
					}

					return fbiddingState == 1;
				}
				else{
					return fbiddingState == 1;
				}
			case "facebook":
				if(facebookState == 0){

					if(!enabledPlatforms.contains("facebook") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: facebook No reflection detection is required.....");
						facebookState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: facebook Start reflection detection.....");

					if(facebookState == 0){
						facebookState = isClassAvailable("com.facebook.ads.Ad") ? 1 : -1;
					}

					return facebookState == 1;
				}
				else{
					return facebookState == 1;
				}
			case "vungle":
			// nvungle is checked against the "vungle" entry and shares vungleState.
			case "nvungle":
				if(vungleState == 0){

					if(!enabledPlatforms.contains("vungle") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: vungle(nvungle) No reflection detection is required.....");
						vungleState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: vungle(nvungle) Start reflection detection.....");

					if(vungleState == 0){
						vungleState = isClassAvailable("com.vungle.warren.Vungle") ? 1 : -1;
					}
					return vungleState == 1;
				}
				else{
					return vungleState == 1;
				}
			case "chartboost":
				if(chartboostState == 0){
					if(!enabledPlatforms.contains("chartboost") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: chartboost No reflection detection is required.....");
						chartboostState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: chartboost Start reflection detection.....");

					if(chartboostState == 0){
						chartboostState = isClassAvailable("com.chartboost.sdk.Chartboost") ? 1 : -1;
					}
					return chartboostState == 1;
				}
				else{
					return chartboostState == 1;
				}
			case "applovin":
				if(applovinState == 0){
					if(!enabledPlatforms.contains("applovin") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: applovin No reflection detection is required.....");
						applovinState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: applovin Start reflection detection.....");

					if(applovinState == 0){
						applovinState = isClassAvailable("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
					}
					return applovinState == 1;
				}
				else{
					return applovinState == 1;
				}
			case "ironsrc":
				if(ironSrcState == 0){
					if(!enabledPlatforms.contains("ironsrc") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: ironsrc No reflection detection is required.....");
						ironSrcState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: ironsrc Start reflection detection.....");

					if(ironSrcState == 0){
						ironSrcState = isClassAvailable("com.ironsource.adapters.supersonicads.SupersonicConfig") ? 1 : -1;
					}
					return ironSrcState == 1;
				}
				else{
					return ironSrcState == 1;
				}
			case "unityads":
				if(unityAdsState == 0){
					if(!enabledPlatforms.contains("unityads") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: unityads No reflection detection is required.....");
						unityAdsState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: unityads Start reflection detection.....");

					if(unityAdsState == 0){
						unityAdsState = isClassAvailable("com.unity3d.ads.UnityAds") ? 1 : -1;
					}
					return unityAdsState == 1;
				}
				else{
					return unityAdsState == 1;
				}
			// fineadboost has no list check, so it goes to the class check even when a non-empty
			// list omits it.
			case "fineadboost":
				if(finePelbeZaState == 0){
					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fineadboost Start reflection detection.....");

					if(finePelbeZaState == 0){
						finePelbeZaState = isClassAvailable("com.yifants.pelbeza.SelfAgent") ? 1 : -1;
					}
					return finePelbeZaState == 1;
				}
				else{
					return finePelbeZaState == 1;
				}
			// Like fineadboost, fine_data ignores the configured list and always goes to its class
			// check on the first query.
			case "fine_data":
				if(fineDataState == 0){
					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fine_data Start reflection detection.....");

					if(fineDataState == 0){
						fineDataState = isClassAvailable("com.yifants.data.DataAgent") ? 1 : -1;
					}
					return fineDataState == 1;
				}
				else{
					return fineDataState == 1;
				}
			case "smaato":
				if(smaatoState == 0){

					if(!enabledPlatforms.contains("smaato") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: smaato No reflection detection is required.....");
						smaatoState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: smaato Start reflection detection.....");

					if(smaatoState == 0){
						smaatoState = isClassAvailable("com.smaato.sdk.core.SmaatoSdk") ? 1 : -1;
					}
					return smaatoState == 1;
				}
				else{
					return smaatoState == 1;
				}
			case "inmobi":
				if(inmobiState == 0){

					if(!enabledPlatforms.contains("inmobi") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: inmobi No reflection detection is required.....");
						inmobiState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: inmobi Start reflection detection.....");

					if(inmobiState == 0){
						inmobiState = isClassAvailable("com.inmobi.sdk.InMobiSdk") ? 1 : -1;
					}
					return inmobiState == 1;
				}
				else{
					return inmobiState == 1;
				}
			// helium has its own key and state, so a "chartboost" entry does not enable it.
			case "helium":
				if(heliumState == 0){

					if(!enabledPlatforms.contains("helium") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: helium No reflection detection is required.....");
						heliumState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: helium Start reflection detection.....");

					if(heliumState == 0){
						heliumState = isClassAvailable("com.chartboost.heliumsdk.HeliumSdk") ? 1 : -1;
					}
					return heliumState == 1;
				}
				else{
					return heliumState == 1;
				}
			case "fineboost":
				if(fineBoostState == 0){

					if(!enabledPlatforms.contains("fineboost") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: fineboost No reflection detection is required.....");
						fineBoostState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fineboost Start reflection detection.....");

					if(fineBoostState == 0){
						fineBoostState = isClassAvailable("com.fineboost.ads.FineSdk") ? 1 : -1;
					}
					return fineBoostState ==1;
				}
				else{
					return fineBoostState == 1;
				}
			case "toutiao":
				if(toutiaoState == 0){

					if(!enabledPlatforms.contains("toutiao") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: toutiao No reflection detection is required.....");
						toutiaoState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: toutiao Start reflection detection.....");

					if(toutiaoState == 0){
						toutiaoState = isClassAvailable("com.bytedance.sdk.openadsdk.TTAdSdk") ? 1 : -1;
					}
					return toutiaoState ==1;
				}
				else{
					return toutiaoState == 1;
				}
			// mobvista is gated by the "mobvista" entry, while its availability is judged by the
			// class named below.
			case "mobvista":
				if(mobvistaState == 0){

					if(!enabledPlatforms.contains("mobvista") && (platformConfig != null && !platformConfig.equals(""))){
						//不存在，且检测列表内不包含此平台  那么返回false
						if(DLog.isDebug())
							DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: mobvista No reflection detection is required.....");
						mobvistaState = -1;
						return false;
					}

					if(DLog.isDebug())
						DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: mobvista Start reflection detection.....");

					if(mobvistaState == 0){
						mobvistaState = isClassAvailable("com.mintegral.msdk.MIntegralSDK") ? 1 : -1;
					}
					return mobvistaState ==1;
				}
				else{
					return mobvistaState == 1;
				}
			// Unknown names return false without touching any state field, so nothing is stored
			// for them.
			default:
				return false;
			}
		}
		catch(Exception e){
			DLog.e(e);
			return false;
		}
	}
}

/*
 * Keeps a registry of ad agent creators keyed by network name, and builds one KKAdSettings whose
 * ad ids come from the online config parameter "AdIds" (a JSON object). Any id missing from that
 * object comes from a string resource of a matching name instead. Creators must be registered
 * before callers look them up, and getAgentCreator returns null for a name never registered. The
 * settings are built on the first getAdSettings call and cached, so later changes to the online
 * config are not seen by this instance.
 */
package cn.valleria.kkcore.ad;

import android.content.Context;

import cn.valleria.kkcore.utils.ResourceHelper;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAgentFactory {
	
	/**
	 * Registering the same name twice replaces the earlier creator.
	 */
	private Map<String, AgentCreator> creators = new HashMap<String, AgentCreator>(5);
	
	private KKAdSettings adSettings;
	private Context context;
	
	public AdAgentFactory(Context context) {
		this.context = context;
	}
	
	public AgentCreator getAgentCreator(String agentName) {
		return creators.get(agentName);
	}
	
	public void registerAgentCreator(String agentName, AgentCreator creator) {
		creators.put(agentName, creator);
	}
	
	public KKAdSettings getAdSettings() {
		// Built only once; every later call returns the same object.
		if (adSettings == null) {
			adSettings = new KKAdSettings();
			
			JSONObject adIdsJSONObject = null;
			
			String adIdsJSONString = OnlineConfigAgent.getInstance().getConfigParams(context, "AdIds");
			if (adIdsJSONString != null) {
				try {
					// Malformed JSON leaves adIdsJSONObject null, so every id below falls back to
					// its resource.
					adIdsJSONObject = new JSONObject(adIdsJSONString);
				} catch (JSONException e) {
				}
			}
			
			adSettings.setAdmobBannerId(getAdConfigId(adIdsJSONObject, "AdmobBannerId", "ads_google_banner_id"));
			adSettings.setAdmobInterstitialId(getAdConfigId(adIdsJSONObject, "AdmobInterstitialId", "ads_google_interstitial_id"));
			
			adSettings.setBaiduAppId(getAdConfigId(adIdsJSONObject, "BaiduAppId", "ads_baidu_app_id"));
			adSettings.setBaiduBannerId(getAdConfigId(adIdsJSONObject, "BaiduBannerId", "ads_baidu_banner_place_id"));
			adSettings.setBaiduInterstitialId(getAdConfigId(adIdsJSONObject, "BaiduInterstitialId", "ads_baidu_interstitial_place_id"));
			adSettings.setBaiduSplashId(getAdConfigId(adIdsJSONObject, "BaiduSplashId", "ads_baidu_splash_place_id"));
			
			adSettings.setGdtAppId(getAdConfigId(adIdsJSONObject, "GDTAppId", "ads_gdt_app_id"));
			adSettings.setGdtBannerId(getAdConfigId(adIdsJSONObject, "GDTBannerId", "ads_gdt_banner_id"));
			adSettings.setGdtInterstitialId(getAdConfigId(adIdsJSONObject, "GDTInterstitialId", "ads_gdt_interstitial_id"));
			adSettings.setGdtSplashId(getAdConfigId(adIdsJSONObject, "GDTSplashId", "ads_gdt_splash_id"));
			
			adSettings.setXmAppId(getAdConfigId(adIdsJSONObject, "XmAppId", "ads_xm_app_id"));
			adSettings.setXmBannerId(getAdConfigId(adIdsJSONObject, "XmBannerId", "ads_xm_banner_id"));
			adSettings.setXmSplashId(getAdConfigId(adIdsJSONObject, "XmSplashId", "ads_xm_splash_id"));
		}
		return adSettings;
	}
	
	/**
	 * The online value wins; a null object or a missing key (getString throws) falls through to
	 * the resource lookup. For example, with AdIds = {"GDTAppId":"a1"}, the GDT app id becomes
	 * "a1" and the GDT banner id comes from resource ads_gdt_banner_id.
	 */
	private String getAdConfigId(JSONObject onlineConfig, String onlineConfigKey, String localConfigKey) {
		String adId = null;
		
		if (onlineConfig != null) {
			try {
				adId = onlineConfig.getString(onlineConfigKey);
			} catch (JSONException e) {
			}
		}
		
		if (adId == null) {
			adId = ResourceHelper.getStringResourceByName(context, localConfigKey);
		}
		return adId;
	}
}

/*
 * Loads a GDT banner using the app and banner ids from the settings. It hands the created
 * BannerView to the inherited client once the SDK reports it received, and forwards close events.
 * The view is not added to adContainerView here; placing it is left to the client.
 */
package cn.valleria.kkcore.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.agent.BannerAgent;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class GDTBannerAgent extends BannerAgent {

	private BannerView bannerView;
	
	@Override
	public void loadAd(Context context, Activity mainActivity, KKAdSettings adSettings, ViewGroup adContainerView) {
		
		String appId = adSettings.getGdtAppId();
		String bannerId = adSettings.getGdtBannerId();
		
		// If either id is missing, nothing loads and the client is never notified.
		if (appId == null || bannerId == null) {
			return;
		}
		
		this.bannerView = new BannerView(mainActivity, ADSize.BANNER, appId, bannerId);
		this.bannerView.setRefresh(40);
		this.bannerView.setADListener(new KKBannerAdListener());
		this.bannerView.loadAD();
	}
	
	private class KKBannerAdListener extends AbstractBannerADListener {

		@Override
		public void onNoAD(AdError error) {
			Log.i("AD_DEMO", "BannerNoAD，error message=" + error.getErrorMsg());
		}
		
		@Override
		public void onADReceiv() {
			Log.i("AD_DEMO", "ONBannerReceive");
			// The client may be null, so events are then only logged.
			if (client != null) {
				client.didBannerReady(bannerView);
			}
		}
		
		@Override
		public void onADClosed() {
			super.onADClosed();
			
			if (client != null) {
				client.didAdClose();
			}
		}
	}
}

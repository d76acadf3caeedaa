/*
 * Loads a Mimo banner into the supplied container and collapses that container to 1 pixel until
 * the SDK reports the ad loaded or presented. It then resizes the ad view's parent to 54 dp and
 * hands the view to the client. The ad view is read by reflection from the worker, and SDK
 * exceptions during load and recycle are swallowed.
 */
package cn.valleria.kkcore.ad.xm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.agent.BannerAgent;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.lang.reflect.Field;

public class XmBannerAgent extends BannerAgent implements MimoAdListener {
	
	private IAdWorker bannerAd;

	@Override
	public void loadAd(Context context, Activity mainActivity, KKAdSettings adSettings, ViewGroup adContainerView) {
		
		String bannerId = adSettings.getXmBannerId();
		if (bannerId == null) {
			return;
		}
		
		try {
			// Exceptions from creating or loading the worker are swallowed, leaving bannerAd
			// possibly null.
			this.bannerAd = AdWorkerFactory.getAdWorker(mainActivity, adContainerView, this, AdType.AD_BANNER);
			this.bannerAd.loadAndShow(bannerId);
		} catch (Exception e) {
		}
		
		// Keep the container nearly collapsed until the banner is ready
		ViewGroup.LayoutParams layoutParams = adContainerView.getLayoutParams();
		// Runs even when loading threw, and onAdFailed does not resize, so a failed load leaves
		// the container 1 pixel high.
		layoutParams.height = 1;
		adContainerView.setLayoutParams(layoutParams);
	}
	
	@Override
	public void destoryAd() {
		if (this.bannerAd != null) {
			try {
				this.bannerAd.recycle();
			} catch (Exception e) {
			}
		}
		// Recycles the SDK worker before the base class cleanup.
		super.destoryAd();
	}
	
	public static int dp2px(Context ctx, float dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 54 dp at density 2.0 gives 108.5, truncated to 108; at
        // density 1.5 it gives 81.5, truncated to 81.
        return (int) (dpValue * scale + 0.5f);
    }
	
	// The SDK does not expose the banner view, so read it from the worker's private field
	private View getAdView() {
		Class<? extends IAdWorker> xmAdWorkerClass = this.bannerAd.getClass();
		View retView = null;
		try {
			// Returns null if the field is absent or cannot be read.
			Field currentViewField = xmAdWorkerClass.getDeclaredField("mCurrentView");
			currentViewField.setAccessible(true);
			retView = (View) currentViewField.get(this.bannerAd);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return retView;
	}

	@Override
	public void onStimulateSuccess() {
	}

	@Override
	public void onAdLoaded(int count) {
		// Both onAdLoaded and onAdPresent call this, so it can run more than once per banner.
		didBannerReady();
	}

	@Override
	public void onAdDismissed() {
	}

	@Override
	public void onAdPresent() {
		didBannerReady();
	}

	@Override
	public void onAdClick() {
	}

	@Override
	public void onAdFailed(String message) {
	}
	
	private void didBannerReady() {
		if (client != null) {
			View adView = getAdView();
			
			// Resizes the ad view's direct parent, which undoes the 1-pixel height from loadAd
			// when that parent is the container.
			ViewGroup fatherView = (ViewGroup) adView.getParent();
			ViewGroup.LayoutParams layoutParams = fatherView.getLayoutParams();
			layoutParams.height = dp2px(adView.getContext(), 54);
			fatherView.setLayoutParams(layoutParams);
			
			client.didBannerReady(adView);
		}
	}
}

/*
 * Shows a banner ad in a caller-supplied container and relays ad events to the client. loadAd
 * shrinks the container to one pixel and starts the ad; on event type 0, onAdEvent reads the ad's
 * view by reflection, grows its parent to 54 dp and passes the view to the client.
 */
package cn.valleria.ad.xm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.agent.BannerAgent;

import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.common.pojo.AdEvent;

import java.lang.reflect.Field;

public class XmBannerAgent extends BannerAgent implements BannerAd.BannerListener {
    private BannerAd bannerAd;

    @Override
    public void loadAd(Context context, Activity mainActivity, KKAdSettings adSettings, ViewGroup adContainerView) {
        String bannerId = adSettings.getXmBannerId();
        // With no banner id configured nothing is created, so bannerAd stays null and destoryAd
        // skips recycling.
        if (bannerId != null) {
            bannerAd = new BannerAd(context, adContainerView, this);
            bannerAd.show(bannerId);
            ViewGroup.LayoutParams lp = adContainerView.getLayoutParams();
            lp.height = 1;
            adContainerView.setLayoutParams(lp);
        }
    }

    @Override
    public void destoryAd() {
        if (bannerAd != null) {
            bannerAd.recycle();
        }
        super.destoryAd();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        // Type 1 is ignored, type 2 forwards a close, type 0 resizes and forwards the view; any
        // other type does nothing.
        if (adEvent.mType == 1) {
            // 不处理
        } else if (adEvent.mType == 2) {
            if (client != null) {
                client.didAdClose();
            }
        } else if (adEvent.mType == 0) {
            if (client != null) {
                View adView = getAdView();
                ViewGroup container = (ViewGroup) adView.getParent();
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.height = dp2px(adView.getContext(), 54);
                container.setLayoutParams(lp);
                client.didBannerReady(adView);
            }
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest by adding 0.5 before truncation: 54 dp at density 1.5 gives 81.5,
        // stored as 81.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the ad object's private mAdView field, returning null when the field is missing or
     * inaccessible.
     */
    private View getAdView() {
        Class adClass = bannerAd.getClass();

        try {
            Field field = adClass.getDeclaredField("mAdView");
            field.setAccessible(true);
            return (View) field.get(bannerAd);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}

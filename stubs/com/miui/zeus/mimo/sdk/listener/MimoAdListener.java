package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the Mimo ad SDK's listener.
 */
public interface MimoAdListener {
    void onStimulateSuccess();

    void onAdLoaded(int count);

    void onAdDismissed();

    void onAdPresent();

    void onAdClick();

    void onAdFailed(String message);
}

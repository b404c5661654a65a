// Stand-in for the AdMob Vungle interstitial adapter: its mediation listener (read through j), which
// hears the ad events; no ad ever loads here.
package com.vungle.mediation;

public class VungleInterstitialAdapter {
    public Listener listener;

    public interface Listener {
        void onAdClicked(VungleInterstitialAdapter adapter);
        void onAdOpened(VungleInterstitialAdapter adapter);
        void onAdFailedToLoad(VungleInterstitialAdapter adapter, Object error);
        void onAdLeftApplication(VungleInterstitialAdapter adapter);
        void onAdLoaded(VungleInterstitialAdapter adapter);
    }

    public static Listener j(VungleInterstitialAdapter adapter) {
        return adapter.listener;
    }
}

// Stand-in do Google Mobile Ads (stubs/): o serviço de anúncios não é reconstruído aqui.
// Recebe as respostas de um InterstitialAd; cada método é opcional.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

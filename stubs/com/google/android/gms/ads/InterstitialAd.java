// Stand-in do Google Mobile Ads (stubs/): o serviço de anúncios não é reconstruído aqui.
// Sem servidor de anúncios, loadAd responde onAdFailedToLoad depois de retornar, no looper principal.
// Só um teste, por conta própria, liga "fill": então o anúncio carrega e show() o abre e fecha.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public static boolean fill = false; // Só os testes mudam.
    public static int shown = 0; // Quantos anúncios show() exibiu.

    private AdListener adListener = new AdListener() {
    };
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This closes before returning; the library calls onAdClosed only when the user dismisses the
     * ad.
     */
    public void show() {
        if (loaded) {
            loaded = false; // Um anúncio é exibido uma só vez.
            shown++;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}

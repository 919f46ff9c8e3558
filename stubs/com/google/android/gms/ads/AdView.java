// Stand-in do Google Mobile Ads (stubs/): o serviço de anúncios não é reconstruído aqui.
// O banner é uma View vazia que os layouts inflam; loadAd não mostra nada.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing here, unlike the library, which requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

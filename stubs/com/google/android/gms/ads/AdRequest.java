// Stand-in do Google Mobile Ads (stubs/): o serviço de anúncios não é reconstruído aqui.
// Um pedido de anúncio, sem parâmetro algum.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

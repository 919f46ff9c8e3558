// Stand-in do Google Mobile Ads (stubs/): o serviço de anúncios não é reconstruído aqui.
// O erro entregue a onAdFailedToLoad quando não há anúncio.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the library's LoadAdError.
 */
public final class LoadAdError {
}

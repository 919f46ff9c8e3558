package com.syrovio.ofwar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * Tries to show an interstitial ad and then opens MainActivity, either after the ad closes or 1
 * second after the ad fails to load.
 */
public class SplashActivity extends AppCompatActivity {
    private InterstitialAd premiumAd;
    /**
     * onCreate brings this to 1 and the first onPostResume to 2, so any higher value means the
     * screen was resumed again.
     */
    int passagens = 0; //Conta as passagens por onCreate() e onPostResume().

    protected void onPostResume() {
        passagens++; //Acima de 2 a Splash voltou a ser exibida e segue para a MainActivity.
        super.onPostResume();
        // On a later resume (for example, coming back to the splash), it moves on to MainActivity
        // without waiting for the ad.
        if (passagens > 2) {
            offlineSplash();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash); // Joga a variável com o layout para ser mostrado na Activity.
        passagens++;

        // AdMob no background da Splash.
        premiumAd = new InterstitialAd(this);
        premiumAd.setAdUnitId(this.getString(R.string.admob_inter_premium_id));
        premiumAd.loadAd(new AdRequest.Builder().build());

        //Para Splash esperar o ad ser exibido e depois que fechar o ad mostrar a MainActivity.
        premiumAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads; moving on then waits for onAdClosed.
                premiumAd.show(); //Se o adMob carregar, exibe a propaganda.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                offlineSplash(); //Segue sem o ad caso ele não carregue.
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                mostrarMainActivity(); //Se o usuario tiver conexão com internet e o ad foi mostrado fecha a splash e abre a main.
            }
        });

        // Check if the Android Version is at least Lollipop
        // Só funcionará para Android 5.0 e superior....
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initStatusBarClr();
        }

    } //onCreate

    // Abre a MainActivity depois de 1 segundo.
    private void offlineSplash() {
        // The Handler is created on the main thread, so mostrarMainActivity runs there after 1000
        // ms.
        new Handler().postDelayed(this::mostrarMainActivity, 1000);
    }

    private void mostrarMainActivity() {
        // Ad close, ad failure and a later resume can all reach this method. The check makes sure
        // MainActivity is started only once.
        if (isFinishing()) return; // A MainActivity já foi aberta (onAdClosed e a volta da Splash chegam aqui).
        // Cód necessário Intent para mostrar a MainActivity (Vai ser a tela principal) que será inicizalizada.
        Intent mainActivity = new Intent(this, MainActivity.class);
        // Ativa atividade MainActivity.java que é a que mostra os ListView
        startActivity(mainActivity);
        // Fecha a SplashActivity.
        finish();
    }

    // Muda a cor do Status Bar.
    public void initStatusBarClr() {
        // The version check is repeated because this public method can be called from anywhere,
        // and setStatusBarColor needs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}//SplashActivity.class

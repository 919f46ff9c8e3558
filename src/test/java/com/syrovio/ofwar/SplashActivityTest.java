/*
 * Launches SplashActivity through the package's launch intent and checks where it leads with and
 * without a loaded interstitial. Time is advanced with idleFor on the main looper, which runs the
 * posted ad callback and any delayed start. The static InterstitialAd fields are reset after each
 * test.
 */
package com.syrovio.ofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void semAnuncio() {
        // Reset because fill and shown are static and would otherwise carry into the next test.
        InterstitialAd.fill = false;
        InterstitialAd.shown = 0;
    }

    // Abre o app como o launcher faz, pela atividade que o manifesto declara.
    private ActivityController<SplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher activity is the splash, so the test starts the app
        // where a user would.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void withoutAdOpensTheChapterListAfterOneSecond() {
        SplashActivity splash = launch().get();
        assertEquals(splash.getColor(R.color.colorPrimary), splash.getWindow().getStatusBarColor());
        // With no ad, nothing is started right after setup.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Idling one second runs the tasks posted within that time, including the ad's failure
        // callback, after which MainActivity must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ListView listView = Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.listView);
        // The list opened after the splash holds all 13 chapters.
        assertEquals(13, listView.getCount());
    }

    @Test
    public void loadedAdIsShownAndItsClosingOpensTheChapterList() {
        InterstitialAd.fill = true;
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        // With fill on, MainActivity must already be started once setup returns, with no looper
        // idling.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A tela do anúncio cobre a Splash; ao fechar, a Splash volta: a MainActivity não é aberta outra vez.
        controller.pause().resume();
        // After the pause and resume that follow the ad closing, a further second of idling must
        // start nothing, so MainActivity is opened only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

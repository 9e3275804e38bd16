/*
 * Splash activity that shows an interstitial ad before moving on to LoadFirstFromSetup. onCreate
 * initializes ads and starts a load. A successful load shows the ad at once with the music stream
 * muted. A failed load, a failed show or a dismissal each clear the cached ad, unmute the stream
 * and open the next screen. interstitialAd is set only by the load callback and cleared on every
 * exit path.
 */
package sk.soltanor.nice.analog.clock;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Loading_future extends androidx.appcompat.app.AppCompatActivity {



    private InterstitialAd interstitialAd;
    private boolean adRequested =false;

    private void muteAudio() {
        // The music stream stays muted until one of the ad callbacks calls unmuteAudio.
        AudioManager audioMan = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));// Mute this sucker.
        audioMan.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
    private void unmuteAudio() {
        AudioManager audioMan = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
        audioMan.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Called from onAdLoaded right after interstitialAd is set; the else branch unmutes and
     * continues as if no ad were available.
     */
    private void showLoadedAd() {
        if (interstitialAd != null) {
            muteAudio();
            interstitialAd.show(Loading_future.this);
        }
        else  {
            unmuteAudio();
            openNextScreen();
        }
    }

    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load goes straight to the next screen; no retry is made.
                        interstitialAd = null;
                        unmuteAudio();
                        openNextScreen();
                        String error = String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(),
                                loadAdError.getCode(),
                                loadAdError.getMessage()
                        );
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        showLoadedAd();
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal restores the audio and moves on, just like a failed
                                // load or show does.
                                interstitialAd = null;
                                unmuteAudio();
                                openNextScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                unmuteAudio();
                                openNextScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                });
    }

    public void openNextScreen() {

        // This activity is not finished, so it stays beneath LoadFirstFromSetup on the back stack.
        Intent intent = new Intent(this, LoadFirstFromSetup.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        AdsInitializer.initialize();
        // The screen waits on the load result; nothing moves on until one of the callbacks calls
        // openNextScreen.
        loadAd();

    }
}

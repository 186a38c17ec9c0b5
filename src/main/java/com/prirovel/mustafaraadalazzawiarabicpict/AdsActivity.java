/*
 * Shows a start screen with an adaptive banner ad in a container and a button that opens
 * GameActivity. onCreate posts loadBanner to the container so it runs after the first layout pass,
 * when the container has a measured width; loadBanner builds the AdView, and getAdSize turns that
 * width into a density-independent ad size. onPause and onResume pass lifecycle changes to the
 * AdView once it exists.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsActivity extends AppCompatActivity {

    private Button startGameBtn;
    /**
     * Null until the posted loadBanner runs, so the lifecycle methods check it before use.
     */
    public AdView adView;
    public FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);


        try {
            adContainerView = findViewById(R.id.ad_view_container);
            // Posting defers the load until after layout; calling loadBanner directly here would
            // read a container width of 0.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        startGameBtn = findViewById(R.id.start_game_btn);
        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getApplicationContext(),GameActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {

            if (adView != null) {
                adView.resume();
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {
        try {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Clearing first keeps only one AdView in the container if loadBanner runs again.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            AdSize adSize = getAdSize();
            // The size is set before loadAd, since the banner request is sized from it.
            adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    private AdSize getAdSize() {
        int adWidth = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = adContainerView.getWidth();


            // A width of 0 means the container has not been laid out yet, so the full screen width
            // is used instead.
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            // Converts pixels to dp: a 1080 px container at density 2.625 gives 411 dp. If
            // anything above throws, adWidth stays 0 and is still passed on.
            adWidth = (int) (adWidthPixels / density);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}

/*
 * Runs a number-guessing game: onCreate picks a secret from 1 to 100, starts loading an
 * interstitial ad and wires two buttons. The enter button's listener keeps its own guess counter,
 * compares each parsed guess with the secret, shows higher or lower hints, and ends the round on a
 * right guess or when the counter runs out by hiding the input and enter button and showing the
 * again button. The again button shows the interstitial if one has loaded and restarts the
 * activity after it closes or fails, or straight away when none is ready.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GameActivity extends AppCompatActivity {
    TextView tv1, tv2, tv25;
    Button btnAgain;
    TextView tv3;
    EditText editText;
    Button btnEnter;
    int enteredNumber;
    /**
     * Set asynchronously by the load callback; null until loading succeeds, and cleared again when
     * loading fails or the ad is shown.
     */
    private InterstitialAd mInterstitialAd;

    Boolean hasWone = false;
    int numberOfTries = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        tv1 = findViewById(R.id.textView1);
        tv2 = findViewById(R.id.textView2);
        editText = findViewById(R.id.editText);
        btnEnter = findViewById(R.id.btn1);
        btnAgain = findViewById(R.id.btn2);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000001", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded( InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Math.random() is in [0,1), so the expression is in [1,101) and the cast yields 1 to 100;
        // for example 0.995 gives 100.5, truncated to 100.
        int myNumberFinalInteger = (int) (Math.random() * 100 + 1);
        // The secret is written into tv1 now; the win branch later sets tv1 visible to reveal it.
        tv1.setText(getText(R.string.you_won_the_no_is) + " " + myNumberFinalInteger);

        btnEnter.setOnClickListener(new View.OnClickListener() {
            // Guesses left in this round; each in-range guess, right or wrong, takes one. The
            // listener's own view fields shadow the activity's of the same names, so each branch
            // looks them up again.
            int counter = 7;
            TextView tv1, tv2, tv3, tv4;

            @Override
            public void onClick(View view) {

                try {
                    // If parsing fails, enteredNumber is set to 0, which lands in the out-of-range
                    // message and uses no guess.
                    enteredNumber = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException nfe) {
                    enteredNumber = 0;
                    nfe.printStackTrace();
                }

                // The field is cleared after every press, valid or not.
                editText.getText().clear();

                if (enteredNumber >= 1 && enteredNumber <= 100) {

                    if (enteredNumber > myNumberFinalInteger) {
                        counter--;

                        tv2 = findViewById(R.id.textView2);
                        tv4 = findViewById(R.id.textView4);
                        tv4.setText(" " + counter + " ");
                        tv2.setText(getText(R.string.no_it_is_less_than) + " " + enteredNumber);
                        // At zero the round is lost: the secret is revealed and only the again
                        // button stays usable.
                        if (counter <= 0) {
                            tv2 = findViewById(R.id.textView2);
                            tv2.setText(getText(R.string.you_lost_the_no_is) + " " + myNumberFinalInteger);
                            btnEnter.setVisibility(View.INVISIBLE);
                            btnAgain.setVisibility(View.VISIBLE);
                            editText.setVisibility(View.INVISIBLE);

                        }
                    } else if (enteredNumber < myNumberFinalInteger) {
                        counter--;

                        tv2 = findViewById(R.id.textView2);
                        tv4 = findViewById(R.id.textView4);

                        tv4.setText(" " + counter + " ");
                        tv2.setText(getText(R.string.no_it_is_greater_than) + " " + enteredNumber);

                        if (counter <= 0) {
                            tv2 = findViewById(R.id.textView2);
                            tv2.setText(getText(R.string.you_lost_the_no_is) + " " + myNumberFinalInteger);
                            btnEnter.setVisibility(View.INVISIBLE);
                            btnAgain.setVisibility(View.VISIBLE);
                            editText.setVisibility(View.INVISIBLE);

                        }
                    } else {

                        enteredNumber = myNumberFinalInteger;
                        counter--;
                        hasWone = true;

                        tv1 = findViewById(R.id.textView1);
                        tv2 = findViewById(R.id.textView2);
                        tv4 = findViewById(R.id.textView4);

                        tv1.setVisibility(View.VISIBLE);
                        // The score is ten points per guess left counting this one: a right first
                        // guess takes counter from 7 to 6 and scores (6+1)*10 = 70, while a right
                        // seventh guess scores 10.
                        tv2.setText(getString(R.string.you_scored) + " " + ((counter + 1) * 10) + " " + getText(R.string.points));
                        btnEnter.setVisibility(View.INVISIBLE);
                        btnAgain.setVisibility(View.VISIBLE);
                        editText.setVisibility(View.INVISIBLE);
                        tv4.setText(" " + counter + " ");

                    }
                } else {
                    tv2 = findViewById(R.id.textView2);
                    tv2.setText(getText(R.string.the_number_must_be_between_1_and_100));

                }
                // Negative or above-100 input replaces the range message with a fixed text; 0,
                // which includes unparseable input, keeps the range message.
                if (enteredNumber < 0 || enteredNumber > 100) {
                    tv2 = findViewById(R.id.textView2);
                    tv2.setText("إدخل رقم صحيح");
                }
            }

        });

        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The callback is attached before show so that dismissing the ad or a failed
                    // show restarts the game.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Intent intent = getIntent();
                            // Finishing and starting the activity's own intent restarts with a new
                            // secret, a fresh counter and a new ad load.
                            finish();
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The shown ad is dropped, since an interstitial object is shown only
                            // once.
                            mInterstitialAd = null;

                        }
                    });
                } catch (Exception e) { e.printStackTrace();

                }


                try {

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(GameActivity.this);
                    }  else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        // Without an ad, restart the game right away
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }

                } catch (Exception e) { e.printStackTrace();

                }

            }
        });


    }

}

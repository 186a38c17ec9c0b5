/*
 * Shows an image, two texts and a web page passed in through intent extras, and plays a raw audio
 * resource named by the CLICKED_POSITION extra. The play button runs a small state machine over
 * the player's playing state and two static flags shared with other screens, ListenActivity.paused
 * and MainActivity.myFlag. Depending on them it pauses, resumes the same player, or releases it
 * and creates a new one from the resource. A background thread polls the player about once a
 * second while it plays and posts the position to a main-looper handler, which moves the seek bar
 * and rewrites the elapsed and remaining labels. Audio focus loss pauses the same way the button
 * does, and cleanUp, run from onDestroy, stops the loop, releases the player and clears queued
 * messages.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ShowMoreActivity extends AppCompatActivity {

    /**
     * The one player that every click handler, the focus listener and the polling thread act on.
     * The play button swaps in a new instance on each fresh start, and cleanUp sets it to null,
     * which also ends the polling loop.
     */
    private MediaPlayer mediaPlayer;
    private TextView numberTextView;
    private TextView sorahNameTextView;
    private TextView titleTextView;
    private ImageView sorahImage;
    public WebView webView;
    private Button playBtn, FBBtn, FFBtn, RepBtn;
    private SeekBar mySeekBar = null;
    /**
     * myResId is the raw resource id looked up from clicked, and it is recomputed before each
     * fresh start.
     */
    private int myResId =0, myPosition=0, myNewPosition=0;
    /**
     * Static so the static blink() can reach it, which means it holds the label of whichever
     * instance ran onCreate last.
     */
    private static TextView myElapsedTimeLabel;
    /**
     * One fade from alpha 0 to 1 shared by all instances; blink() sets its timing each time before
     * starting it.
     */
    private static final Animation anim = new AlphaAnimation(0, 1);
    private TextView myRemainingTimeLabel;
    /**
     * Raw resource name taken from the CLICKED_POSITION extra; getIdentifier turns it into
     * myResId.
     */
    private String clicked;
    /**
     * Filled in onCreate with the name of each field of R.raw, in the order reflection returns
     * them.
     */
    private ArrayList<String> myArrayList;
    private Field[] myFields;
    /**
     * Volatile so the polling thread sees the true written by cleanUp on the main thread.
     */
    private volatile Boolean stopThread = false;

    /**
     * Runs on the main looper so views can be changed, and msg.what carries the position in
     * milliseconds. Example: what 65000 with a duration of 200000 sets the seek bar to 65000,
     * elapsed to 1:05 and remaining to 2:15.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                int currentPosition = msg.what;
                // Update the seekBar
                mySeekBar.setProgress(currentPosition);
                //Update the labels
                String elapsedTime = getTimeFormatted(currentPosition);
                myElapsedTimeLabel.setText(elapsedTime);
                // Remaining time uses the duration of whichever player the field holds when the
                // message is handled.
                String remainingTime = getTimeFormatted(mediaPlayer.getDuration() - currentPosition);
                myRemainingTimeLabel.setText(remainingTime);
            } catch (Exception e){e.printStackTrace();}
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_show_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Force dark is only set where the WebView supports it, on or off to match the system
        // night mode.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            webView = findViewById(R.id.readQuranWebView);
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }

        try {
            //  Initialize the SeekBar
            mySeekBar     = findViewById(R.id.seekBar);
            playBtn       = findViewById(R.id.btnPlay);
            FFBtn         = findViewById(R.id.btnFF);
            FBBtn         = findViewById(R.id.btnFB);
            RepBtn        = findViewById(R.id.btnRep);
            myElapsedTimeLabel    = findViewById(R.id.elapsedTimeLabel);
            myRemainingTimeLabel  = findViewById(R.id.remainingTimeLabel);
            numberTextView        = findViewById(R.id.numTextView);
            sorahImage        = findViewById(R.id.myImage);
            // Looked up again here so webView is set even when the force-dark branch above was
            // skipped.
            webView               = findViewById(R.id.readQuranWebView);
            sorahNameTextView        = findViewById(R.id.englishTextView);

            // Placeholder player with no data source; it is not playing, so the first press takes
            // the fresh-start branch, and being non-null it keeps the polling loop running. It has
            // nothing to resume, so a pause left by an earlier screen takes the restart branch.
            mediaPlayer   = new MediaPlayer();
            // Together with ListenActivity.paused, this flag picks the play-button branch: paused
            // with true starts fresh from the resource, paused with false resumes. This screen's
            // own pauses set it to false.
            MainActivity.myFlag = true;
            myArrayList  =  new ArrayList<>();


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // A plain WebViewClient keeps links opening inside this view instead of handing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webSettings.setBuiltInZoomControls(true);//For Zoom Controls
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // getFields on the generated R.raw class returns one public static field per raw
            // resource, so the list ends up with every raw resource name.
            myFields   = R.raw.class.getFields();
            for (Field field : myFields) {
                myArrayList.add(field.getName());
            }
        } catch (Exception e){e.printStackTrace();}


        // Without extras nothing is loaded, clicked stays null and myResId stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            try {
                // getInt returns 0 when the key is absent, and the value is used as a drawable id
                // for the image.
                int one = extras.getInt("id_one");
                String two = extras.getString("id_two");
                String three = extras.getString("id_three");
                clicked = extras.getString("CLICKED_POSITION");
                String html = extras.getString("html");

                // The html extra goes to loadUrl, so it is treated as a URL to open, not as page
                // markup.
                webView.loadUrl(html);
                numberTextView.setText(two);
                sorahImage.setImageResource(one);
                sorahNameTextView.setText(three);
                // getIdentifier returns 0 when no raw resource has this name; the id is looked up
                // again at each fresh start.
                myResId =  getResources().getIdentifier(clicked, "raw", getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            mySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The handler's setProgress calls also fire this callback with fromUser false.
                    // Because of this check, only drags by the user reach seekTo, and polled
                    // positions don't feed back into the player.
                    if (fromUser) {
                        try {
                            mediaPlayer.seekTo(progress);
                            seekBar.setProgress(progress);
                        } catch (Exception b) {
                            b.printStackTrace();
                        }
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Empty Method
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Empty Method

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Create a new thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                stopThread = false;
                // Loop until the player is released or the thread is told to stop
                while (mediaPlayer != null) {
                    try {
                        // cleanUp sets stopThread, which ends run here even while the field is
                        // still non-null.
                        if (stopThread) {
                            return;
                        }
                        // A fresh Message is made on each pass, since a message handed to
                        // sendMessage belongs to the queue and can't be sent again.
                        Message msg = new Message();
                        if (mediaPlayer.isPlaying()) {
                            // Get the current position of the MediaPlayer
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            // Send a message to the handler to update the UI
                            msg.what = currentPosition;
                            handler.sendMessage(msg);
                            // Sleep for 1 second
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Audio focus is only requested on API 26 and above; older devices get no request and no
        // focus listener.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // Delayed focus gain is accepted, so the request may be granted later and reported to
            // the listener as AUDIOFOCUS_GAIN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // AudioFocus is an Android feature that is used to manage focus between different audio sources
                // that might want to play at the same time.
                AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(
                                new AudioManager.OnAudioFocusChangeListener() {
                                    @Override
                                    public void onAudioFocusChange(int focusChange) {
                                        try {
                                            // Changes not listed, such as
                                            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, are ignored and
                                            // playback continues.
                                            switch (focusChange) {
                                                // Losing focus pauses as the pause button does, so the
                                                // next press resumes, and starts the blink.
                                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                        mediaPlayer.pause();
                                                        ListenActivity.paused = true;
                                                        MainActivity.myFlag = false;
                                                        playBtn.setBackgroundResource(R.drawable.ic_baseline_play_circle_outline);
                                                        blink();

                                                    }
                                                    break;
                                                // Permanent loss is handled exactly like transient
                                                // loss: the player is paused and kept, not released.
                                                case AudioManager.AUDIOFOCUS_LOSS:
                                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                        mediaPlayer.pause();
                                                        ListenActivity.paused = true;
                                                        MainActivity.myFlag = false;
                                                        playBtn.setBackgroundResource(R.drawable.ic_baseline_play_circle_outline);
                                                        blink();
                                                    }
                                                    break;
                                                case AudioManager.AUDIOFOCUS_GAIN:
                                                    // Regaining focus doesn't restart audio; it only
                                                    // clears the paused and blink flags. With myFlag
                                                    // false, the next press then takes the fresh-start
                                                    // branch and plays from the beginning instead of
                                                    // resuming.
                                                    if (mediaPlayer != null && !mediaPlayer.isPlaying() && ListenActivity.paused) {
                                                        ListenActivity.paused = false;
                                                        ListenActivity.blink = false;
                                                    }
                                                    break;
                                            }
                                        } catch (Exception e){e.printStackTrace();}
                                    }
                                }).build();
                mAudioManager.requestAudioFocus(audioFocusRequest);
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There are four cases, judged on the player's state and the two static flags.
                    // Playing pauses; not playing and not paused starts fresh; paused with myFlag
                    // false resumes; paused with myFlag true starts fresh.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Pause audio
                        mediaPlayer.pause();
                        ListenActivity.paused = true;
                        MainActivity.myFlag = false;
                        playBtn.setBackgroundResource(R.drawable.ic_baseline_play_circle_outline);
                        blink();
                    } else if (mediaPlayer != null && !mediaPlayer.isPlaying() && !ListenActivity.paused) {
                        RepBtn.setVisibility(View.VISIBLE);
                        ListenActivity.paused =false;
                        MainActivity.myFlag = true;
                        if (mediaPlayer != null) {
                            // The old player is stopped, reset and released before the field is
                            // replaced by a new instance.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                        myResId =  getResources().getIdentifier(clicked, "raw", getPackageName());
                        // create prepares the player from the raw resource, so start can follow at
                        // once. The new instance starts with looping off and no completion
                        // listener.
                        mediaPlayer = MediaPlayer.create(ShowMoreActivity.this, myResId);
                        mediaPlayer.start();
                        // The duration in milliseconds becomes the seek bar's range, matching the
                        // units of seekTo and the polled positions.
                        mySeekBar.setMax(mediaPlayer.getDuration());
                        playBtn.setBackgroundResource(R.drawable.ic_baseline_pause_circle_outline_24);
                        // Stops the blink started by an earlier pause.
                        myElapsedTimeLabel.clearAnimation();
                        //sets a callback to be invoked when the end of a media source has been reached during playback.
                        mediaPlayer.setOnCompletionListener(onCompletion);
                    }else if (mediaPlayer != null && !mediaPlayer.isPlaying() && ListenActivity.paused && !MainActivity.myFlag){
                        RepBtn.setVisibility(View.VISIBLE);
                        ListenActivity.paused =false;
                        mediaPlayer.start();
                        mySeekBar.setMax(mediaPlayer.getDuration());
                        playBtn.setBackgroundResource(R.drawable.ic_baseline_pause_circle_outline_24);
                        myElapsedTimeLabel.clearAnimation();
                        //sets a callback to be invoked when the end of a media source has been reached during playback.
                        mediaPlayer.setOnCompletionListener(onCompletion);
                    }else if (mediaPlayer != null && !mediaPlayer.isPlaying() && ListenActivity.paused && MainActivity.myFlag){
                        RepBtn.setVisibility(View.VISIBLE);
                        MainActivity.myFlag = true;
                        ListenActivity.paused =false;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                        // This is the same fresh start as the first branch, so the position of the
                        // paused player is discarded.
                        myResId =  getResources().getIdentifier(clicked, "raw", getPackageName());
                        mediaPlayer = MediaPlayer.create(ShowMoreActivity.this, myResId);
                        mediaPlayer.start();
                        mySeekBar.setMax(mediaPlayer.getDuration());
                        playBtn.setBackgroundResource(R.drawable.ic_baseline_pause_circle_outline_24);
                        myElapsedTimeLabel.clearAnimation();
                        //sets a callback to be invoked when the end of a media source has been reached during playback.
                        mediaPlayer.setOnCompletionListener(onCompletion);
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}

        try {
            FFBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Jumps 5000 ms ahead of the current position; for example, at 12000 it seeks
                    // to 17000.
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
                }
            });
        } catch (Exception e){e.printStackTrace();}

        try {
            FBBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Jumps 5000 ms back, for example from 12000 to 7000.
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000);
                }
            });
        }catch (Exception e){e.printStackTrace();}

        try {
            RepBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Toggles looping on the current player only. A fresh start replaces the
                    // player, so looping doesn't carry over to the new one.
                    if (!mediaPlayer.isLooping()) {
                        mediaPlayer.setLooping(true);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.looping_is_on), Toast.LENGTH_SHORT).show();
                        RepBtn.setBackgroundResource(R.drawable.ic_baseline_repeat_white);
                    } else if (mediaPlayer.isLooping()) {
                        mediaPlayer.setLooping(false);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.looping_is_off), Toast.LENGTH_SHORT).show();
                        RepBtn.setBackgroundResource(R.drawable.ic_baseline_repeat_black);
                    }
                }
            });
        } catch (Exception e){e.printStackTrace();}
    }// End oncreate()

    //Method to change formatted time
    private String getTimeFormatted (long milliseconds){
        // Whole seconds are split into hours, minutes and seconds, and only seconds are padded to
        // two digits. Example: 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds,
        // formatted as 1:2:05. Likewise, 65000 gives 1:05.
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        String time = "";
        try {
            // The hours part is left out below one hour.
            if (hours > 0) {
                time += hours + ":";
            }
            time += minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e){ e.printStackTrace();}
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e){e.printStackTrace();}
    }

    // animation for blinking text

    public static void blink() {
        // Sets the shared animation to a 400 ms fade after a 40 ms offset, reversing forever, so
        // the label fades in and out until clearAnimation. It only starts when paused is set,
        // which each caller does just before, and it records the blink in ListenActivity.blink.
        try {
            anim.setDuration(400); // You can manage the time of the blink with this parameter
            anim.setStartOffset(40);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            if (ListenActivity.paused) {
                myElapsedTimeLabel.startAnimation(anim);
                ListenActivity.blink = true;
            }
        } catch (Exception e){e.printStackTrace();}
    }

    public void cleanUp() {
        try {
            // Returns at once when the player is already null, so repeat calls do nothing.
            if (mediaPlayer == null) {
                return;
            }
            // A playing player is paused, stopped and reset before release, and paused is set for
            // the other screens to see.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ListenActivity.paused = true;
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            // Setting stopThread and nulling the field both end the polling loop.
            stopThread =true;
            mediaPlayer.release();
            mediaPlayer = null;
            // Drops position updates still waiting in the queue.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e){
            e.printStackTrace();
        }//release media player and clean up
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Release the media player when the activity is destroyed.
    @Override
    protected void onDestroy(){
        // The player and the polling thread are released before the activity's own teardown.
        cleanUp();
        super.onDestroy();
    }

    /**
     * Called when the end of a media source has been reached during playback;
     * resets the play button icon.
     */
    private final MediaPlayer.OnCompletionListener onCompletion = new MediaPlayer.OnCompletionListener() {
        // Only the icon is reset and the flags are left alone, so paused stays false and the next
        // press starts the track again from the resource. A looping player doesn't reach this
        // callback.
        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                playBtn.setBackgroundResource(R.drawable.ic_baseline_play_circle_outline);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}

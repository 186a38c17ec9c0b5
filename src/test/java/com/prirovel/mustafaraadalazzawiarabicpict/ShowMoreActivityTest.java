/*
 * Drives ShowMoreActivity's page and its sound controls under Robolectric's media, audio and
 * looper shadows. Each page is opened the way a user reaches it: a row of MainActivity is tapped
 * and the intent that the tap starts is passed on, so the extras and the static myFlag match real
 * use. Every sound is registered with one fixed length, and each MediaPlayer the page creates is
 * recorded. The static flags are reset before each test, and every opened page is torn down after
 * it, because neither happens when a new activity starts.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebSettingsCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowMoreActivityTest {

    /** Each sound's length under Robolectric: 1:03:10. */
    private static final int DURATION = 3_790_000;

    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<ActivityController<ShowMoreActivity>> pages = new ArrayList<>();

    @Before
    public void registerSounds() {
        ListenActivity.paused = false;
        ListenActivity.blink = false;
        MainActivity.myFlag = false;
        Context context = RuntimeEnvironment.getApplication();
        for (String name : context.getResources().getStringArray(R.array.names)) {
            // The shadow player can prepare a data source only if MediaInfo is registered for it;
            // the 0 is the preparation delay, so prepare completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri(name)), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        // The listener runs on each MediaPlayer construction, so the list order is creation order
        // and player() is the newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void destroyPages() {
        for (ActivityController<ShowMoreActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private static String uri(String sound) {
        Context context = RuntimeEnvironment.getApplication();
        // This is the android.resource form with the numeric raw id; the page's data source must
        // equal this exact string for the registered info and the data-source checks to match.
        return "android.resource://" + context.getPackageName() + "/"
                + context.getResources().getIdentifier(sound, "raw", context.getPackageName());
    }

    /** Taps a row of the picture list and opens the page that the tap asks for. */
    private ShowMoreActivity open(int row) {
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup().visible();
        RecyclerView recyclerView = list.get().findViewById(R.id.recyclerView);
        // The tap sets MainActivity.myFlag and queues the intent; the list is destroyed before the
        // page is built.
        recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop().destroy();
        ActivityController<ShowMoreActivity> page = Robolectric.buildActivity(ShowMoreActivity.class, intent).setup();
        pages.add(page);
        return page.get();
    }

    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    private static int background(ShowMoreActivity page, int id) {
        // Reads back the drawable resource that made the view's background, which is how the tests
        // tell the icons apart.
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(ShowMoreActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The polling thread posts the position once a second of real time. */
    private static void awaitText(ShowMoreActivity page, int id, String expected) throws InterruptedException {
        // Tries at most 250 times at 20 ms each, about five seconds, idling the main looper each
        // time so that posted label updates run.
        for (int i = 0; i < 250 && !expected.equals(text(page, id)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, text(page, id));
    }

    @Test
    public void pageShowsTheRowsWordAndLoadsItsHtml() {
        ShowMoreActivity page = open(1);
        assertEquals("2", text(page, R.id.numTextView));
        assertEquals("Cat", text(page, R.id.englishTextView));
        ImageView picture = page.findViewById(R.id.myImage);
        assertEquals(R.drawable.cat, shadowOf(picture.getDrawable()).getCreatedFromResId());
        WebView webView = page.findViewById(R.id.readQuranWebView);
        assertEquals("file:///android_asset/cat.html", shadowOf(webView).getLastLoadedUrl());
        // In day mode the page's WebView has force dark off; the next test checks the night side.
        assertEquals(WebSettingsCompat.FORCE_DARK_OFF, WebSettingsCompat.getForceDark(webView.getSettings()));
    }

    @Test
    @Config(qualifiers = "night")
    public void forceDarkFollowsNightMode() {
        WebView webView = open(0).findViewById(R.id.readQuranWebView);
        assertEquals(WebSettingsCompat.FORCE_DARK_ON, WebSettingsCompat.getForceDark(webView.getSettings()));
    }

    @Test
    public void playButtonStartsPausesResumesAndRestarts() {
        ShowMoreActivity page = open(1);
        // The repeat button stays hidden until the sound has started.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btnRep).getVisibility());

        page.findViewById(R.id.btnPlay).performClick();
        MediaPlayer cat = player();
        assertEquals(DataSource.toDataSource(uri("cat")), shadowOf(cat).getDataSource());
        assertTrue(cat.isPlaying());
        assertEquals(R.drawable.ic_baseline_pause_circle_outline_24, background(page, R.id.btnPlay));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnRep).getVisibility());

        // Advancing the looper clock by 3 s also moves the shadow player's position, which is why
        // play resumes at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.findViewById(R.id.btnPlay).performClick();
        assertFalse(cat.isPlaying());
        assertTrue(ListenActivity.paused);
        assertTrue(ListenActivity.blink);
        assertNotNull(page.findViewById(R.id.elapsedTimeLabel).getAnimation());
        assertEquals(R.drawable.ic_baseline_play_circle_outline, background(page, R.id.btnPlay));

        // The third tap resumes the same player at its paused position rather than making a new
        // one.
        page.findViewById(R.id.btnPlay).performClick();
        assertSame(cat, player());
        assertTrue(cat.isPlaying());
        assertEquals(3000, cat.getCurrentPosition());
        assertFalse(ListenActivity.paused);
        assertNull(page.findViewById(R.id.elapsedTimeLabel).getAnimation());

        // Paused here, then another row's page: its play starts its own sound from the start.
        page.findViewById(R.id.btnPlay).performClick();
        // Opening row 2 taps the list again, which sets myFlag, so the next play starts the sun
        // sound at 0 although a player was left paused.
        ShowMoreActivity next = open(2);
        next.findViewById(R.id.btnPlay).performClick();
        assertEquals(DataSource.toDataSource(uri("sun")), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
        assertFalse(ListenActivity.paused);

        // Paused, then the page is made again, as on rotation: play starts its sound anew.
        next.findViewById(R.id.btnPlay).performClick();
        // recreate() destroys and rebuilds the page from its intent, as a rotation does; the
        // rebuilt page's play still starts the sun sound.
        ActivityController<ShowMoreActivity> rotated = pages.get(pages.size() - 1).recreate();
        rotated.get().findViewById(R.id.btnPlay).performClick();
        assertEquals(DataSource.toDataSource(uri("sun")), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
    }

    @Test
    public void seekBarAndLabelsFollowThePlayerAndSeek() throws InterruptedException {
        ShowMoreActivity page = open(0);
        page.findViewById(R.id.btnPlay).performClick();
        SeekBar seekBar = page.findViewById(R.id.seekBar);
        // The seek bar's maximum is the sound's length in ms.
        assertEquals(DURATION, seekBar.getMax());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        awaitText(page, R.id.elapsedTimeLabel, "1:05");
        // Remaining is 3,790,000 − 65,000 = 3,725,000 ms, or 1 hour 2 minutes 5 seconds, shown
        // with unpadded minutes as "1:2:05"; elapsed time under an hour is minutes and padded
        // seconds.
        assertEquals("1:2:05", text(page, R.id.remainingTimeLabel));
        assertEquals(65_000, seekBar.getProgress());

        // Calling the listener with fromUser true acts as a drag to 120 s, which seeks the player
        // there.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 120_000, true);
        assertPosition(120_000);
        // Fast forward adds 5,000 ms and fast back takes them off: 120,000 goes to 125,000 and
        // back.
        page.findViewById(R.id.btnFF).performClick();
        assertPosition(125_000);
        page.findViewById(R.id.btnFB).performClick();
        assertPosition(120_000);
    }

    /** Seeks complete on the main looper; the clock may move a few ms meanwhile. */
    private void assertPosition(int expected) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, player().getCurrentPosition(), 100);
    }

    @Test
    public void repeatTogglesLoopingAndTheEndResetsThePlayIcon() {
        ShowMoreActivity page = open(0);
        page.findViewById(R.id.btnPlay).performClick();

        // Each tap flips looping, shows a toast and swaps the repeat icon: white when looping is
        // on, black when it is off.
        page.findViewById(R.id.btnRep).performClick();
        assertTrue(player().isLooping());
        assertEquals("Looping is on", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_repeat_white, background(page, R.id.btnRep));
        page.findViewById(R.id.btnRep).performClick();
        assertFalse(player().isLooping());
        assertEquals("Looping is off", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_repeat_black, background(page, R.id.btnRep));

        // Running the clock one second past the end lets the non-looping sound complete, which
        // stops it and restores the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1000));
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_baseline_play_circle_outline, background(page, R.id.btnPlay));
    }

    @Test
    public void losingAudioFocusPausesAndPlayResumes() {
        ShowMoreActivity page = open(0);
        AudioManager audioManager = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // The page requests focus as it opens, before any play; the listener is taken from that
        // last request and called directly.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        page.findViewById(R.id.btnPlay).performClick();
        MediaPlayer apple = player();

        // Transient and full loss both pause the sound and start the blink, and play then resumes
        // the same player; the two 2 s runs give 4000 ms.
        for (int loss : new int[] {AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            focus.onAudioFocusChange(loss);
            assertEquals(R.drawable.ic_baseline_play_circle_outline, background(page, R.id.btnPlay));
            assertFalse(apple.isPlaying());
            assertTrue(ListenActivity.blink);
            page.findViewById(R.id.btnPlay).performClick();
            assertSame(apple, player());
            assertTrue(apple.isPlaying());
        }
        assertEquals(4000, apple.getCurrentPosition());

        page.findViewById(R.id.btnPlay).performClick();
        assertTrue(ListenActivity.paused);
        // Gaining focus while paused clears both flags but does not start the sound again.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(ListenActivity.paused);
        assertFalse(ListenActivity.blink);
        assertFalse(player().isPlaying());
    }

    @Test
    public void leavingThePageReleasesThePlayer() {
        ShowMoreActivity page = open(0);
        page.findViewById(R.id.btnPlay).performClick();
        MediaPlayer playing = player();
        // The page is removed from the list so the After step does not destroy it a second time;
        // destroying it releases the player to END and sets paused.
        pages.remove(0).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(ListenActivity.paused);
    }
}

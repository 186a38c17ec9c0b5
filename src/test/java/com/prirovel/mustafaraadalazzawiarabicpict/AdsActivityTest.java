/*
 * Checks AdsActivity's home screen: its banner sits alone in the ad container at the container's
 * width in dp, the start button opens GameActivity, and the activity's pause and resume reach the
 * banner that its adView field holds at that moment.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    /** A banner that records what reaches it. */
    static class RecordingAdView extends AdView {
        final List<String> calls = new ArrayList<>();

        RecordingAdView(Context context) {
            super(context);
        }

        @Override
        public void pause() {
            calls.add("pause");
        }

        @Override
        public void resume() {
            calls.add("resume");
        }
    }

    @Test
    public void homeScreenShowsBannerAndStartsGame() {
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).setup().visible();
        AdsActivity activity = controller.get();

        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertSame(activity.adView, container.getChildAt(0));
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner width is the container's pixel width over the screen density, cut to an int:
        // a 720 px container at density 2 gives 360 dp.
        assertEquals((int) (container.getWidth() / density), activity.adView.getAdSize().getWidth());

        activity.findViewById(R.id.start_game_btn).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The banner is swapped in after setup, so the logged calls show that pause and resume
        // read the field when they run rather than keeping the first banner.
        RecordingAdView banner = new RecordingAdView(activity);
        activity.adView = banner;
        controller.pause().resume();
        assertEquals(List.of("pause", "resume"), banner.calls);
        controller.pause().stop().destroy();
    }
}

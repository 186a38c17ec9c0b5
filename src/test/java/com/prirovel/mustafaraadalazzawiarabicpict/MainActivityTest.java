/*
 * Starts MainActivity and checks that each of its three rows shows its word's index, English word
 * and picture. It then taps the second row and reads back the intent that opens ShowMoreActivity
 * with that word's extras.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listShowsEveryWordAndTapOpensThatRowsPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        String[] english = {"Apple", "Cat", "Sun"};
        int[] pictures = {R.drawable.apple, R.drawable.cat, R.drawable.sun};
        for (int i = 0; i < 3; i++) {
            // Rows exist only after layout, which setup().visible() has run; adapter positions 0
            // to 2 hold words 1 to 3 in order.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.itemView.findViewById(R.id.indexTextView)).getText());
            assertEquals(english[i], ((TextView) row.itemView.findViewById(R.id.englishTextView)).getText());
            ImageView picture = row.itemView.findViewById(R.id.arabicImageView);
            // The shadow records which drawable resource made the picture, so the check compares
            // resource ids, not pixels.
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }

        // myFlag is static and other tests change it, so it is cleared first to show that the tap
        // itself sets it.
        MainActivity.myFlag = false;
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowMoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.cat, intent.getIntExtra("id_one", 0));
        assertEquals("2", intent.getStringExtra("id_two"));
        assertEquals("Cat", intent.getStringExtra("id_three"));
        // The page address is the asset folder URL plus the row's name and ".html"; the bare name
        // goes in CLICKED_POSITION.
        assertEquals("file:///android_asset/cat.html", intent.getStringExtra("html"));
        assertEquals("cat", intent.getStringExtra("CLICKED_POSITION"));
        assertTrue(MainActivity.myFlag);
        controller.pause().stop().destroy();
    }
}

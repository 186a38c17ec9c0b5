/*
 * Starts ListenActivity and checks that its list holds three words, that the first and third rows
 * show index, English and Arabic in their own views, and the adapter's item text for the second
 * word.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachWordsIndexEnglishAndArabic() {
        // visible() attaches and lays out the window; without it the ListView has no child rows
        // for getChildAt to return.
        ListenActivity activity = Robolectric.buildActivity(ListenActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());

        View first = list.getChildAt(0);
        assertEquals("1", text(first, R.id.IndexTextView));
        assertEquals("Apple", text(first, R.id.englishTextView));
        assertEquals("تفاحة", text(first, R.id.arabicTextView));
        View third = list.getChildAt(2);
        assertEquals("3", text(third, R.id.IndexTextView));
        assertEquals("Sun", text(third, R.id.englishTextView));
        assertEquals("شمس", text(third, R.id.arabicTextView));

        // An item joins the index and English word with one space, and the English and Arabic
        // words with three.
        assertEquals("2 Cat   قطة", list.getAdapter().getItem(1));
        activity.finish();
    }
}

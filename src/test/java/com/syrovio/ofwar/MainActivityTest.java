/*
 * Builds MainActivity for each test and checks the chapter list rows, the intent a row tap starts,
 * and the rule that back only closes the app when pressed twice within two seconds.
 */
package com.syrovio.ofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own freshly set-up
     * activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheChaptersAndTappingOneOpensIt() {
        // The toolbar title is empty; chapter names appear only in the rows.
        assertEquals("", ((Toolbar) main.findViewById(R.id.my_toolbar)).getTitle().toString());
        ListView listView = main.findViewById(R.id.listView);
        // Calling getView with a null convertView inflates a new row straight from the adapter,
        // without relying on laid-out children.
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("始計", text(first, R.id.textViewKanji));
        assertEquals("1 Laying Plans", text(first, R.id.text1));
        assertEquals("Shǐ Jì", text(first, R.id.text2));
        View last = listView.getAdapter().getView(12, null, listView);
        assertEquals("用間", text(last, R.id.textViewKanji));
        assertEquals("13 The Use of Spies", text(last, R.id.text1));
        assertEquals("Yòng Jiàn", text(last, R.id.text2));

        shadowOf(listView).performItemClick(12);
        Intent chapter = shadowOf(main).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), chapter.getComponent().getClassName());
        // The extra carries the row index as a String, "12" for the thirteenth row.
        assertEquals("12", chapter.getStringExtra(MainActivity.EXTRA_MESSAGE));
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws InterruptedException {
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // After the first press's two-second window has passed, this press warns again, making 2
        // toasts, and the press after it falls inside the new window.
        Thread.sleep(2500); // Passados os 2 s, o back volta a só avisar.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

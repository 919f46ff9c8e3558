/*
 * Drives ChapterActivity through Robolectric the way a user reaches it, by building MainActivity,
 * clicking a list row and starting the chapter from the intent that click queued. The tests check
 * each chapter's title and text, back and up navigation together with the InterstitialAd counters,
 * and the toolbar search's highlights and toasts. InterstitialAd.fill and shown are static, so
 * every test shares them until the @After method resets them.
 */
package com.syrovio.ofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

    @After
    public void semAnuncio() {
        // Reset after each test because these fields are static: a test that turned fill on would
        // otherwise make later tests load an ad, and shown would keep counting across tests.
        InterstitialAd.fill = false;
        InterstitialAd.shown = 0;
    }

    // Abre o capítulo da linha tocada na lista, com o intent que a MainActivity faz.
    private static ChapterActivity open(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = main.findViewById(R.id.listView);
        // The click makes MainActivity queue an intent, and getNextStartedActivity hands that same
        // intent, with its row-index extra, to the chapter being built.
        shadowOf(listView).performItemClick(row);
        return Robolectric.buildActivity(ChapterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static int highlights(ChapterActivity chapter) {
        Spanned text = (Spanned) chapter.livroView.getText();
        // Counts the BackgroundColorSpan objects over the whole text, which is how many matches
        // the search marked; the cast assumes livroView holds Spanned text.
        return text.getSpans(0, text.length(), BackgroundColorSpan.class).length;
    }

    private static void submit(SearchView searchView, String query, String toast) {
        // Passing true submits the query, which is what raises the toast read on the next line.
        searchView.setQuery(query, true);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chaptersShowTheirOwnFileAndTitle() {
        ChapterActivity first = open(0);
        assertEquals("Laying Plans", first.toolBar.getTitle().toString());
        assertTrue(first.livroView.getText().toString().contains("War is a grave matter for the state"));
        assertTrue(first.livroView.isTextSelectable());

        // Row 12 is the last of the 13 chapters.
        ChapterActivity last = open(12);
        assertEquals("The Use of Spies", last.toolBar.getTitle().toString());
        assertTrue(last.livroView.getText().toString().contains("There are five kinds of spies"));
    }

    @Test
    public void backClosesAndUpShowsALoadedAdFirst() {
        ChapterActivity chapter = open(3);
        // With fill still false no ad is loaded, so back must finish the activity while shown
        // stays 0.
        chapter.onBackPressed();
        assertTrue(chapter.isFinishing());
        assertEquals(0, InterstitialAd.shown);

        InterstitialAd.fill = true;
        chapter = open(3);
        // The up arrow is found as the toolbar's ImageButton child.
        for (int i = 0; i < chapter.toolBar.getChildCount(); i++) {
            if (chapter.toolBar.getChildAt(i) instanceof ImageButton) {
                chapter.toolBar.getChildAt(i).performClick(); // A seta para cima.
            }
        }
        // InterstitialAd.show raises shown only when an ad is loaded, so 1 means the up press
        // displayed the ad before finishing.
        assertEquals(1, InterstitialAd.shown);
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void searchHighlightsCountsAndWalksTheMatches() {
        ChapterActivity chapter = open(0);
        SearchView searchView = (SearchView) chapter.toolBar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the same query again steps through the matches: "Found: 3", then "2 of 3", "3
        // of 3", and back to "1 of 3". The mixed-case "wAR" still matches 3 times, so the search
        // ignores case.
        submit(searchView, "wAR", "Found: 3");
        assertEquals(3, highlights(chapter));
        submit(searchView, "wAR", "2 of 3");
        submit(searchView, "wAR", "3 of 3");
        submit(searchView, "wAR", "1 of 3");
        assertEquals(3, highlights(chapter));

        // Passing false changes the text without submitting; the edited query clears all
        // highlights.
        searchView.setQuery("wA", false);
        assertEquals(0, highlights(chapter));

        // A query with no match reports "Found: 0" and leaves no spans.
        submit(searchView, "cavalry", "Found: 0");
        assertEquals(0, highlights(chapter));
    }
}

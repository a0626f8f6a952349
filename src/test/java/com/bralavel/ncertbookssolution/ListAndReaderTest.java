package com.bralavel.ncertbookssolution;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListAdapter;

import com.bralavel.ncertbookssolution.utill.PDFZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAndReaderTest extends AppTest {

    /** Home, then the tile's list, loaded. */
    private static ListClassActivity openTile(int tile) throws Exception {
        Activity home = startApp();
        home.findViewById(tile).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return open(home, ListClassActivity.class);
    }

    private static List<String> names(ListClassActivity list) throws Exception {
        waitUntil(() -> list.listView.getAdapter() != null);
        ListAdapter adapter = list.listView.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(adapter.getItem(i).toString());
        return names;
    }

    /** Home, RD Sharma, Class 11: a list of two chapters. */
    private static ListSubjectActivity openChapters() throws Exception {
        ListClassActivity classes = openTile(R.id.ivRDSharma);
        assertEquals(asList("Class 11", "Class 12"), names(classes));
        classes.listView.performItemClick(null, 0, 0);
        ListSubjectActivity chapters = open(classes, ListSubjectActivity.class);
        assertEquals("791", chapters.getIntent().getStringExtra("cid"));
        assertEquals("sub", chapters.getIntent().getStringExtra("type"));
        assertEquals("1", chapters.getIntent().getStringExtra("limit"));
        return chapters;
    }

    @Test
    public void listsLoadFromTheServerAndOpenEachOther() throws Exception {
        assertEquals(asList("Chapter 1 Sets", "Chapter 2 Relations"), names(openChapters()));
    }

    @Test
    public void aListTheServerDoesNotHaveEndsInAToast() throws Exception {
        ListClassActivity list = openTile(R.id.ivHCVerma);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to load the list", ShadowToast.getTextOfLatestToast());
        assertNull(list.listView.getAdapter());
    }

    @Test
    public void chapterOpensItsPdfOnePagePerPagerPage() throws Exception {
        ListSubjectActivity chapters = openChapters();
        names(chapters);
        chapters.listView.performItemClick(null, 0, 0);
        PDFViewActivity reader = open(chapters, PDFViewActivity.class);
        assertEquals("http://127.0.0.1:8080/files/chapter1.pdf", reader.getIntent().getStringExtra("link"));
        waitUntil(() -> reader.viewPager.getChildCount() == 2);
        assertEquals(2, reader.viewPager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            PDFZoomImageView page = reader.viewPager.getChildAt(i).findViewById(R.id.image);
            Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
            assertEquals(300, bitmap.getWidth());
            assertEquals(400, bitmap.getHeight());
            assertEquals(Color.WHITE, bitmap.getPixel(150, 200));
        }
    }

    @Test
    public void chapterWhosePdfCannotBeDownloadedEndsInAToast() throws Exception {
        ListSubjectActivity chapters = openChapters();
        names(chapters);
        chapters.listView.performItemClick(null, 1, 1);
        PDFViewActivity reader = open(chapters, PDFViewActivity.class);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to open the book", ShadowToast.getTextOfLatestToast());
        assertNull(reader.viewPager.getAdapter());
    }
}

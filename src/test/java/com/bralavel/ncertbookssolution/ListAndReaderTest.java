package com.bralavel.ncertbookssolution;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.bralavel.ncertbookssolution.utill.PDFZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAndReaderTest extends AppTest {

    /** Home, then the tile's list, loaded. */
    private static ListClassActivity openTile(int tile) throws Exception {
        Activity home = startApp();
        tap(home, tile);
        return open(home, ListClassActivity.class);
    }

    private static List<String> names(ListClassActivity list) throws Exception {
        // LoadList sets the adapter only after a successful load, so its appearance marks the end
        // of that load.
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
        // Calls onItemClick for position 0; that entry has an "id" and no "link", so a subject
        // list opens.
        classes.listView.performItemClick(null, 0, 0);
        ListSubjectActivity chapters = open(classes, ListSubjectActivity.class);
        // The cid comes from the tapped entry's "id", while type and limit carry over from the
        // class list's own extras.
        assertEquals("791", chapters.getIntent().getStringExtra("cid"));
        assertEquals("sub", chapters.getIntent().getStringExtra("type"));
        assertEquals("1", chapters.getIntent().getStringExtra("limit"));
        return chapters;
    }

    /** The reader of the chapter at this position in openChapters' list. */
    private static PDFViewActivity openChapter(int position) throws Exception {
        ListSubjectActivity chapters = openChapters();
        assertEquals(2, names(chapters).size());
        // Position 0 leads to a PDF that downloads, and position 1 to one that cannot be fetched.
        chapters.listView.performItemClick(null, position, position);
        return open(chapters, PDFViewActivity.class);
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
        PDFViewActivity reader = openChapter(0);
        assertEquals("http://127.0.0.1:8080/files/chapter1.pdf", reader.getIntent().getStringExtra("link"));
        // With its default offscreen limit of one, the pager holds child views for the shown page
        // and the next one, so a two-page book gives two children.
        waitUntil(() -> reader.viewPager.getChildCount() == 2);
        assertEquals(2, reader.viewPager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            PDFZoomImageView page = reader.viewPager.getChildAt(i).findViewById(R.id.image);
            Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
            assertEquals(300, bitmap.getWidth());
            assertEquals(400, bitmap.getHeight());
            // The centre pixel is white, which the white fill in showPage gives wherever the page
            // draws nothing.
            assertEquals(Color.WHITE, bitmap.getPixel(150, 200));
        }
    }

    @Test
    public void pinchZoomsAPageUpToFourTimesItsFittedSize() throws Exception {
        PDFViewActivity reader = openChapter(0);
        waitUntil(() -> reader.viewPager.getChildCount() == 2);
        PDFZoomImageView page = reader.viewPager.getChildAt(0).findViewById(R.id.image);
        // Read before any pinch, while the image matrix is still the one the fitted scale type
        // set.
        float fitted = scale(page);
        page.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 140));
        // The second finger's pointer index is shifted into the action, giving a pointer-down for
        // index 1.
        page.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 180));
        // Fingers spread apart until the picture would be over four times its fitted size.
        for (int spread = 60; spread <= 600; spread += 30)
            page.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 160 - spread, 160 + spread));
        // The fingers start 40 apart and end 1200 apart, a thirty-fold spread. Because the total
        // zoom is clamped at 4, the matrix scale ends at 4 times its fitted value.
        assertEquals(4 * fitted, scale(page), 0.001f);
    }

    private static float scale(PDFZoomImageView page) {
        // postScale scales both axes by the same step, so the x scale alone gives the zoom.
        float[] values = new float[9];
        page.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A touch event of one finger at each x, all at y 200. */
    private static MotionEvent fingers(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids match the array indexes, so each finger keeps the same id in every event
            // built here.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        // The zeros and ones are meta state, button state, x and y precision, device id, edge
        // flags, source and flags, in that order.
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void chapterWhosePdfCannotBeDownloadedEndsInAToast() throws Exception {
        PDFViewActivity reader = openChapter(1);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to open the book", ShadowToast.getTextOfLatestToast());
        // The download failed, so no adapter was ever set on the pager.
        assertNull(reader.viewPager.getAdapter());
    }
}

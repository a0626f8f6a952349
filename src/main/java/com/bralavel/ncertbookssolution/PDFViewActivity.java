/*
 * Downloads the PDF named by the "link" extra into a cache file on a background task and opens a
 * PdfRenderer on it. The page count is then handed to PDFAdapter on the ViewPager. PDFAdapter
 * calls showPage through IShowPage for each page it needs, so renderer is set before the adapter
 * is. onDestroy closes the renderer once it exists.
 */
package com.bralavel.ncertbookssolution;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bralavel.ncertbookssolution.utill.IShowPage;
import com.bralavel.ncertbookssolution.utill.PDFAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The PDF reader: downloads the PDF at the "link" extra into the cache, then shows it one page per
 * ViewPager page, each rendered by PdfRenderer when PDFAdapter asks for it.
 */
public class PDFViewActivity extends AppCompatActivity implements IShowPage {
    ViewPager viewPager;
    PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        viewPager = findViewById(R.id.pager);
        new OpenPdf().execute(getIntent().getStringExtra("link"));
    }

    @Override
    public Bitmap showPage(int position) {
        // The renderer holds one page open at a time, so each page is closed once drawn.
        PdfRenderer.Page page = renderer.openPage(position);
        // The bitmap takes the page's own size, so a 300 by 400 page gives a 300 by 400 bitmap. A
        // new bitmap starts transparent, so the white fill shows wherever the page draws nothing.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null)
            renderer.close();
    }

    class OpenPdf extends AsyncTask<String, Void, PdfRenderer> {

        @Override
        protected PdfRenderer doInBackground(String... link) {
            // Every open writes the same cache file, replacing the previous book.
            File file = new File(getCacheDir(), "book.pdf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(ListClassActivity.fetch(link[0]));
                // The renderer reads the file through its own read-only descriptor, opened only
                // after the whole body has been written.
                return new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (IOException e) {
                Log.e("warning", "Error opening the book", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(PdfRenderer result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(PDFViewActivity.this, "Unable to open the book", Toast.LENGTH_LONG).show();
                return;
            }
            renderer = result;
            viewPager.setAdapter(new PDFAdapter(PDFViewActivity.this, PDFViewActivity.this, renderer.getPageCount()));
        }
    }
}

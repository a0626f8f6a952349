package com.bralavel.ncertbookssolution.utill;

import android.graphics.Bitmap;

/**
 * Source of rendered page bitmaps for PDFAdapter.
 */
public interface IShowPage {
    /**
     * id is a zero-based pager position.
     */
    Bitmap showPage(int id);
}

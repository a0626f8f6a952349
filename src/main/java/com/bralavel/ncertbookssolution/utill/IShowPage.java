package com.bralavel.ncertbookssolution.utill;

import android.graphics.Bitmap;

/**
 * Source of rendered page bitmaps for PDFAdapter.
 */
public interface IShowPage {
    /**
     * position is zero-based, as in the pager.
     */
    Bitmap showPage(int position);
}

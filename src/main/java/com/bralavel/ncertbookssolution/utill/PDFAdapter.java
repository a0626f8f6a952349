/*
 * Gives a ViewPager one page view per position, fetching each page's bitmap from the IShowPage
 * listener when the pager creates that page. The adapter does no rendering itself, and page_count
 * alone sets how many pages the pager offers.
 */
package com.bralavel.ncertbookssolution.utill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bralavel.ncertbookssolution.R;

public class PDFAdapter extends PagerAdapter {
    private Context context;
    private IShowPage listener;
    private int page_count;
    public PDFAdapter(Context context, IShowPage listener, int page_count) {
        this.context = context;
        this.listener = listener;
        this.page_count = page_count;
    }

    @Override
    public int getCount() {
        return page_count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.each_page,container,false);
        PDFZoomImageView imgView = viewLayout.findViewById(R.id.image);
        imgView.setImageBitmap(listener.showPage(position));
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of each_page to be a LinearLayout. instantiateItem
        // returns that root as the page key, which is also why isViewFromObject can compare by
        // identity.
        container.removeView((LinearLayout)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

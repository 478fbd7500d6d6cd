/*
 * Applies a ViewPager2 page transformer while pages scroll, giving each attached page its offset
 * from the current page. The transformer is set through the public field and may be null, in which
 * case scrolling does nothing.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class ParallaxPageListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayoutManager layoutManager;
    public ViewPager2.PageTransformer pageTransformer;

    public ParallaxPageListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageTransformer != null) {
            float positionOffsetForScroll = -positionOffset;
            for (int i = 0; i < this.layoutManager.getChildCount(); i++) {
                View view = this.layoutManager.getChildAt(i);
                if (view != null) {
                    // The offset is the child's adapter position minus position, minus
                    // positionOffset. Example: position 2 scrolled 0.25 toward the next page gives
                    // the page at 3 an offset of 0.75 and the page at 2 an offset of -0.25.
                    this.pageTransformer.transformPage(view,
                            ((float) (this.layoutManager.getPosition(view) - position)) + positionOffsetForScroll);
                } else {
                    // A null child within the reported child count raises IllegalStateException,
                    // with the index and the count in its message.
                    throw new IllegalStateException(String.format(Locale.US, StringCodec.decode(""), Integer.valueOf(i), Integer.valueOf(this.layoutManager.getChildCount())));
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

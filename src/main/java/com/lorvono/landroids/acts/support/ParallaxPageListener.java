package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class ParallaxPageListener extends ViewPager2.e {
    public final LinearLayoutManager layoutManager;
    public ViewPager2.g pageTransformer;

    public ParallaxPageListener(LinearLayoutManager layoutManager2) {
        this.layoutManager = layoutManager2;
    }

    @Override
    public void Ђ(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageTransformer != null) {
            float positionOffsetForScroll = -positionOffset;
            for (int i = 0; i < this.layoutManager.ᱵ(); i++) {
                View view = this.layoutManager.ㄘ(i);
                if (view != null) {
                    this.pageTransformer.ೞ(view,
                            ((float) (this.layoutManager.䆩(view) - position)) + positionOffsetForScroll);
                } else {
                    throw new IllegalStateException(String.format(Locale.US, StringCodec.decode(""), Integer.valueOf(i), Integer.valueOf(this.layoutManager.ᱵ())));
                }
            }
        }
    }

    @Override
    public void ೞ(int position) {
    }

    @Override
    public void 䅔(int state) {
    }
}

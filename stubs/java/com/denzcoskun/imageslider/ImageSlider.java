// Stand-in for ImageSlider (com.github.denzcoskun:ImageSlideshow), not served here: a view holding
// a ViewPager that pages the images, animated by the library's page transformers the app holds
// (app.pagetransform.StylePageTransformer kinds 3-15, ZOOM_OUT its default), and advances every
// second with the library's update runnable the app holds (app.ui.TaskRunnable's default branch).
package com.denzcoskun.imageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import animation.SlideAnimation;
import app.pagetransform.StylePageTransformer;
import app.ui.TaskRunnable;
import image.ImageItem;

public class ImageSlider extends RelativeLayout {
    /**
     * Fixed here; the library lets the delay and period be set.
     */
    private static final long DELAY_MS = 1000L;
    private static final long PERIOD_MS = 1000L;

    /** The pager showing the slides. */
    public ViewPager b;
    /** The page the next advance shows. */
    public int u;
    /** The number of slides. */
    public int v;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable update = new TaskRunnable(4, this);
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            update.run();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public ImageSlider(Context context) {
        this(context, null);
    }

    /**
     * Passes attrs only to RelativeLayout, so none of the library's own XML attributes, such as
     * auto cycling or the period, take effect.
     */
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new ViewPager(context);
        b.setId(View.generateViewId());
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Draws no indicator dots under the pager, unlike the library.
     */
    public void setImageList(List<ImageItem> imageList) {
        b.setAdapter(new SlideAdapter(new ArrayList<ImageItem>(imageList)));
        v = imageList.size();
        if (!imageList.isEmpty()) {
            startSliding();
        }
    }

    public void setSlideAnimation(SlideAnimation animation) {
        int style;
        switch (animation) {
            case BACKGROUND_TO_FOREGROUND: style = 3; break;
            case CUBE_IN: style = 4; break;
            case CUBE_OUT: style = 5; break;
            case DEPTH_SLIDE: style = 6; break;
            case FIDGET_SPINNER: style = 7; break;
            case FLIP_HORIZONTAL: style = 8; break;
            case FLIP_VERTICAL: style = 9; break;
            case FOREGROUND_TO_BACKGROUND: style = 10; break;
            case GATE: style = 11; break;
            case ROTATE_DOWN: style = 12; break;
            case ROTATE_UP: style = 13; break;
            case TOSS: style = 14; break;
            case ZOOM_IN: style = 15; break;
            default: style = 16; break;
        }
        b.setPageTransformer(true, new StylePageTransformer(style));
    }

    private void startSliding() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (v > 0) {
            startSliding();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private static final class SlideAdapter extends PagerAdapter {
        private final List<ImageItem> images;

        SlideAdapter(List<ImageItem> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Sets each image only from a resource id; the library can also load images from URLs.
            imageView.setImageResource(images.get(position).imagePath);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Animates ViewPager pages as they scroll, choosing one effect by the style fixed at construction.
 * ViewPager calls transformPage for each attached page with its offset from the current page: 0 is
 * centered, -1 is one page left and 1 is one page right. Each case sets scale, pivot, rotation,
 * translation, alpha or visibility from that offset. Cases that set translationX to
 * -position*width cancel the slide, so pages stack in place. Styles 3 to 15 have their own cases,
 * and any other value gets the default zoom-out.
 */
package app.pagetransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class StylePageTransformer implements ViewPager.PageTransformer, YoutubePlayerView.YouTubeListener {
    /**
     * Final, so an instance applies the same effect on every call.
     */
    public final int style;

    public StylePageTransformer(int style) {
        this.style = style;
    }

    @Override
    public void transformPage(View page, float position) {
        switch (style) {
            case 3: {
                float heightFloat = page.getHeight() ;
                float widthFloat = page.getWidth();

                // Left pages keep full size, while a right page shrinks toward the edge: position
                // 0.25 gives 0.75. Past 1 the value grows back and reaches 1 at position 2.
                float scaleFactor = Math.min(position < 0 ? 1f : Math.abs(1f - position), 1f);

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(widthFloat * 0.5f);
                page.setPivotY( heightFloat * 0.5f);
                // With width 1000, position -0.5 adds -500 to the normal slide, and position 0.5
                // pulls the page back by 125.
                page.setTranslationX(position < 0 ? widthFloat * position : -widthFloat * position * 0.25f);
                break;
            }

            case 4:
                // Each page pivots on its edge nearest the center page, at the top. Position 0.5
                // turns it -45 degrees about its left edge.
                page.setPivotX(position > 0 ? 0 :page.getWidth());
                page.setPivotY(0);
                page.setRotationY(-90f * position);
                break;

            case 5:
                // Uses the same edge pivots as style 4, but centered vertically and with the
                // rotation sign reversed. Position -0.5 gives -45 degrees about the right edge.
                page.setPivotX(position < 0 ? (float)page.getWidth() : 0f);
                page.setPivotY((float)page.getHeight() * 0.5f);
                page.setRotationY(90f * position);
                break;

            case 6:
                float pageWidth2 = (float) page.getWidth();

                if(position < -1){ // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                }else if(position <= 0) { // [-1,0]
                    // Use the default slide transition when moving to the left page
                    page.setAlpha(1);
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);

                }else if(position <= 1) { // (0,1]
                    // Fade the page out.
                    page.setAlpha(1 - position);

                    // Counteract the default slide transition
                    page.setTranslationX(pageWidth2 * -position);

                    // Scale the page down (between MIN_SCALE and 1)
                    float MIN_SCALE = 0.75f;
                    // Position 0.5 gives 0.75 + 0.25*0.5 = 0.875, with alpha 0.5 and a shift of
                    // half the width.
                    float scaleFactor2 = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                    page.setScaleX(scaleFactor2);
                    page.setScaleY(scaleFactor2);

                }else{ // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
                break;

            case 7:
                page.setTranslationX(-position*page.getWidth());
                // Only pages within half a page of center are shown. At exactly 0.5, visibility
                // keeps its last value.
                if (Math.abs(position) < .5) {
                    page.setVisibility(View.VISIBLE);
                    page.setScaleX(1 - Math.abs(position));
                    page.setScaleY(1 - Math.abs(position));
                } else if (Math.abs(position)>.5)
                    page.setVisibility(View.GONE);

                if( position < -1){ // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                }else if(position <= 0) { // [-1,0]
                    page.setAlpha(1);
                    // The seventh power keeps the spin slow near center and fast near the edge:
                    // 0.5 gives 36000/128 = 281.25 degrees. Right pages spin the other way.
                    page.setRotation(Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*36000);
                }else if(position <= 1) { // (0,1]
                    page.setAlpha(1);
                    page.setRotation(Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*Math.abs(position)*-36000);
                }else{ // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }

                break;

            case 8:
                // Pages are hidden once they turn past edge-on, that is, when |position| is above
                // 0.5; position 0.25 gives 45 degrees. Style 9 does the same about the horizontal
                // axis with the sign reversed.
                float rotation = 180 * position;
                if (rotation > 90f || rotation < -90f) {
                    page.setAlpha(0);
                } else {
                    page.setAlpha(1);
                }
                page.setPivotX(page.getWidth() * 0.5f);
                page.setPivotY(page.getHeight() * 0.5f);
                page.setRotationY(rotation);
                break;

            case 9:
                float rotation2 = -180 * position;
                if (rotation2 > 90f || rotation2 < -90f) {
                    page.setAlpha(0);
                } else {
                    page.setAlpha(1);
                }
                page.setPivotX(page.getWidth() * 0.5f);
                page.setPivotY(page.getHeight() * 0.5f);
                page.setRotationX(rotation2);
                break;

            case 10: {
                float heightFloat = page.getHeight() ;
                float widthFloat = page.getWidth();

                // Mirrors style 3: right pages keep full size and left ones shrink, so -0.25 gives
                // 0.75. With width 1000, position -0.5 is held back by 125.
                float scaleFactor = Math.min(position > 0 ? 1f : Math.abs(position + 1f), 1f);

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(widthFloat * 0.5f);
                page.setPivotY( heightFloat * 0.5f);
                page.setTranslationX(position > 0 ? widthFloat * position : -widthFloat * position * 0.25f);
                break;
            }

            case 11:
                // Counteract the default slide transition
                page.setTranslationX(-position*page.getWidth());
                if(position < -1){ // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                }else if(position <= 0) { // [-1,0]
                    page.setAlpha(1);
                    // Left pages hinge on their left edge and right pages on their right edge,
                    // reaching 90 degrees one page away. Position -0.5 gives 45 degrees.
                    page.setPivotX(0);
                    page.setRotationY(Math.abs(position) * 90);
                }else if(position <= 1) { // (0,1]
                    page.setAlpha(1);
                    page.setPivotX(page.getWidth());
                    page.setRotationY(Math.abs(position) * -90);
                }else{ // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
                break;

            case 12:
                page.setPivotX(page.getWidth() *0.5f);
                page.setPivotY(0);
                // Keeps the normal slide and swings the page from its top center; position 1 gives
                // -15 degrees.
                page.setTranslationX(0);
                page.setRotation(-15f * position);
                break;
            case 13:
                final int width = page.getWidth();
                final int height = page.getHeight();
                page.setPivotX(width * .5f);
                page.setPivotY(height);
                // The factors net to +18.75 about the bottom center, which is the opposite sense
                // to style 12.
                page.setRotation(position * -15f * -1.25f);
                break;

            case 14:
                page.setTranslationX(-position*page.getWidth());

                page.setCameraDistance(20000);

                if(position < .5 && position > -.5) {
                    page.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE keeps the page's layout space, unlike GONE in style 7.
                    page.setVisibility(View.INVISIBLE);
                }

                if(position < -1){
                    page.setAlpha(0);
                }else if(position <= 0){
                    page.setAlpha(1);
                    page.setScaleX(Math.max(.4f, 1 - Math.abs(position)));
                    page.setScaleY(Math.max(.4f, 1 - Math.abs(position)));

                    // At center this is 2160 degrees, six full turns, so the page looks flat. At
                    // -0.25 it is 1890 degrees, while the page rises 250 pixels and scales to
                    // 0.75; the scale never drops below 0.4.
                    page.setRotationX((1 - Math.abs(position) + 1) * 1080);

                    page.setTranslationY(-1000 * Math.abs(position));
                }else if(position <= 1){
                    page.setAlpha(1);
                    page.setScaleX(Math.max(.4f, 1 - Math.abs(position)));
                    page.setScaleY(Math.max(.4f, 1 - Math.abs(position)));

                    page.setRotationX((1 - Math.abs(position) + 1) * -1080);

                    page.setTranslationY(-1000* Math.abs(position));
                }

                else{
                    page.setAlpha(0);
                }
                break;

            case 15:
                // Both sides scale by distance from center, so -0.25 and 0.25 both give 0.75.
                // Alpha then becomes 2 minus that scale, 1.25 here, and it is 0 beyond one page.
                float yScale = position < 0 ?  position + 1f : Math.abs(1f - position);

                page.setScaleX(yScale);
                page.setScaleY(yScale);
                page.setPivotX(page.getWidth() * .5f);
                page.setPivotY(page.getHeight() * .5f);
                page.setAlpha((position < -1f || position > 1f) ? 0f : 1f - (yScale - 1f));
                break;

            default:
                final int width1 = page.getWidth();
                final int height1 = page.getHeight();
                final float SCALE_MAX_IMAGE = 0.85f;

                if (position < -1) {
                    page.setAlpha(0);
                } else if (position <= 1) {
                    // Scale falls from 1 at center to a floor of 0.85 once |position| reaches
                    // 0.15.
                    final float scaleFactor = Math.max(SCALE_MAX_IMAGE,
                            1 - Math.abs(position));
                    // The shift is horzMargin - vertMargin/2, rightward for left pages and
                    // leftward for right ones. With width 1000, height 2000 and scale 0.85, that
                    // is 75 - 75 = 0.
                    final float vertMargin = height1 * (1 - scaleFactor) / 2;
                    final float horzMargin = width1 * (1 - scaleFactor) / 2;

                    if (position < 0) {
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                    // Maps scale 0.85..1 onto alpha 0.5..1, so 0.9 gives 0.5 + (0.05/0.15)*0.5 ≈
                    // 0.667.
                    page.setAlpha(0.5f + (((scaleFactor - SCALE_MAX_IMAGE) / (1 - SCALE_MAX_IMAGE)) * (1 - 0.5f)));
                } else {
                    page.setAlpha(0);
                }
                break;
        }

    }

    @Override
    public String toString() {
        // Both branches return Object's default text, so style never affects it.
        switch (this.style) {
            case 0:
                return super.toString();

            default:
                return super.toString();
        }
    }
}

/*
 * Exposes the settings of a single-value slider built on BaseSlider: thumb, tick, track, halo,
 * label and value range, all kept in fields the base class owns. Several setters compare the new
 * value with the stored one and return without side effects when they match. Resource-id setters
 * resolve a dimension, color or drawable through the view's resources and forward to the plain
 * setter. The value itself lives in the base class's value list, which this class reads at entry 0
 * and replaces with a single entry.
 */
package com.google.android.material.slider;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

/**
 * {@link Slider} is a seekbar-like UI component that lets the user select a value by sliding along the track.
 */
public class Slider extends BaseSlider<Slider, Slider.OnChangeListener, Slider.OnSliderTouchListener> {

    public interface OnChangeListener extends BaseOnChangeListener<Slider> {}

    public interface OnSliderTouchListener extends BaseOnSliderTouchListener<Slider> {}

    public float getThumbElevation() {
        throw null;
    }

    @Px
    public int getThumbHeight() {
        return w;
    }

    @Px
    public int getThumbWidth() {
        return v;
    }

    @Px
    @Override
    public int getThumbRadius() {
        // Derived as half the thumb width using integer division, so a width of 21 gives 10; the
        // thumb height plays no part.
        return v / 2;
    }

    @Px
    public int getTrackSidePadding() {
        // Returns 0 whatever the thumb or halo size is.
        return 0;
    }

    @Px
    public int getTickActiveRadius() {
        return P;
    }

    @Px
    public int getTickInactiveRadius() {
        return Q;
    }

    public int getLabelBehavior() {
        return t;
    }

    public float getStepSize() {
        return M;
    }

    @Px
    public int getTrackHeight() {
        return u;
    }

    @Px
    public int getTrackWidth() {
        return R;
    }

    public int getTrackStopIndicatorSize() {
        return B;
    }

    @Px
    public int getHaloRadius() {
        return x;
    }

    @NonNull
    public ColorStateList getHaloTintList() {
        return U;
    }

    public int getTrackInsideCornerSize() {
        return C;
    }

    public void setLabelFormatter(@Nullable LabelFormatter formatter) {
        // Stored as given, null included, and no redraw is requested here.
        F = formatter;
    }

    public void setThumbElevation(float elevation) {
        throw null;
    }

    public void setThumbElevationResource(@DimenRes int elevationResId) {
        // Uses getDimension, which keeps the fractional value because elevation is a float; the
        // size setters below use getDimensionPixelSize, which converts to whole pixels.
        setThumbElevation(getResources().getDimension(elevationResId));
    }

    public void setThumbRadiusResource(@DimenRes int radiusResId) {
        setThumbRadius(getResources().getDimensionPixelSize(radiusResId));
    }

    public void setThumbHeightResource(@DimenRes int heightResId) {
        setThumbHeight(getResources().getDimensionPixelSize(heightResId));
    }

    public void setThumbWidthResource(@DimenRes int widthResId) {
        setThumbWidth(getResources().getDimensionPixelSize(widthResId));
    }

    public void setTickActiveRadius(@IntRange(from = 0) @Px int radius) {
        if (P != radius) {
            P = radius;
            throw null;
        }
    }

    public void setTickInactiveRadius(@IntRange(from = 0) @Px int radius) {
        if (Q != radius) {
            Q = radius;
            throw null;
        }
    }

    public void setLabelBehavior(int labelBehavior) {
        // Only when the behavior actually changes does this request a new layout pass rather than
        // just a redraw.
        if (this.t != labelBehavior) {
            this.t = labelBehavior;
            requestLayout();
        }
    }

    public void setTrackHeight(@IntRange(from = 0) @Px int trackHeight) {
        if (this.u != trackHeight) {
            this.u = trackHeight;
            throw null;
        }
    }

    public void setTrackStopIndicatorSize(@Px int trackStopIndicatorSize) {
        if (this.B != trackStopIndicatorSize) {
            this.B = trackStopIndicatorSize;
            throw null;
        }
    }

    public void setTrackInsideCornerSize(@Px int trackInsideCornerSize) {
        if (this.C != trackInsideCornerSize) {
            this.C = trackInsideCornerSize;
            // Schedules only a redraw, with invalidate(), which belongs on the UI thread, unlike
            // the postInvalidate used by the value-range setters.
            invalidate();
        }
    }

    public ColorStateList getThumbStrokeColor() {
        throw null;
    }

    public void setThumbStrokeColor(@Nullable ColorStateList stroke) {
        throw null;
    }

    public void setThumbStrokeWidth(float strokeWidth) {
        throw null;
    }

    public float getThumbStrokeWidth() {
        throw null;
    }

    public void setThumbStrokeColorResource(@ColorRes int thumbStrokeColorResourceId) {
        // A resource id of 0 is ignored, so passing 0 leaves the stroke color unchanged.
        if (thumbStrokeColorResourceId != 0) {
            setThumbStrokeColor(ContextCompat.getColorStateList(getContext(), thumbStrokeColorResourceId));
        }
    }

    public void setThumbStrokeWidthResource(@DimenRes int thumbStrokeWidthResourceId) {
        // As with the color, an id of 0 leaves the stroke width untouched.
        if (thumbStrokeWidthResourceId != 0) {
            setThumbStrokeWidth(getResources().getDimension(thumbStrokeWidthResourceId));
        }
    }

    public float getValue() {
        // Returns entry 0 of getValues().
        return getValues().get(0);
    }

    /**
     * Sets the slider value
     */
    public void setValue(float value) {
        // Replaces the whole value list with this one value through setValues.
        setValues(value);
    }

    public float getValueFrom() {
        return H;
    }

    /**
     * Sets the lower bound of the slider
     */
    public void setValueFrom(float valueFrom) {
        this.H = valueFrom;
        // Sets the bound and the flag T together, then schedules a redraw with postInvalidate,
        // which can be called from a thread other than the UI thread.
        T = true;
        postInvalidate();
    }

    public float getValueTo() {
        return I;
    }

    /**
     * Sets the upper bound of the slider
     */
    public void setValueTo(float valueTo) {
        this.I = valueTo;
        T = true;
        postInvalidate();
    }

    @Override
    public final boolean n() {
        // Returns true on both paths; when no thumb is active (index -1) it first makes thumb 0
        // active.
        if (getActiveThumbIndex() != -1) {
            return true;
        }

        // Activate the first thumb if none of the thumbs are active.
        setActiveThumbIndex(0);
        return true;
    }

    public void setFocusedThumbIndex(int focusedThumbIndex) {
        // Accepts only 0 up to one less than J.size(); with three entries, both 3 and -1 raise
        // IllegalArgumentException.
        if (focusedThumbIndex < 0 || focusedThumbIndex >= J.size()) {
            throw new IllegalArgumentException("index out of range");
        }
        this.L = focusedThumbIndex;
        throw null;
    }

    public int getActiveThumbIndex() {
        return K;
    }

    public int getFocusedThumbIndex() {
        return L;
    }

    public void setThumbTintList(@NonNull ColorStateList thumbColorList) {
        throw null;
    }

    @NonNull
    public ColorStateList getThumbTintList() {
        throw null;
    }

    public void setTickTintList(@NonNull ColorStateList tickColor) {
        // Gives the inactive and active ticks the same list, which is what getTickTintList
        // requires in order to return rather than throw.
        setTickInactiveTintList(tickColor);
        setTickActiveTintList(tickColor);
    }

    public void setTrackTintList(@NonNull ColorStateList trackColor) {
        // Gives both parts of the track the same list, so getTrackTintList will return it.
        setTrackInactiveTintList(trackColor);
        setTrackActiveTintList(trackColor);
    }

    @NonNull
    public ColorStateList getTickActiveTintList() {
        return V;
    }

    @NonNull
    public ColorStateList getTickInactiveTintList() {
        return W;
    }

    @NonNull
    public ColorStateList getTrackInactiveTintList() {
        return b0;
    }

    @NonNull
    public ColorStateList getTrackActiveTintList() {
        return a0;
    }

    public void setHaloRadiusResource(@DimenRes int haloRadiusResourceId) {
        // Converted to whole pixels with getDimensionPixelSize before being passed to
        // setHaloRadius.
        setHaloRadius(getResources().getDimensionPixelSize(haloRadiusResourceId));
    }

    @NonNull
    public ColorStateList getTickTintList() {
        // Works only while the inactive and active tick lists are equal by equals(); once they
        // have been set to different colors, this throws IllegalStateException.
        if (!W.equals(V)) {
            throw new IllegalStateException("The inactive and active ticks are different colors. Use the " + "getTickColorInactive() and getTickColorActive() methods instead.");
        } else {
            return V;
        }
    }

    @NonNull
    public ColorStateList getTrackTintList() {
        // Same rule for the track: the inactive and active lists must be equal, or
        // IllegalStateException is thrown.
        if (!b0.equals(a0)) {
            throw new IllegalStateException("The inactive and active parts of the track are different colors. Use the " + "getInactiveTrackColor() and getActiveTrackColor() methods instead.");
        } else {
            return a0;
        }
    }

    public int getThumbTrackGapSize() {
        return y;
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        throw null;
    }

    @Override
    public void setCustomThumbDrawable(@NonNull Drawable thumbDrawable) {
        super.setCustomThumbDrawable(thumbDrawable);
    }

    public void setCustomThumbDrawable(@DrawableRes int thumbDrawableId) {
        // Resolves the id to a Drawable and hands it to the Drawable overload.
        setCustomThumbDrawable(getResources().getDrawable(thumbDrawableId));
    }

    public void setTickVisible(boolean visible) {
        // Does nothing when the visibility is unchanged; otherwise postInvalidate schedules a
        // redraw.
        if (O != visible) {
            O = visible;
            postInvalidate();
        }
    }

    @Override
    @NonNull
    public CharSequence getAccessibilityClassName() {
        // Reported as a SeekBar for accessibility services.
        return SeekBar.class.getName();
    }
}

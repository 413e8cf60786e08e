// Stand-in for Sharp (com.pixplicity.sharp:library), not served here: it hands the SVG text on to
// AndroidSVG (com.caverock.androidsvg, served) and shows the result as a scalable picture.
package com.pixplicity.sharp;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class Sharp {
    private final String svgText;

    private Sharp(String svgText) {
        this.svgText = svgText;
    }

    public static Sharp loadString(String string) {
        return new Sharp(string);
    }

    /** Parses the SVG and sets it as the image of an ImageView, or as the background of another view. */
    public void into(View view) {
        SVG svg;
        try {
            svg = SVG.getFromString(svgText);
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Error parsing SVG", e);
        }
        Drawable drawable = new PictureDrawable(svg.renderToPicture());
        // Pictures are drawn in software, as the library does.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}

// Stand-in for ImageSlider (com.github.denzcoskun:ImageSlideshow), not served here: one slide (a
// drawable resource), under the package name the app imports.
package image;

public class ImageItem {
    public final Integer imagePath;

    public ImageItem(Integer imagePath) {
        this.imagePath = imagePath;
    }
}

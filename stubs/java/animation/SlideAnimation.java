// Stand-in for ImageSlider (com.github.denzcoskun:ImageSlideshow), not served here: its slide
// animation types, under the package name the app imports. Each picks one of the library's page
// transformers that the app holds in app.pagetransform.StylePageTransformer (see ImageSlider).
package animation;

public enum SlideAnimation {
    BACKGROUND_TO_FOREGROUND,
    CUBE_IN,
    CUBE_OUT,
    DEPTH_SLIDE,
    FIDGET_SPINNER,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL,
    FOREGROUND_TO_BACKGROUND,
    GATE,
    ROTATE_DOWN,
    ROTATE_UP,
    TOSS,
    ZOOM_IN,
    ZOOM_OUT
}

package click;

/**
 * The times of the two most recent clicks, kept by MenuClickListener kind 3.
 */
public final class ClickTimer {
    public long previousClickTime;
    public long lastClickTime;
}

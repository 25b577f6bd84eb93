package app.banner;

/** How the banner animates between pages; Empty slides plainly. */
public enum PageTransform {
    Empty
}

package app.banner;

/** Where the banner draws its page indicator. */
public enum Alignment {
    Center
}

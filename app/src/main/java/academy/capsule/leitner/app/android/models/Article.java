package academy.capsule.leitner.app.android.models;

/**
 * Plain data holder with public fields; isBookmarked is an int, not a boolean.
 */
public class Article {

    public int id;
    public String title;
    public String image;
    public Category category;
    public int isBookmarked; // if user bookmarked this content
    public String link;
    public String createdAtFa;

}

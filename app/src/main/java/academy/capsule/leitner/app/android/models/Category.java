package academy.capsule.leitner.app.android.models;

/**
 * Plain data holder; Article carries one of these as its category.
 */
public class Category {

    public int id;
    public String name;

}

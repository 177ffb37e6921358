package academy.capsule.leitner.app.android.models;

/**
 * Shares its name with android.app.Notification, so a file using both must fully qualify one.
 */
public class Notification {

    public int id;
    public String title;
    public String message;
    public String url;
    public String date;
    public String dateFa;
    public int isSeen;
}

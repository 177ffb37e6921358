package academy.capsule.leitner.app.android.models;

/**
 * A lesson row of the lessons table. url is set only while its media zip is being fetched.
 */
public class Lesson {

    public int id;
    public String name;
    public String files_version;
    public String files_date;
    public int percent;
    public int isFree;
    public int packageId;
    public int order;
    public String url;

    private boolean downloading = false;

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}

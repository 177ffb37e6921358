package academy.capsule.leitner.app.android.models;

public class Video {

    public int id;
    public int wordId;
    public String link;
    public String dialog;
    public String dialogTranslate;
    public String thumbnail;

    /**
     * Accessors read and write the public fields directly, so field access and getter or setter
     * calls see the same state.
     */
    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getDialogTranslate() {
        return dialogTranslate;
    }

    public void setDialogTranslate(String dialogTranslate) {
        this.dialogTranslate = dialogTranslate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
}

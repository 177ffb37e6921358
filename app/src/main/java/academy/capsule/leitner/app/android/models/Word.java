package academy.capsule.leitner.app.android.models;

public class Word {
    /**
     * id and lesson_id are Strings, not numbers.
     */
    public String id;
    public String word;
    public String translate;
    public String example;
    public String example_translate;
    public String audio_american;
    public String audio_british;
    public String example_audio_american;
    public String example_audio_british;
    public String answers;
    public String lesson_id;
    public String image;
    /**
     * A new Word starts with all three review fields at 0.
     */
    public int was_reviewed = 0;
    public long level_change_date = 0;
    public int current_level = 0;
}

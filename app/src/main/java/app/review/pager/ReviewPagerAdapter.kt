/*
 * Builds one vocabulary quiz page per Word in a ViewPager, records each answer in the local
 * database and plays the word's audio. instantiateItem inflates a page, shuffles the word's answer
 * ids into four options and wires the click listeners. A tap goes through AnswerClickListener to
 * showAnswerResult and recordAnswer, and checkFinished runs once the last page is answered. In
 * "leitner" mode the page change listener blocks swiping until an answer is given, and the answer
 * click allows swiping right again. The playback state (mediaPlayer, pendingImage,
 * pendingDrawable) is shared by every page and by the video list, and onComplete releases it.
 */
package app.review.pager

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.NonSwipeableViewPager
import academy.capsule.leitner.app.android.models.Lesson
import academy.capsule.leitner.app.android.models.Video
import academy.capsule.leitner.app.android.models.Word
import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.leitner.data.CompletionListener
import app.leitner.data.ResourceIds
import app.ui.adapters.VideoAdapter
import app.ui.dialogs.PromoteDialog
import app.ui.views.TypefaceApplier
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Random
import java.util.regex.Pattern

/**
 * action selects the mode ("leitner", "lesson" or "package") and decides what sourceId means: a
 * package id in "leitner" mode, otherwise a lesson id that init maps to its package.
 */
class ReviewPagerAdapter(private val items: ArrayList<Word>, private val pager: NonSwipeableViewPager, private val action: String, private val sourceId: Int, private val activityLeitner: LeitnerActivity) : PagerAdapter(), CompletionListener {
    /**
     * Starts at -1 so that the first onPageSelected, including one for position 0, passes the
     * position check and updates the progress.
     */
    private var currentPosition: Int = -1
    private var packageId: Int = 0
    /**
     * The one player for the whole adapter: each playAudio call stops and releases the previous
     * player before making a new one, and onComplete releases it as well.
     */
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * An ImageView whose drawable was saved in pendingDrawable when a remote sound started;
     * onComplete puts the saved drawable back and clears both fields.
     */
    internal var pendingImage: ImageView? = null
    internal var pendingDrawable: Drawable? = null
    /**
     * Set once the current page is answered so that later taps are ignored, and reset whenever a
     * different page is selected; it is one flag for the adapter, not one per page.
     */
    private var answered: Boolean = false
    // Positions of pages built without access; setPrimaryItem offers the purchase once one is shown.
    private val lockedPages = HashSet<Int>()
    /**
     * Keeps the progress bar and the "n / count" label in step with the pager, e.g. selecting
     * position 4 of 20 pages shows "5 / 20".
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            if (position != currentPosition) {
                activityLeitner.progressBar.setProgress(position + 1, count)
                activityLeitner.findViewById<TextView>(ResourceIds.tvPercent).text = (position + 1).toString() + " / " + count
                currentPosition = position
                // In leitner mode the user cannot swipe on until the new page is answered;
                // AnswerClickListener then allows a right swipe.
                if (action == "leitner") {
                    pager.setAllowedSwipeDirection(NonSwipeableViewPager.SwipeDirection.none)
                }
                answered = false
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    init {
        // In "leitner" mode sourceId is already a package id; in the other modes it is looked up
        // as a lesson id, and the resulting packageId is used to build the image and audio URLs.
        packageId = if (action == "leitner") sourceId else getPackageIdOfLesson(pager.context, sourceId.toString())
        pager.addOnPageChangeListener(pageChangeListener)
    }


    /**
     * Restores the icon saved by playAudio, then stops, rewinds and releases the shared player.
     * Each part is skipped when its state is already null, so a repeated call does nothing more.
     */
    override fun onComplete() {
        if (pendingImage != null && pendingDrawable != null) {
            pendingImage!!.setImageDrawable(pendingDrawable)
            pendingDrawable = null
            pendingImage = null
        }

        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.seekTo(0)
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }


    /**
     * Removes the page view added by instantiateItem; the view itself is the page's key object,
     * and isViewFromObject compares by identity.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The pager can report the same primary page more than once; remove() returns true only the
     * first time for a locked position, so the purchase dialog opens once each time a locked page
     * is built.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (lockedPages.remove(position)) {
            PromoteDialog(activityLeitner, packageId).show()
        }
    }

    override fun getCount(): Int {
        return items.size
    }


    /**
     * Builds the page for items[position]: it sizes the image, checks access, fills the texts,
     * shuffles the answer ids into four options, loads the image and attaches the listeners.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val word = items[position]

        // Inflated without a parent; the view reaches the container only through the addView calls
        // below.
        val view = LayoutInflater.from(container.context).inflate(R.layout.adapter_review, null)
        val context = view.context

        val rcVideos = view.findViewById<RecyclerView>(ResourceIds.rcVideos)
        // The third argument reverses the layout, so item 0 of the video list is placed at the end
        // edge of the horizontal row.
        rcVideos.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)

        // Update height of image Dynamically
        val width = G.screenWidth - AppUtils.dpToPx(context, 24f) * 2
        val imgImage1 = view.findViewById<ImageView>(ResourceIds.imgImage1)
        // The image height keeps a 400:225 ratio to the usable width; e.g. a 1080 px screen at 3x
        // density gives 1080 - 2*72 = 936 px, and 936*225/400 = 526 px after integer division.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            width * 225 / 400
        )
        imgImage1.layoutParams = params


        // Access needs either a promoted package or a free lesson. In "leitner" mode the package
        // is sourceId; otherwise it is looked up from the word's own lesson, which costs one more
        // database query per page.
        val hasAccess: Boolean
        if (action == "leitner") {
            val promoted = isPromotedPackage(sourceId)
            val free = isLessonFree(context, word.lesson_id)
            hasAccess = promoted || free
        } else {
            val promoted = isPromotedPackage(getPackageIdOfLesson(context, word.lesson_id))
            val free = isLessonFree(context, word.lesson_id)
            hasAccess = promoted || free
        }
        // A locked page is still added so the pager has a view for the position, but nothing in it
        // is filled or wired; setPrimaryItem uses lockedPages to offer the purchase.
        if (!hasAccess) {
            lockedPages.add(position)
            container.addView(view)
            return view
        }

        view.findViewById<TextView>(ResourceIds.txtWord1).text = word.translate

        view.findViewById<TextView>(ResourceIds.txtExample2).text = word.example
        view.findViewById<TextView>(ResourceIds.txtExampleTranslate2).text = word.example_translate

        // word.answers is a comma-separated list of word ids split by hand, e.g. "12,34,56,78"
        // gives ["12","34","56","78"] and a value without a comma gives a one-element list. Empty
        // pieces are kept: "12,,3" gives ["12","","3"].
        val value = word.answers
        val pattern = Pattern.compile(",")
        val matcher = pattern.matcher(value)
        var elems: List<String>? = null
        if (matcher.find()) {
            val parts = ArrayList<String>(10)
            var start = 0
            do {
                parts.add(value.subSequence(start, matcher.start()).toString())
                start = matcher.end()
            } while (matcher.find())
            parts.add(value.subSequence(start, value.length).toString())
            elems = parts
        } else {
            elems = listOf(value.toString())
        }

        val answers = elems?.toTypedArray()
        val shuffledAnswers = arrayOfNulls<String>(answers!!.size)
        val rand = Random()

        // Each answer goes into a random empty slot, drawing again while the slot is taken; the
        // loop ends because there are exactly as many slots as answers, though later answers need
        // more draws.
        for (answer in answers) {
            var position: Int
            do {
                position = rand.nextInt(answers.size)
            } while (shuffledAnswers[position] != null)
            shuffledAnswers[position] = answer
        }


        // Set Crash Test Properties
        FirebaseCrashlytics.getInstance().setCustomKey("answers", word.answers)
        // These keys are attached to any later crash report, so it shows the word, answers, mode
        // and promoted packages that were on screen.
        FirebaseCrashlytics.getInstance().setCustomKey("action", action)
        FirebaseCrashlytics.getInstance().setCustomKey("word", word.word)
        FirebaseCrashlytics.getInstance().setCustomKey(
            "phone",
            G.getPreferences().getString("phoneNumber", "-")!!
        )
        FirebaseCrashlytics.getInstance().setCustomKey(
            "packages",
            G.getPreferences().getString("promoted_packages_details", "")!!
        )


        // Each option shows the word text of the id in its slot, read by a separate loadWord
        // query; slots 0 to 3 are read, so the word needs at least four answer ids.
        view.findViewById<TextView>(ResourceIds.txtAns1).text = loadWord(view.context, shuffledAnswers[0]).word
        view.findViewById<TextView>(ResourceIds.txtAns2).text = loadWord(view.context, shuffledAnswers[1]).word
        view.findViewById<TextView>(ResourceIds.txtAns3).text = loadWord(view.context, shuffledAnswers[2]).word
        view.findViewById<TextView>(ResourceIds.txtAns4).text = loadWord(view.context, shuffledAnswers[3]).word

        // load image
        val fileName = word.image
        // A copy in the external cache is preferred; otherwise the remote URL is built from
        // packageId and the file name.
        val imageFile = File(context.externalCacheDir.toString() + "/images/", fileName)
        val imageUrl: String
        if (imageFile.exists()) {
            imageUrl = imageFile.absolutePath
        } else {
            imageUrl = ApiRequest.baseUrl("http://media.example/images/words/$packageId/$fileName")
        }

        Glide.with(view.context).load(imageUrl).into(view.findViewById<ImageView>(ResourceIds.imgImage1))

        val imgAmerican2 = view.findViewById<ImageView>(ResourceIds.imgAmerican2)
        // Type 0 plays the example sentence's American audio and any other type the British one;
        // the icon passed to playAudio is found again in the page view on each click.
        imgAmerican2.setOnClickListener(WordAudioClickListener(0, context, word, view))
        val imgBritish2 = view.findViewById<ImageView>(ResourceIds.imgBritish2)
        imgBritish2.setOnClickListener(WordAudioClickListener(1, context, word, view))

        // One listener serves the four options and the "don't know" row; it tells them apart by
        // view id and keeps the shuffled ids so that a slot can be mapped back to a word id.
        val clickListener = AnswerClickListener(view, context, word, shuffledAnswers)

        view.findViewById<TextView>(ResourceIds.txtAns1).setOnClickListener(clickListener)
        view.findViewById<TextView>(ResourceIds.txtAns2).setOnClickListener(clickListener)
        view.findViewById<TextView>(ResourceIds.txtAns3).setOnClickListener(clickListener)
        view.findViewById<TextView>(ResourceIds.txtAns4).setOnClickListener(clickListener)
        view.findViewById<LinearLayout>(ResourceIds.layoutDontKnown).setOnClickListener(clickListener)

        TypefaceApplier(view)

        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


    inner class WordAudioClickListener internal constructor(private val type: Int, private val context: Context, private val word: Word, private val view: View) : View.OnClickListener {

        override fun onClick(v: View) {
            if (type == 0) {
                playAudio(context, word.example_audio_american, view.findViewById<ImageView>(ResourceIds.imgAmerican2))
            } else {
                playAudio(context, word.example_audio_british, view.findViewById<ImageView>(ResourceIds.imgBritish2))
            }
        }
    }

    /**
     * Decides whether the session is over after the last page is answered. For "lesson" and
     * "package" total is set to position, so the finished branch is taken; for "leitner" total is
     * the number of words loadWords(sourceId) returns; any other action keeps the total passed in.
     */
    private fun checkFinished(position: Int, total: Int) {
        //check finished
        var total = total
        when (action) {
            "lesson" -> total = position
            "leitner" -> {
                val allWords = activityLeitner.loadWords(sourceId)
                total = allWords.size
            }
            "package" -> total = position
        }

        // A leitner session ending with fewer words than the package holds, e.g. position = total
        // = 8 with packageSize 20, switches the activity to review mode at level 0 and checks
        // again; reviewMode is set first, so the nested call cannot recurse further.
        if (action == "leitner" && position == total && position < activityLeitner.packageSize && !activityLeitner.reviewMode) {
            activityLeitner.level = 0
            activityLeitner.reviewMode = true
            checkFinished(position, total)
        }

        if (position == total) { // finished
            G.showToast(activityLeitner, "Well done. Today's Words finished.")
        } else {
            // Not finished: the progress bar is rescaled to the new total and the pager is told
            // that its data changed.
            activityLeitner.progressBar.setProgress(currentPosition + 1, total)
            notifyDataSetChanged()
        }
    }

    /**
     * Inflates the US/UK sound row into layout; each tap plays the word's own audio rather than
     * the example audio, and passes its icon to playAudio so that a remote sound can save and
     * later restore it.
     */
    private fun addSoundButtons(layout: LinearLayout, word: Word) {
        val view = activityLeitner.layoutInflater
                .inflate(R.layout.adapter_sound, layout, false)
        val imgUS = view.findViewById<ImageView>(R.id.imgUS)

        imgUS.setOnClickListener(SoundButtonClickListener(0, word, imgUS))
        val imgUK = view.findViewById<ImageView>(R.id.imgUK)

        imgUK.setOnClickListener(SoundButtonClickListener(1, word, imgUK))
        layout.addView(view)
    }

    /**
     * position is the tapped option's slot 0 to 3, or -1 for "don't know"; view is the tapped
     * view. txtViews, imgResults and layoutSounds are indexed by the same slot numbers as
     * shuffledAnswers.
     */
    fun showAnswerResult(view: View, position: Int, context: Context, shuffledAnswers: Array<String?>, word: Word, txtViews: Array<TextView>, imgResults: Array<ImageView>, layoutSounds: Array<LinearLayout>) {
        var result: Boolean
        if (position == -1) {
            // A "don't know" answer is recorded with the id "-1", which recordAnswer compares
            // against word.id like a chosen id; no option gets a mark for it here.
            result = recordAnswer(context, "-1", word)
        } else {
            result = recordAnswer(context, shuffledAnswers[position], word)

            view.setBackgroundResource(if (result) R.drawable.shape_option_background_true else R.drawable.shape_option_background_false)
            if (result) {
                imgResults[position].setImageResource(R.drawable.ic_correct)
                imgResults[position].visibility = View.VISIBLE
            } else {
                imgResults[position].setImageResource(R.drawable.ic_incorrect)
                imgResults[position].visibility = View.VISIBLE
            }
        }

        // After a wrong answer or "don't know", the slot holding word.id is marked correct and
        // gets the sound buttons. Slots 0 to 2 are compared and slot 3 is taken otherwise, e.g.
        // shuffled ["7","3","9","5"] with word.id "9" marks slot 2.
        if (!result) {
            if (word.id == shuffledAnswers[0]) {
                txtViews[0].setBackgroundResource(R.drawable.shape_option_background_true)
                imgResults[0].setImageResource(R.drawable.ic_correct)
                imgResults[0].visibility = View.VISIBLE
                addSoundButtons(layoutSounds[0], word)
            } else if (word.id == shuffledAnswers[1]) {
                txtViews[1].setBackgroundResource(R.drawable.shape_option_background_true)
                imgResults[1].setImageResource(R.drawable.ic_correct)
                imgResults[1].visibility = View.VISIBLE
                addSoundButtons(layoutSounds[1], word)
            } else if (word.id == shuffledAnswers[2]) {
                txtViews[2].setBackgroundResource(R.drawable.shape_option_background_true)
                imgResults[2].setImageResource(R.drawable.ic_correct)
                imgResults[2].visibility = View.VISIBLE
                addSoundButtons(layoutSounds[2], word)
            } else {
                txtViews[3].setBackgroundResource(R.drawable.shape_option_background_true)
                imgResults[3].setImageResource(R.drawable.ic_correct)
                imgResults[3].visibility = View.VISIBLE
                addSoundButtons(layoutSounds[3], word)
            }

        } else {

            addSoundButtons(layoutSounds[position], word)
        }

        // Answering the last page is the only point where the end of the session is checked; count
        // is passed as the position and 0 as the total, which checkFinished replaces for the three
        // known actions.
        if (currentPosition == count - 1) { // last item
            checkFinished(count, 0)
        }
    }

    /**
     * Plays a file from the external cache synchronously, or streams it from the package's audio
     * URL. For a remote sound, a given image has its current drawable saved so onComplete can put
     * it back, and a null image clears the saved pair.
     */
    fun playAudio(context: Context, fileName: String?, image: ImageView?) {
        val audioFile = File(context.externalCacheDir.toString() + "/audios/", fileName)

        if (audioFile.exists()) {
            // The player before is stopped and released, and this one is kept for the next sound
            // or a video to release in turn.
            onComplete()
            val mp = MediaPlayer()
            mediaPlayer = mp
            try {
                // Any failure in setDataSource, prepare or start is only printed, and the player
                // stays in mediaPlayer for the next release.
                mp.setDataSource(audioFile.path)
                mp.prepare()
                mp.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            val audioName = ApiRequest.baseUrl("http://media.example/audios/words/$packageId/$fileName")

            // Before a remote sound the previously saved icon is restored and the old player
            // released, as onComplete does, but without clearing the fields, since both are
            // replaced right below.
            if (pendingImage != null && pendingDrawable != null) {
                pendingImage!!.setImageDrawable(pendingDrawable)
            }
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.seekTo(0)
                mediaPlayer!!.release()
            }

            mediaPlayer = MediaPlayer()
            if (image != null) {
                pendingImage = image
                pendingDrawable = image.drawable
            } else {
                pendingImage = null
                pendingDrawable = null
            }
            // The three listeners receive this adapter, which is a CompletionListener.
            // prepareAsync returns at once, so preparation goes on after playAudio returns;
            // exceptions raised while setting it up are only printed.
            mediaPlayer!!.setOnErrorListener(PlaybackErrorListener(this))
            mediaPlayer!!.setOnPreparedListener(PlaybackStartListener(this))
            mediaPlayer!!.setOnCompletionListener(PlaybackEndListener(this))
            try {
                mediaPlayer!!.setDataSource(audioName)
                mediaPlayer!!.prepareAsync()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    inner class SoundButtonClickListener(private val type: Int, private val word: Word, private val imageView: ImageView) : View.OnClickListener {

        override fun onClick(v: View) {
            if (type == 0) {
                playAudio(activityLeitner, word.audio_american, imageView)
            } else {
                playAudio(activityLeitner, word.audio_british, imageView)
            }
        }
    }

    /**
     * Reads packageId right after queryRows returns, so it relies on the callback having run by
     * then; with no matching row the result is whatever packageId a new Lesson holds. lesson_id
     * goes into the SQL unquoted, as given.
     */
    fun getPackageIdOfLesson(context: Context, lesson_id: String): Int {

        val data = Lesson()

        val sql = "select * from lessons where lessonId = $lesson_id"
        AppDatabase.getInstance(context).queryRows(sql, LessonPackageCallback(data))
        return data.packageId
    }

    /**
     * Every returned row overwrites the same Word, so the last row wins; with no row the Word
     * keeps the values a new Word starts with.
     */
    private fun loadWord(context: Context, word_id: String?): Word {
        val sql = "select * from words where wordId = $word_id"
        val word = Word()
        AppDatabase.getInstance(context).queryRows(sql, WordCallback(word))
        return word
    }

    inner class AnswerClickListener(private val view: View, private val context: Context, private val word: Word, private val answers: Array<String?>) : View.OnClickListener {

        /**
         * Handles one tap on a page: it reveals the details, plays the word, loads the videos,
         * shows and records the result, then unlocks swiping and scrolls to the word.
         */
        override fun onClick(v: View) {

            if (answered)
                return

            // The help overlay comes back on every answer until its OK button stores
            // showReviewHelp = false.
            if (G.getPreferences().getBoolean("showReviewHelp", true)) {
                val layoutHelp = view.findViewById<View>(R.id.layoutHelp);
                layoutHelp.visibility = View.VISIBLE
                val imgArrow = view.findViewById<ImageView>(R.id.imgArrow)
                // The arrow slides 200 px left in 800 ms; ArrowAnimatorListener resets it and
                // starts the slide again at each end, so it repeats without end.
                imgArrow.animate().translationX(-200f).setDuration(800).setListener(ArrowAnimatorListener(imgArrow))
                view.findViewById<Button>(R.id.btnOk).setOnClickListener(HelpDismissClickListener(layoutHelp))
            }

            view.findViewById<LinearLayout>(ResourceIds.layoutDontKnown).visibility = View.GONE
            view.findViewById<LinearLayout>(ResourceIds.layoutData).visibility = View.VISIBLE

            //play audio file
            if (G.getPreferences().getString("dialect", "") == "british")
                // Any dialect setting other than "british", including none, plays the American
                // audio.
                playAudio(context, word.audio_british, null)
            else
                playAudio(context, word.audio_american, null)

            // Video rows are fetched only with video access; VideoCallback fills the list and
            // shows it in its onDone, so nothing else here reads videos.
            if (AppUtils.hasVideoAccess(context)) {
                val sql = "select * from videos where wordId = " + word.id + " AND " + "videoDialog" + " !='' "
                val videos = ArrayList<Video>()
                AppDatabase.getInstance(context).queryRows(sql, VideoCallback(videos))
            }

            val txtAns = arrayOf(view.findViewById<TextView>(ResourceIds.txtAns1), view.findViewById<TextView>(ResourceIds.txtAns2), view.findViewById<TextView>(ResourceIds.txtAns3), view.findViewById<TextView>(ResourceIds.txtAns4))
            val imgResult = arrayOf(view.findViewById<ImageView>(ResourceIds.imgResult1), view.findViewById<ImageView>(ResourceIds.imgResult2), view.findViewById<ImageView>(ResourceIds.imgResult3), view.findViewById<ImageView>(ResourceIds.imgResult4))
            val layoutSound = arrayOf(view.findViewById<LinearLayout>(ResourceIds.layoutSound1), view.findViewById<LinearLayout>(ResourceIds.layoutSound2), view.findViewById<LinearLayout>(ResourceIds.layoutSound3), view.findViewById<LinearLayout>(ResourceIds.layoutSound4))


            // The tapped view's id picks the slot; a view with any other id shows and records no
            // result, but answered is still set below.
            when (v.id) {
                R.id.txtAns1 -> showAnswerResult(v, 0, context, answers, word, txtAns, imgResult, layoutSound)
                R.id.txtAns2 -> showAnswerResult(v, 1, context, answers, word, txtAns, imgResult, layoutSound)
                R.id.txtAns3 -> showAnswerResult(v, 2, context, answers, word, txtAns, imgResult, layoutSound)
                R.id.txtAns4 -> showAnswerResult(v, 3, context, answers, word, txtAns, imgResult, layoutSound)
                R.id.layoutDontKnown -> showAnswerResult(v, -1, context, answers, word, txtAns, imgResult, layoutSound)
            }

            answered = true;

            // Undoes the lock set in onPageSelected, allowing a right swipe.
            if (action == "leitner")
                pager.setAllowedSwipeDirection(NonSwipeableViewPager.SwipeDirection.right)

            // The scroll runs 100 ms later instead of at once, so the sections made visible above
            // can be laid out before the word's top is read.
            Handler().postDelayed(ScrollToWordRunnable(), 100);
        }

        /**
         * Collects video rows into the list from the click handler; onDone shows the video section
         * only when at least one row arrived, and gives VideoAdapter this adapter as its
         * CompletionListener.
         */
        inner class VideoCallback(videos: ArrayList<Video>) : AppDatabase.RowCallback {
            private val videos: ArrayList<Video> = videos

            override fun onRow(cursor: Cursor) {
                val video = Video();
                // For a row with an empty videoDialog, the cursor shared with queryRows is moved
                // one row on, unless that row is the last, and the next row is read instead.
                if (cursor.getString(cursor.getColumnIndex("videoDialog")) == "" && !cursor.isLast)
                    cursor.moveToNext()
                video.link = cursor.getString(cursor.getColumnIndex("videoLink"));
                video.thumbnail = cursor.getString(cursor.getColumnIndex("videoThumbnail"));
                video.dialog = cursor.getString(cursor.getColumnIndex("videoDialog"));
                video.dialogTranslate = cursor.getString(cursor.getColumnIndex("videoDialogTranslate"));
                videos.add(video)
            }

            override fun onDone() {
                if (videos.size > 0) {
                    view.findViewById<LinearLayout>(ResourceIds.layoutVideo).visibility = View.VISIBLE
                    val rcVideos = view.findViewById<RecyclerView>(ResourceIds.rcVideos)
                    rcVideos.adapter = VideoAdapter(activityLeitner, videos, this@ReviewPagerAdapter)
                }
            }

        }


        /**
         * Animates scrollY from its current value to the top of txtWord1 over 300 ms, e.g. from 0
         * to 640 through the values in between, so the word ends up at the top of the ScrollView.
         */
        internal inner class ScrollToWordRunnable : Runnable {
            override fun run() {
                val scrollView = view.findViewById<ScrollView>(ResourceIds.scrollPage)
                var top = view.findViewById<TextView>(ResourceIds.txtWord1).top
                var start = scrollView.scrollY
                val anim = ValueAnimator.ofInt(start, top)
                anim.setDuration(300)
                anim.addUpdateListener(ScrollUpdateListener(scrollView))
                anim.start()
            }
        }

        /**
         * The choice is stored in the preferences, so later answers no longer show the overlay.
         */
        inner class HelpDismissClickListener(private val layoutHelp: View) : View.OnClickListener {

            override fun onClick(v: View) {
                G.getPreferences().edit().putBoolean("showReviewHelp", false).apply()
                layoutHelp.visibility = View.GONE
            }
        }

        /**
         * Resets the arrow to 0 and starts the same 800 ms slide on every end; a cancel does not
         * start it again.
         */
        inner class ArrowAnimatorListener(private val imgArrow: ImageView) : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                imgArrow.translationX = 0f
                imgArrow.animate().translationX(-200f).setDuration(800).setListener(this)
            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {
            }

        }
    }


    /**
     * Applies each animated value to the ScrollView's scrollY; ScrollToWordRunnable builds its
     * animator with ofInt, so the cast to Int holds.
     */
    internal inner class ScrollUpdateListener : ValueAnimator.AnimatorUpdateListener {
        private var scrollView: ScrollView? = null

        constructor(scrollView: ScrollView) {
            this.scrollView = scrollView
        }

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val y = valueAnimator.animatedValue as Int
            scrollView!!.scrollY = y

        }
    }


    /**
     * Returns whether answerId equals word.id and stores the progress. In "leitner" mode the level
     * rises by one on a right answer (e.g. 3 to 4, also marking the word reviewed) or is reset to
     * 1 on a wrong one, with the change time in epoch seconds and isSynced set to 0. Other modes
     * write only on a right answer.
     */
    fun recordAnswer(context: Context, answerId: String?, word: Word): Boolean {
        val result = answerId == word.id
        if (action == "leitner") {
            val id = word.id
            val storedWord = Word()
            // The join brings in the word's progress row through WordLevelBinder, and storedWord's
            // current_level is the base for the change below.
            val query = "select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2 where wordId = " + id
            AppDatabase.getInstance(context).queryRows(query, WordLevelBinder(storedWord))
            storedWord.level_change_date = System.currentTimeMillis() / 1000

            val update: String
            if (result) {
                storedWord.current_level++
                update = ",wordWasReviewed = 1"
            } else {
                storedWord.current_level = 1
                update = ""
            }

            // update appends the reviewed flag only after a right answer; the other columns are
            // written for both outcomes.
            val sql = "update words_progresses set " +
                    "wordLevelChangeDate" + " = " + storedWord.level_change_date + "," +
                    "wordCurrentLevel" + " = " + storedWord.current_level + "," +
                    "isSynced" + " = 0" + update +
                    " where " + "wordId2" + " = " + id

            AppDatabase.getInstance(context).execute(sql)

        } else {    // other actions
            if (result) {
                val sql = "update words_progresses set wordWasReviewed = 1,isSynced = 0 where wordId2 = " + word.id
                AppDatabase.getInstance(context).execute(sql)
            }
        }

        // last_word_id is stored in every mode, for right and wrong answers alike.
        G.getPreferences().edit().putString("last_word_id", word.id).apply();
        return answerId == word.id
    }


    /**
     * Copies the columns of a words row into the given Word; the callback keeps no state of its
     * own, so the caller reads that Word after queryRows returns.
     */
    class WordCallback(private val word: Word) : AppDatabase.RowCallback {
        override fun onRow(cursor: Cursor) {
            word.id = cursor.getString(cursor.getColumnIndex("wordId"))
            word.lesson_id = cursor.getString(cursor.getColumnIndex("wordLessonId"))
            word.word = cursor.getString(cursor.getColumnIndex("word"))
            word.image = cursor.getString(cursor.getColumnIndex("image"))
            word.audio_british = cursor.getString(cursor.getColumnIndex("audioBritish"))
            word.audio_american = cursor.getString(cursor.getColumnIndex("audioAmerican"))
            word.answers = cursor.getString(cursor.getColumnIndex("answers"))
            word.example = cursor.getString(cursor.getColumnIndex("example"))
            word.example_audio_american = cursor.getString(cursor.getColumnIndex("exampleAudioAmerican"))
            word.example_audio_british = cursor.getString(cursor.getColumnIndex("exampleAudioBritish"))
            word.example_translate = cursor.getString(cursor.getColumnIndex("exampleTranslate"))
            word.translate = cursor.getString(cursor.getColumnIndex("translate"))

        }

        override fun onDone() {

        }
    }

    /**
     * Keeps only the packageId column of the lessons row, written into the Lesson the caller reads
     * afterwards.
     */
    class LessonPackageCallback(private val lesson: Lesson) : AppDatabase.RowCallback {
        override fun onRow(cursor: Cursor) {
            val lesson2 = lesson
            lesson2.packageId = cursor.getInt(cursor.getColumnIndex("packageId"))
        }

        override fun onDone() {

        }
    }

    /**
     * Keeps only the lessonIsFree column, which isLessonFree compares with 1.
     */
    private inner class LessonFreeCallback(private val lesson: Lesson) : AppDatabase.RowCallback {
        override fun onRow(cursor: Cursor) {
            val lesson2 = lesson
            lesson2.isFree = cursor.getInt(cursor.getColumnIndex("lessonIsFree"))
        }

        override fun onDone() {

        }
    }


    /**
     * True only when the lesson row has lessonIsFree = 1; with no row the result depends on the
     * isFree value a new Lesson starts with.
     */
    private fun isLessonFree(context: Context, lesson_id: String): Boolean {

        val lesson = Lesson()

        val sql = "select * from lessons where lessonId = " + lesson_id
        AppDatabase.getInstance(context).queryRows(sql, LessonFreeCallback(lesson))

        return lesson.isFree == 1
    }


    /**
     * Checks whether the given package is listed in the promoted packages
     *
     * @param packageId the current package id
     * @return true if the package is among the promoted packages, false otherwise
     */
    private fun isPromotedPackage(packageId: Int): Boolean {

        // promoted_packages_details holds a JSON array of objects with an integer package_id, e.g.
        // [{"package_id":5}] matches package 5. Malformed JSON, or an entry without package_id,
        // throws JSONException, which ends the search and returns false even if a later entry
        // would match; a missing preference reads as "[]", so the loop runs zero times.
        try {
            val promotedPackages = G.getPreferences().getString("promoted_packages_details", "[]")

            val promotedPackagesJson = JSONArray(promotedPackages)
            var packageObj: JSONObject
            val length = promotedPackagesJson.length()

            for (i in 0..length - 1) {
                packageObj = promotedPackagesJson.getJSONObject(i)
                if (packageId == packageObj.getInt("package_id")) {
                    return true
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return false

    }

}

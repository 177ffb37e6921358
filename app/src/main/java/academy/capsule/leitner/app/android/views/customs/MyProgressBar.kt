/*
 * A LinearLayout that draws a progress bar from a back layout and a front layout, inflated from a
 * horizontal template or, when the first styleable attribute is "1", a vertical one. setProgress
 * turns current/all into a whole percentage. updateProgressLayout then sizes the front layout to
 * that share of the back layout's measured length along the bar, and sets both thicknesses in dp.
 * The resize is posted 10 ms later and repeated from onSizeChanged, because the back layout
 * reports 0 until it has been laid out. The setters return this so calls can be chained. Thickness
 * changes take effect only on the next updateProgressLayout.
 */
package academy.capsule.leitner.app.android.views.customs

import academy.capsule.leitner.app.android.G
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.leitner.data.AppUtils

class MyProgressBar(context: Context,attributeSet: AttributeSet?):LinearLayout(context,attributeSet) {
    var progressOrientation: String?=""
    /**
     * Holds a whole percentage, which is 0..100 when current is between 0 and all. It can only be
     * written through setProgress.
     */
    var progress:Int=0
        private set
    var frontDrawableRes=academy.capsule.leitner.android.R.drawable.shape_progress_proccess_default
    var backDrawableRes=academy.capsule.leitner.android.R.drawable.shape_progress_back
    private var progressLayout:LinearLayout?=null
    private var backLayout:LinearLayout?=null
    /**
     * Both thicknesses are in dp and are converted with AppUtils.dpToPx when the layout is
     * updated.
     */
    var progressThickness=7
    var backThickness=7
    init {
        var typedArray=context.obtainStyledAttributes(
            attributeSet,
            academy.capsule.leitner.android.R.styleable.MyProgressBar,
            0,0)
        // "1" selects the vertical layout
        progressOrientation=typedArray.getString(0)
        typedArray.recycle()
        var view:View
        if (progressOrientation=="1")
          // Inflated with attachToRoot false and added explicitly by addView below.
          view= LayoutInflater.from(context).inflate(academy.capsule.leitner.android.R.layout.custom_progressbar_vertical,this,false)
        else
            view=LayoutInflater.from(context).inflate(academy.capsule.leitner.android.R.layout.custom_progressbar,this,false)
        backLayout=view.findViewById(academy.capsule.leitner.android.R.id.layoutBack)
        progressLayout=view.findViewById(academy.capsule.leitner.android.R.id.layoutProgress)
        (progressLayout as LinearLayout).background=context.resources.getDrawable(frontDrawableRes)
        (backLayout as LinearLayout).background=context.resources.getDrawable(backDrawableRes)
        addView(view)
    }
    fun updateProgressLayout(){
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread.
        Handler().postDelayed({
            var progressParams= progressLayout!!.layoutParams
            var backParams= backLayout!!.layoutParams
            if (progressOrientation=="1"){
                val backHeight=backLayout!!.height
                // The multiplication comes before the division so integer math keeps precision.
                // For example, progress 40 with backHeight 250 gives 40*250/100 = 100 px.
                progressParams.height=progress*backHeight/100
                progressParams.width= AppUtils.dpToPx(context,progressThickness)
                backParams.width= AppUtils.dpToPx(context,backThickness)
            }
            else{
                val backWidth=backLayout!!.width
                progressParams.width=progress*backWidth/100
                progressParams.height= AppUtils.dpToPx(context,progressThickness)
                backParams.height= AppUtils.dpToPx(context,backThickness)
            }
            progressLayout!!.layoutParams=progressParams
            backLayout!!.layoutParams=backParams
            G.logMessage(progressParams.width.toString())
            invalidate()
        },10)
    }
    fun setProgress(current: Int, all: Int): MyProgressBar {
        // Returns 0 when all is 0 to avoid dividing by zero. Otherwise the result is truncated:
        // current 3 and all 8 give 300/8 = 37.
        progress= if (all==0)0 else (current*100/all)
        updateProgressLayout()
        return this
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setDrawables(frontDrawable: Int, backDrawable: Int?=null):MyProgressBar{
        frontDrawableRes=frontDrawable
        progressLayout!!.background=context.resources.getDrawable(frontDrawable)
        if (backDrawable!=null) {
            backDrawableRes = backDrawable
            backLayout!!.background=context.resources.getDrawable(backDrawable)
        }
        invalidate()
        return this
    }
    fun setThickness(frontThickness:Int,backThickness:Int?):MyProgressBar{
        progressThickness=frontThickness
        // A null back thickness makes the back layout as thick as the front.
        if (backThickness==null)
            this.backThickness=frontThickness
        else
            this.backThickness=backThickness
        invalidate()
        return this
    }
    /**
     * The front length depends on the back layout's measured size, so it is recomputed whenever
     * this view is resized.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateProgressLayout()
    }

}

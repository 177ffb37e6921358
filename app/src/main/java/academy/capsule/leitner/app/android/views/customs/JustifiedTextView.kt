/*
 * Setters that change text, size, typeface or spacing call relayout, which marks the cached lines
 * stale and asks for a new measure and draw; setTextColor only redraws, since color changes no
 * widths. breakLines rebuilds the lines only when the content width differs from linesWidth. Both
 * onMeasure and onDraw call it, so the drawn lines match the width in use. onMeasure turns the
 * line count into a height, and onDraw spreads each line's words across the width.
 */
package academy.capsule.leitner.app.android.views.customs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Plain text laid out justified: every line of a paragraph but its last is stretched to the full
 * width by widening the gaps between words. A paragraph whose first strong character is
 * right-to-left (Persian, Arabic) runs from the right edge, and its last line keeps to the right.
 * Paragraphs are split at '\n' and words at spaces; a word wider than the view gets a line alone.
 */
class JustifiedTextView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    /**
     * One laid-out line: its words, its paragraph's direction, and whether it ends the paragraph,
     * which keeps it from being stretched.
     */
    private class Line(val words: List<String>, val rtl: Boolean, val last: Boolean)

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var lineSpacing = 0
    private var lines = ArrayList<Line>()
    /**
     * The content width the lines were last broken for; -1 marks them stale so the next breakLines
     * call rebuilds them.
     */
    private var linesWidth = -1

    var text: String? = ""
        set(value) {
            field = value
            relayout()
        }

    init {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        paint.color = Color.BLACK
    }

    /** Extra space in pixels between two lines. */
    fun setLineSpacing(spacing: Int) {
        lineSpacing = spacing
        relayout()
    }

    /** unit is a TypedValue.COMPLEX_UNIT_* constant. */
    fun setTextSize(unit: Int, size: Float) {
        paint.textSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        relayout()
    }

    fun setTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setTypeFace(typeface: Typeface?) {
        paint.typeface = typeface
        relayout()
    }

    private fun relayout() {
        linesWidth = -1
        requestLayout()
        invalidate()
    }

    private fun lineHeight(): Int = paint.getFontMetricsInt(null) + lineSpacing

    /**
     * The first character with a strong direction decides. For a paragraph of digits followed by a
     * Persian word, the digits and space are skipped and the Persian letter makes it RTL. With no
     * strong character at all, the view's layout direction is used.
     */
    private fun isRtl(paragraph: String): Boolean {
        for (c in paragraph) {
            when (Character.getDirectionality(c)) {
                Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return true
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return false
            }
        }
        return layoutDirection == LAYOUT_DIRECTION_RTL
    }

    private fun breakLines(width: Int) {
        if (width == linesWidth) return
        linesWidth = width
        lines = ArrayList()
        val spaceWidth = paint.measureText(" ")
        for (paragraph in (text ?: "").split('\n')) {
            val rtl = isRtl(paragraph)
            // Runs of spaces yield empty strings, which are dropped, so several spaces count as
            // one gap.
            val words = paragraph.split(' ').filter { it.isNotEmpty() }
            if (words.isEmpty()) {
                lines.add(Line(words, rtl, true))
                continue
            }
            var current = ArrayList<String>()
            var currentWidth = 0f
            for (word in words) {
                val w = paint.measureText(word)
                if (current.isNotEmpty() && currentWidth + spaceWidth + w > width) {
                    lines.add(Line(current, rtl, false))
                    current = ArrayList()
                    currentWidth = 0f
                }
                currentWidth += (if (current.isEmpty()) 0f else spaceWidth) + w
                current.add(word)
            }
            lines.add(Line(current, rtl, true))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        breakLines(width - paddingLeft - paddingRight)
        val height = paddingTop + paddingBottom + lines.size * lineHeight()
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val available = width - paddingLeft - paddingRight
        breakLines(available)
        val spaceWidth = paint.measureText(" ")
        var baseline = paddingTop - paint.fontMetricsInt.ascent.toFloat()
        for (line in lines) {
            val widths = line.words.map { paint.measureText(it) }
            // Non-last lines share the leftover width evenly: 300 available and words of 80, 90
            // and 70 leave 60 over two gaps, so each gap is 30.
            val gap = if (line.last || line.words.size < 2) spaceWidth
                      else (available - widths.sum()) / (line.words.size - 1)
            // RTL lines start at the right padding edge and place each word to the left of the
            // previous one, in text order.
            if (line.rtl) {
                var x = (width - paddingRight).toFloat()
                for (i in line.words.indices) {
                    x -= widths[i]
                    canvas.drawText(line.words[i], x, baseline, paint)
                    x -= gap
                }
            } else {
                var x = paddingLeft.toFloat()
                for (i in line.words.indices) {
                    canvas.drawText(line.words[i], x, baseline, paint)
                    x += widths[i] + gap
                }
            }
            baseline += lineHeight()
        }
    }
}

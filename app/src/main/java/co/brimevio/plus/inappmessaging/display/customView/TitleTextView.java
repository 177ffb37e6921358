/*
 * A TextView that, when inflated from layout XML, uses the R.font.b_yekan font in bold style,
 * which TextView simulates when the font has no bold face.
 */
package co.brimevio.plus.inappmessaging.display.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import academy.capsule.leitner.android.R;

import androidx.core.content.res.ResourcesCompat;

public class TitleTextView extends TextView {
    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTypeface(ResourcesCompat.getFont(context, R.font.b_yekan), android.graphics.Typeface.BOLD);
    }
}

package co.brimevio.plus.inappmessaging.display.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import m.a.a.piam.f;

import q.h.f.b.h;

/**
 * Only the layout-inflation constructor exists, and it always applies the bold font resource.
 */
public class TitleTextView extends TextView {
    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTypeface(h.c(context, f.iran_yekan_mobile_bold));
    }
}

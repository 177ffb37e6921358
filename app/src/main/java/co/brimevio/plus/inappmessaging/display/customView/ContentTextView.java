package co.brimevio.plus.inappmessaging.display.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import m.a.a.piam.f;

import q.h.f.b.h;

/**
 * Only the layout-inflation constructor exists, and it always applies the medium font resource.
 */
public class ContentTextView extends TextView {
    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTypeface(h.c(context, f.iran_yekan_mobile_medium));
    }
}

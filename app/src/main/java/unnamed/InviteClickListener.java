package unnamed;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.views.activities.InviteActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

// used: academy.capsule.leitner.app.android.views.activities.InviteActivity
final public class InviteClickListener implements View.OnClickListener {

    public final int kind;
    public final InviteActivity activity;
    public final String code;

    @Override // android.view.View.OnClickListener :
    public final void onClick(View view) {
        // kind picks the action: 0 shares the user's invite code, 1 copies a discount code. Any
        // other kind throws NullPointerException.
        switch (this.kind) {
            case 0: // InviteClickListener(InviteActivity, invite code) :
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_invite_text, code));
                // The chooser lets the user pick a sharing app each time.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_invite)));

                return;
            }
            case 1: // InviteClickListener(InviteActivity, discount code) :
            {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("discount_code", code));
                G.showToast(activity, activity.getString(R.string.code_copied));

                return;
            }
            default: {
                throw null;
            }
        }
    }

    public InviteClickListener(int kind, InviteActivity activity, String code) {
        this.kind = kind;
        this.activity = activity;
        this.code = code;
    }

}

/*
 * Handles a tap in one of two ways chosen by kind. Kind 0 opens the target Article's link through
 * the Context in data. Kind 1 shares a text built from the article link through a chooser on the
 * adapter's activity. The meaning of target and data changes with kind, so the casts succeed only
 * when the constructor arguments match the kind.
 */
package unnamed;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.models.Article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.adapters.ArticleAdapter;

final public class ArticleClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object data;

    @Override // android.view.View.OnClickListener :
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: // ArticleClickListener(Article, Context) :
            {
                // ACTION_VIEW with the parsed link; Android throws ActivityNotFoundException if no
                // app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((Article) this.target).link));
                ((Context) this.data).startActivity(intent);

                return;
            }
            case 1: // ArticleClickListener(ArticleAdapter, Article) :
            {
                Intent intent = new Intent(Intent.ACTION_SEND);

                ArticleAdapter adapter = (ArticleAdapter) this.target;
                Article article = (Article) this.data;

                String shareText = adapter.getActivity().getString(R.string.share_article_text, article.link);

                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                Activity activity = adapter.getActivity();
                // The chooser shows the share_article title and asks the user to pick an app on
                // each share.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_article)));

                return;
            }
            default: {
                // Throwing null raises NullPointerException for any kind other than 0 or 1.
                throw null;
            }
        }
    }

    /**
     * The kind is not checked here; a bad value only fails when the view is clicked.
     */
    public ArticleClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

}

/*
 * Shows one intro page with an image, a title and a text, taken from public fields the caller sets
 * or from the fragment's arguments bundle. onCreate copies the arguments into those fields before
 * onCreateView reads them to fill the inflated layout, so arguments win over values assigned
 * directly.
 */
package app.settings.dialogs;

import academy.capsule.leitner.android.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.views.TypefaceApplier;

public class IntroFragment extends Fragment {
    public int imageRes;
    public CharSequence title;
    public CharSequence text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a non-null, non-empty arguments bundle overwrites the fields, using the keys "image",
        // "title" and "text".
        if (getArguments() != null && getArguments().size() != 0) {
            // Inside this branch a missing key still overwrites its field: getInt yields 0 and
            // getCharSequence yields null.
            imageRes = getArguments().getInt("image");
            title = getArguments().getCharSequence("title");
            text = getArguments().getCharSequence("text");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro, container, false);

        TextView lblTitle = rootView.findViewById(R.id.tvTitle);
        TextView lblText = rootView.findViewById(R.id.tvText);
        ImageView img = rootView.findViewById(R.id.imgImage);

        lblTitle.setText(title);
        lblText.setText(text);
        // imageRes must name a drawable resource by the time the view is created.
        img.setImageDrawable(getActivity().getResources().getDrawable(imageRes));

        // Runs after the texts are set and walks the whole inflated tree, giving every TextView
        // the app font.
        new TypefaceApplier(rootView);

        return rootView;
    }
}

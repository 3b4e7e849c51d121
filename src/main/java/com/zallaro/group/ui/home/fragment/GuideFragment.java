/*
 * Builds one page of the guide from a GuideModel passed as the "guide" Parcelable argument.
 * newInstance stores the model, and onCreateView reads it back to set the page background and its
 * two text lines.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.been.main.GuideModel;

/**
 * One page of the first-start guide: its background, title and subtitle.
 */
public class GuideFragment extends Fragment {

    public static Fragment newInstance(GuideModel model) {
        Bundle args = new Bundle();
        args.putParcelable("guide", model);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Needs the arguments that newInstance sets; a GuideFragment created another way has none
        // and fails here.
        GuideModel model = getArguments().getParcelable("guide");
        view.setBackgroundResource(model.getBgRes());
        ((TextView) view.findViewById(R.id.guide_title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.guide_sub_title)).setText(model.getSubTitle());
        return view;
    }
}

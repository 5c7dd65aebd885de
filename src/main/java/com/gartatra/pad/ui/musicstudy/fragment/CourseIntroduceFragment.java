/*
 * Builds its view from a StudyOnlineModel passed in the fragment arguments under "model".
 * newInstance is the way to create the fragment, since it puts the model under that key.
 * onCreateView reads the model back and fills the title, author and introduction texts.
 */
package com.gartatra.pad.ui.musicstudy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.model.StudyOnlineModel;

/**
 * "课程简介" tab of the course player: the course title, its author (the partner's name when the
 * course has one) and the introduction text.
 */
public class CourseIntroduceFragment extends Fragment {

    public static CourseIntroduceFragment newInstance(StudyOnlineModel model) {
        Bundle bundle = new Bundle();
        CourseIntroduceFragment fragment = new CourseIntroduceFragment();
        // Stored as a Serializable in the arguments, so the model is saved and restored together
        // with the fragment.
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_introduce_fragment, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_course_title);
        TextView tvAuthor = (TextView) view.findViewById(R.id.tv_course_author);
        TextView tvIntroduce = (TextView) view.findViewById(R.id.tv_course_introduce);
        // If the arguments or the "model" entry are missing, all three texts keep whatever the
        // layout gives them.
        StudyOnlineModel model = getArguments() == null ? null : (StudyOnlineModel) getArguments().getSerializable("model");
        if (model != null) {
            tvTitle.setText(model.getEduTitle());
            // Example: a null or empty partner name shows getEduAuthor(), while a non-empty
            // partner name is shown in its place.
            tvAuthor.setText(!TextUtils.isEmpty(model.getCoopName()) ? model.getCoopName() : model.getEduAuthor());
            tvIntroduce.setText(model.getEduMem());
        }
        return view;
    }
}

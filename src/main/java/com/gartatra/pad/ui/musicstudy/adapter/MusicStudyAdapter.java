/*
 * Shows StudyOnlineModel courses as RecyclerView cards, each with a title, author, episode count,
 * play count, rounded cover image and a badge. The base adapter inflates getLayoutId for each row
 * and hands the view to newViewHolder, whose constructor fills the bound fields through KnifeKit.
 * onBindViewHolder fills those fields from data and sends whole-card clicks to the registered item
 * callback with TAG_VIEW.
 */
package com.gartatra.pad.ui.musicstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.gartatra.pad.R;
import com.gartatra.pad.model.StudyOnlineModel;

public class MusicStudyAdapter extends SimpleRecAdapter<StudyOnlineModel, MusicStudyAdapter.ViewHolder> {
    /**
     * Tag passed to the item callback when the whole card is clicked.
     */
    public final static int TAG_VIEW = 0;
    public final static int TAG_OTHER = 1;

    public MusicStudyAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_study_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // Any exception while binding is caught and printed, so a row that fails partway keeps
            // whatever the holder showed before.
            final StudyOnlineModel model = data.get(position);
            holder.tvCourseTitle.setText(model.getEduTitle());
            holder.tvCourseAuthor.setText(model.getEduAuthor());
            // For example, a course number of 12 gives the text 共12集.
            holder.tvCourseCount.setText("共" + model.getCourseNum() + "集");
            // Appending an empty string turns the play count into text before it reaches setText.
            holder.tvCourseViewNumber.setText(model.getPlayNum() + "");
            // The cover is drawn with a corner radius of 12 and fit-center scaling.
            ILFactory.getLoader().loadCorner(
                    model.getEduImg(),
                    holder.ivCourseBg, 12,
                    ILoader.Options.defaultOptions()
                            .scaleType(ImageView.ScaleType.FIT_CENTER));
            // The callback is looked up at click time, so one registered after binding still
            // receives clicks; the position is the one captured when this row was bound.
            holder.itemView.setOnClickListener(view -> {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
                }
            });


            // A null isSet hides the badge, as any value other than "1" does.
            if ("1".equals(model.getIsSet())) {
                holder.tv_pay_type.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pay_type.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MusicStudyAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }


    /**
     * The fields are package-visible so the generated binding class can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pay_type)
        TextView tv_pay_type;
        @BindView(R.id.tv_course_count)
        TextView tvCourseCount;
        @BindView(R.id.tv_course_view_number)
        TextView tvCourseViewNumber;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_view_author)
        TextView tvCourseAuthor;
        @BindView(R.id.iv_course_bg)
        ImageView ivCourseBg;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }

    }

}

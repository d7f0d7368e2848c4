/*
 * Lists job recommendation messages (type 3) on top of BaseMessageListFragment. The empty view
 * depends on the stored resume progress. Below 80 it shows an empty icon and a button that
 * switches HomeActivity to the resume screen. At 80 or more it shows a waiting icon and hides the
 * button. Rows created today have their title and time highlighted.
 */
package com.lorbevan.resume.home.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.home.HomeActivity;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ValidUtils;

public class JobRecommendFragment extends BaseMessageListFragment implements View.OnClickListener{
    ImageView emptyIcon;
    TextView emptyButton;

    private void updateEmptyState(){
        // A missing preference counts as 0. For example, 79 shows the button and 80 shows the
        // waiting icon.
        if (SharedPrefs.getInstance(getActivity()).getInt("pref_key_resume_progress", 0) < 80) {
            this.emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.notification_job_empty));
            this.emptyButton.setVisibility(View.VISIBLE);
            this.emptyButton.setOnClickListener(this);
            return;
        }
        this.emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.notification_job_empty_wait));
        this.emptyButton.setVisibility(View.GONE);
    }

    @Override
    public void onVisibleAgain() {
        // The empty view is updated before the base refresh, so it reflects the current progress
        // by the time the list refreshes.
        updateEmptyState();
        super.onVisibleAgain();
    }

    @Override
    protected View createEmptyView() {
        View inflate=LayoutInflater.from(getActivity()).inflate(R.layout.view_job_empty, null);
        // Both fields are assigned before updateEmptyState runs, because it writes into them.
        emptyIcon=(ImageView)inflate.findViewById(R.id.emptyTextView);
        emptyButton=(TextView)inflate.findViewById(R.id.emptyBtn);
        updateEmptyState();
        return inflate;
    }

    @Override
    protected int[] getMessageTypes() {
        return new int[]{3};
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder=null;
        if(convertView==null) {
            convertView=LayoutInflater.from(getActivity()).inflate(R.layout.message_job_recommend_item,null);
            holder=new RecommendViewHolder(this);
            holder.titleView=(TextView)convertView.findViewById(R.id.title);
            holder.timeView=(TextView)convertView.findViewById(R.id.time);
            holder.subtitleView=(TextView)convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        }else {
            holder=(RecommendViewHolder)convertView.getTag();
        }
        // Items are cast to NotificationBean by position.
        NotificationBean bean=(NotificationBean) items.get(position);
        String createTm=bean.getCreatedAt();
        holder.titleView.setText(ValidUtils.isValidString(bean.getTitle())?bean.getTitle():"");
        holder.subtitleView.setText(ValidUtils.isValidString(bean.getContent())?bean.getContent():"");
        holder.timeView.setText(bean.formatCreatedAt(getActivity()));
        // Both branches set the colours, because a recycled row may still carry the other branch's
        // colours.
        if (!DateUtils.isToday(createTm)){
            holder.titleView.setTextColor(getResources().getColor( R.color.lorbevan_card_dark_text_color));
            holder.timeView.setTextColor(getResources().getColor( R.color.lorbevan_card_dark_text_color));
        }else {
            holder.titleView.setTextColor(getResources().getColor( R.color.resume_highlight_color));
            holder.timeView.setTextColor(getResources().getColor( R.color.resume_highlight_color));
        }
        return convertView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    /**
     * Only the empty view's button has this fragment as its click listener.
     */
    @Override
    public void onClick(View v) {
        ((HomeActivity) getActivity()).switchToResume();
    }
}

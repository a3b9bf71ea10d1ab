/*
 * Shows each subject as a name and an icon, loading the icon from the subject's image map. The row
 * at the last position of the data list gets a fixed "more" drawable instead.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.util.GlideUtil;

import java.util.List;

public class MainNewProjectAdapter extends BaseQuickAdapter<StudyNewMajorEntity.EntityBean.SubjectListBean, BaseViewHolder> {
    private Context context;
    /**
     * The same list handed to the superclass; its size decides which row counts as last.
     */
    private List<StudyNewMajorEntity.EntityBean.SubjectListBean> data;

    public MainNewProjectAdapter(Context context, int layoutResId, @Nullable List<StudyNewMajorEntity.EntityBean.SubjectListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, StudyNewMajorEntity.EntityBean.SubjectListBean item) {
        helper.setText(R.id.course_title, item.getSubjectName());
        ImageView icon = helper.getView(R.id.icon);

        // With 8 subjects, position 7 gives 7 + 1 == 8, so only that row shows
        // main_new_type_more_icon. Other rows without an image map keep their previous icon.
        if (helper.getAdapterPosition() + 1 == data.size()){
            icon.setImageResource(R.drawable.main_new_type_more_icon);
        }else{
            if (item.getImageMap() != null){
                GlideUtil.loadMainTypeBg(mContext, item.getImageMap().getUrl(), icon);
            }
        }

    }
}

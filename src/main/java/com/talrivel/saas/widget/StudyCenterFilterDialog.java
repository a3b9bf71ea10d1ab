/*
 * Shows a two-level subject filter: a list of top-level categories, a wrapping grid of the
 * subjects under the selected category, a "valid only" checkbox and a name field. On setup it
 * restores the previous choices from the arguments, fetches the user's subject map over the
 * network, builds both lists from that map and then reapplies the saved selection through
 * restoreUI. The fields key and subjectId hold the selection that the two list click handlers
 * share. The confirm button hands them, together with the checkbox state and the trimmed text, to
 * the listener and then closes the dialog.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.entity.SubjectTypeEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @描述: 我的学习中心-筛选
 */
public class StudyCenterFilterDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_filter_lv1)
    RecyclerView lv1ListView;
    @BindView(R.id.dialog_filter_lv2)
    RecyclerView lv2ListView;
    @BindView(R.id.dialog_valid_only)
    CheckBox validOnly;
    @BindView(R.id.dialog_input)
    EditText input;
    @BindView(R.id.dialog_confirm)
    TextView confirm;

    /**
     * Both adapters exist from construction and are attached in initComponent, so setSectionData
     * only swaps their data when the response arrives.
     */
    private Lv1Adapter lv1Adapter = new Lv1Adapter();
    private Lv2Adapter lv2Adapter = new Lv2Adapter();
    //选中的专业分类 key==-1 时为全部专业
    private String key = "-1";
    //选定Id
    private String subjectId = "";
    /**
     * courseName and expire only seed the widgets; confirm reads the EditText and CheckBox
     * directly, so later edits win over these values.
     */
    private String courseName = "";
    private boolean expire = false;

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // Without arguments the defaults stand: key "-1" (all majors) and an empty subjectId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
            subjectId = bundle.getString("subjectId");
            courseName = bundle.getString("courseName");
            expire = bundle.getBoolean("expire");
        }
        validOnly.setChecked(expire);
        input.setText(courseName);

        lv1ListView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // A ROW direction with FLEX_START packs the subject chips left to right and wraps them
        // onto new lines once a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(requireActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        lv2ListView.setLayoutManager(manager);

        lv1ListView.setAdapter(lv1Adapter);
        lv2ListView.setAdapter(lv2Adapter);

        confirm.setOnClickListener(v -> {
            if (onFilterConfirmListener != null) {
                // Argument order follows the interface: the checkbox is sent as the string "true"
                // or "false", then subjectId, the trimmed name, then key.
                onFilterConfirmListener.onFilterConfirm(String.valueOf(validOnly.isChecked()), subjectId, input.getText().toString().trim(), key);
            }
            cancel();
        });
        // Called after both adapters are attached, so the response can fill lists that are already
        // on screen.
        getTypeData();
    }

    /**
     * Tracks the single pending subject request; clearing it in onDestroyView stops the result
     * callback from touching views that are gone.
     */
    CompositeDisposable compositeDisposable;

    @Override
    public void onDestroyView() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }

    /**
     * ParameterUtils is used through static calls, so its parameters are reset before userId is
     * added, and both the signature and the timestamp are read from that same map.
     */
    private void getTypeData() {
        long userId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        compositeDisposable = new CompositeDisposable();
        // Success and error both clear the container. Lists are filled only when the response
        // reports success and carries a non-null entity; otherwise they stay empty.
        compositeDisposable.add(post(ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId).subscribe(type -> {
            compositeDisposable.clear();
            if (type.isSuccess() && type.getEntity() != null) {
                setSectionData(type.getEntity());
            }
        }, e -> compositeDisposable.clear()));
    }

    /**
     * Runs the call on the io scheduler and delivers results on the main thread, so the subscriber
     * can update adapters directly.
     */
    private Observable<SubjectTypeEntity> post(String signature, String timestamp, long userId) {
        return RetrofitUtil.getDemoApi().findUserSubject("YOUR_API_KEY", signature, timestamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 填充专业分类数据并设置点击事件
     */
    private void setSectionData(Map<String, List<SubjectTypeEntity.EntityBean>> map) {
        // LV1
        List<SectionData> lv1 = new ArrayList<>();
        // The "-1" row stands for all majors; its initial checked flag is recomputed later by
        // restoreUI.
        lv1.add(new SectionData("-1", "全部专业", true));
        // Key "0" holds the top-level categories, and each category id is also the key of its own
        // subject list in the same map.
        for (SubjectTypeEntity.EntityBean entity : map.get("0")) {
            lv1.add(new SectionData(entity.getId(), entity.getSubjectName(), false));
        }
        lv1Adapter.setNewData(lv1);
        // LV2
        List<SubjectTypeEntity.EntityBean> lv2 = new ArrayList<>();
        // The all-majors row gets a single "全部" subject with an empty id, so choosing it sets
        // subjectId to "". It starts checked only when key is "-1".
        lv2.add(new SubjectTypeEntity.EntityBean("", "全部", key.equals("-1")));
        // Storing that list under "-1" lets the map.get(section.getKey()) lookup serve the
        // all-majors row like any other.
        map.put("-1", lv2);

        // LV1 RecyclerView 点击事件
        lv1Adapter.setOnItemClickListener((adapter, view, position) -> {
            SectionData section = (SectionData) adapter.getItem(position);
            if (section == null) {
                return;
            }
            // Switching category only changes the visible subjects; subjectId stays as it was
            // until a subject is tapped.
            lv2Adapter.setNewData(map.get(section.getKey()));
            for (SectionData sectionData : lv1Adapter.getData()) {
                sectionData.setChecked(false);
            }
            section.setChecked(true);
            adapter.notifyDataSetChanged();
            key = section.getKey();
        });

        // LV2 RecyclerView 点击事件
        lv2Adapter.setOnItemClickListener((adapter, view, position) -> {
            SubjectTypeEntity.EntityBean type = (SubjectTypeEntity.EntityBean) adapter.getItem(position);
            if (type == null) {
                return;
            }
            subjectId = type.getId();
            // Unchecks subjects in every category, not only the visible one, so at most one
            // subject across all categories stays checked. Every lv1 key needs a list in the map
            // for this loop.
            for (SectionData sectionData : lv1Adapter.getData()) {
                for (SubjectTypeEntity.EntityBean typeChild : map.get(sectionData.getKey())) {
                    typeChild.setChecked(false);
                }
            }
            type.setChecked(true);
            lv2Adapter.notifyDataSetChanged();

        });
        // Runs after both handlers are set, using the key and subjectId that came in through the
        // arguments.
        restoreUI(key, subjectId, map);
    }

    /**
     * 还原UI 选定状态
     *
     * @param lv1SectionKey key
     * @param lv2TypeId     subjectId
     */
    private void restoreUI(String lv1SectionKey, String lv2TypeId, Map<String, List<SubjectTypeEntity.EntityBean>> map) {
        // For example, with key "12" the row keyed "12" is checked and the grid shows
        // map.get("12"). If no row matches, no row is checked and the grid keeps its current data.
        for (SectionData sectionData : lv1Adapter.getData()) {
            if (sectionData.getKey().equals(lv1SectionKey)) {
                sectionData.setChecked(true);
                lv2Adapter.setNewData(map.get(sectionData.getKey()));
            } else {
                sectionData.setChecked(false);
            }
        }
        // Only the subject whose id matches is set to checked; the others keep their own flag,
        // such as the "全部" item's initial value.
        for (SubjectTypeEntity.EntityBean entity : lv2Adapter.getData()) {
            if (entity.getId().equals(lv2TypeId)) {
                entity.setChecked(true);
            }
        }
        lv1Adapter.notifyDataSetChanged();
        lv2Adapter.notifyDataSetChanged();
    }


    /**
     * Row model for the category list: the map key, the displayed name and a checked flag that the
     * click handler toggles.
     */
    static class SectionData {
        private String key;
        private String sectionName;
        private boolean checked;

        public SectionData(String key, String sectionName, boolean checked) {
            this.key = key;
            this.sectionName = sectionName;
            this.checked = checked;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public interface OnFilterConfirmListener {
        void onFilterConfirm(String expire, String majorId, String exYName, String expertType);
    }

    private OnFilterConfirmListener onFilterConfirmListener;

    public void setOnFilterConfirmListener(OnFilterConfirmListener onFilterConfirmListener) {
        this.onFilterConfirmListener = onFilterConfirmListener;
    }

    /**
     * A checked category row shows its tag view and a white background; unchecked rows use
     * col_f7f7f7 and hide the tag.
     */
    static class Lv1Adapter extends BaseQuickAdapter<SectionData, BaseViewHolder> {

        public Lv1Adapter() {
            super(R.layout.item_type_section);
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionData item) {
            helper.setVisible(R.id.item_type_tag, item.isChecked());
            helper.setText(R.id.item_section_name, item.getSectionName());
            if (item.isChecked()) {
                helper.setBackgroundColor(R.id.item_type_bg, ContextCompat.getColor(mContext, R.color.white));
            } else {
                helper.setBackgroundColor(R.id.item_type_bg, ContextCompat.getColor(mContext, R.color.col_f7f7f7));
            }
        }
    }

    /**
     * Subject chips switch both the background drawable and the text colour according to each
     * item's checked flag.
     */
    static class Lv2Adapter extends BaseQuickAdapter<SubjectTypeEntity.EntityBean, BaseViewHolder> {

        public Lv2Adapter() {
            super(R.layout.item_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubjectTypeEntity.EntityBean item) {
            helper.setText(R.id.item_type_name, item.getSubjectName());
            if (item.isChecked()) {
                helper.setBackgroundRes(R.id.item_type_name, R.drawable.order_filter_selected2);
                helper.setTextColor(R.id.item_type_name, ContextCompat.getColor(mContext, R.color.col_ef6363));
            } else {
                helper.setBackgroundRes(R.id.item_type_name, R.drawable.order_filter_select);
                helper.setTextColor(R.id.item_type_name, ContextCompat.getColor(mContext, R.color.col_333333));
            }
        }
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_study_center_filter;
    }
}

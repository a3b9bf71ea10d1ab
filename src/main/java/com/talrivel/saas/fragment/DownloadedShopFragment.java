/*
 * Shows one shop's downloaded courses as a flat list, built from DownloadModel in refresh: a
 * header row for each course, followed by its playable chapters. The shop name comes from the
 * fragment arguments and falls back to the saved preference. The list is rebuilt on every start,
 * and again when a download finishes or is deleted while the fragment is started, because the
 * EventBus subscription lasts only from onStart to onStop. Tapping a chapter row starts the local
 * video or audio player with that row's values.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AudioLocalPlayActivity;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.Message.DownloadMessage;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.entity.DownloadedChildEntity;
import com.talrivel.saas.entity.DownloadedParentEntity;
import com.talrivel.saas.model.DownloadModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.UriUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个店铺已下载的课程与章节(参数 SHOP_NAME，没有时为当前店铺)：点视频离线播放，点音频进音频页
 */
public class DownloadedShopFragment extends Fragment {

    /**
     * Item types for LessonAdapter. The two values only need to differ, because the adapter
     * constructor maps each one to its own row layout.
     */
    private static final int TYPE_COURSE = 10;
    private static final int TYPE_LESSON = 11;

    private RecyclerView list;
    private View empty;
    private LessonAdapter adapter;
    private String shopName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_shop, container, false);
        list = view.findViewById(R.id.download_shop_list);
        empty = view.findViewById(R.id.download_shop_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LessonAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        // Only Lesson rows react to taps; a Course header row fails the instanceof check and
        // nothing happens.
        adapter.setOnItemClickListener((a, v, position) -> {
            MultiItemEntity item = adapter.getItem(position);
            if (item instanceof Lesson) {
                open((Lesson) item);
            }
        });
        Bundle args = getArguments();
        // An explicit SHOP_NAME argument wins. With no arguments, or a null value there, the shop
        // saved in preferences is used instead.
        shopName = args != null && args.getString(Constant.SHOP_NAME) != null
                ? args.getString(Constant.SHOP_NAME) : PreferencesUtils.getString(getContext(), Constant.SHOP_NAME);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips a second registration, which EventBus rejects with an exception. refresh
        // then picks up whatever changed while the fragment was stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    public void onStop() {
        // Messages posted while the fragment is stopped are never delivered here, which is why
        // onStart always calls refresh.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(DownloadMessage message) {
        // Only finish and delete messages trigger a rebuild; every other message type is ignored.
        // MAIN delivery lets refresh touch the adapter and views directly.
        if (message.type == Cons.DOWNLOAD_FINISH || message.type == Cons.DOWNLOAD_DELETE) {
            refresh();
        }
    }

    /**
     * 每门课一行，其下是已下载的章节(按目录顺序)
     */
    private void refresh() {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (OwnDownloadInfo course : DownloadModel.getDownloadedCourses(shopName)) {
            rows.add(new Course(course));
            for (MultiItemEntity entity : DownloadModel.getDownloadList(course.getCourseName())) {
                // The cast assumes getDownloadList yields only DownloadedParentEntity items; any
                // other type throws ClassCastException here.
                DownloadedParentEntity parent = (DownloadedParentEntity) entity;
                // A parent becomes a row only when it has a non-empty url, and its children are
                // added after it either way. Example: a chapter with an empty url and two children
                // gives two rows under the course header. A chapter with its own url and no
                // children gives one row.
                if (parent.getUrl() != null && !parent.getUrl().isEmpty()) {
                    rows.add(new Lesson(course, parent.getCatalogName(), parent.getUrl(), parent.isVideo(), parent.getParentIndex()));
                }
                for (DownloadedChildEntity child : parent.getSubItems()) {
                    rows.add(new Lesson(course, child.getCatalogName(), child.getUrl(), child.isVideo(), child.getParentIndex()));
                }
            }
        }
        // setNewData replaces the whole list, so rows for deleted downloads disappear instead of
        // piling up.
        adapter.setNewData(rows);
        // Every course adds a header row even when it yields no chapters, so the empty view shows
        // only when the shop has no downloaded courses at all.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The two players read different extras. The video player gets the row name under COURSE_NAME
     * plus both course ids. The audio player gets the course name under COURSE_NAME, the row name
     * as CATALOG_NAME, the course id as a string, parentIndex and the course image.
     */
    private void open(Lesson lesson) {
        Intent intent;
        if (lesson.video) {
            intent = new Intent(getActivity(), LocalVideoPlayActivity.class);
            intent.putExtra(Constant.COURSE_NAME, lesson.name);
            intent.putExtra(Constant.DOWNLOAD_VIDEOCODE, lesson.url);
            intent.putExtra("courseId", lesson.course.getBuyCourseId());
            intent.putExtra("packCourseId", lesson.course.getCourseId());
        } else {
            intent = new Intent(getActivity(), AudioLocalPlayActivity.class);
            intent.putExtra(Constant.COURSEID, String.valueOf(lesson.course.getCourseId()));
            intent.putExtra(Constant.COURSE_NAME, lesson.course.getCourseName());
            intent.putExtra(Constant.CATALOG_NAME, lesson.name);
            intent.putExtra(Constant.COURSE_URL_KEY, lesson.url);
            intent.putExtra(Constant.PARENT_INDEX, lesson.parentIndex);
            intent.putExtra(Constant.COURSE_IMG_KEY, lesson.course.getCourseImg());
        }
        startActivity(intent);
    }

    /**
     * Header row for one course. It keeps the download record so the adapter can show the course
     * name and image.
     */
    private static class Course implements MultiItemEntity {
        final OwnDownloadInfo info;

        Course(OwnDownloadInfo info) {
            this.info = info;
        }

        @Override
        public int getItemType() {
            return TYPE_COURSE;
        }
    }

    /**
     * One playable chapter row. It keeps its course so open can read the course ids, name and
     * image when the row is tapped.
     */
    private static class Lesson implements MultiItemEntity {
        final OwnDownloadInfo course;
        final String name;
        final String url;
        final boolean video;
        final int parentIndex;

        Lesson(OwnDownloadInfo course, String name, String url, boolean video, int parentIndex) {
            this.course = course;
            this.name = name;
            this.url = url;
            this.video = video;
            this.parentIndex = parentIndex;
        }

        @Override
        public int getItemType() {
            return TYPE_LESSON;
        }
    }

    private static class LessonAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        LessonAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_COURSE, R.layout.item_downloaded_course);
            addItemType(TYPE_LESSON, R.layout.item_downloaded_lesson);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            if (item instanceof Course) {
                OwnDownloadInfo info = ((Course) item).info;
                helper.setText(R.id.item_downloaded_course_name, info.getCourseName());
                SimpleDraweeView img = helper.getView(R.id.item_downloaded_course_img);
                // A null image path clears the view explicitly; otherwise a recycled row would
                // keep the previous course's picture.
                if (info.getCourseImg() != null) {
                    img.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, info.getCourseImg()));
                } else {
                    img.setImageURI((android.net.Uri) null);
                }
            } else {
                Lesson lesson = (Lesson) item;
                // A chapter row shows its name and a 视频 or 音频 label, chosen by the video flag.
                helper.setText(R.id.item_downloaded_lesson_name, lesson.name)
                        .setText(R.id.item_downloaded_lesson_type, lesson.video ? "视频" : "音频");
            }
        }
    }
}

/*
 * Builds its whole view tree in code: a 44dp tab bar with a subject tab and a sort tab, then a
 * FrameLayout holding the refreshable list, a dim mask and the two menus, stacked in that order. A
 * shown menu therefore sits above the mask, and the mask above the list. openMenu records which
 * menu is open, and only toggle and closeMenu write it, keeping the tabs' colour and the views'
 * visibility in step. Each adapter owns its selected row, updates its tab label and reports
 * through OnFilterListener.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.entity.ClassRoomKindSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 带筛选下拉菜单的列表：顶部两个标签（科目、排序），下面是下拉刷新的列表。
 * 点标签展开对应的菜单（盖在列表上，点遮罩或再点标签收起），选中一项后收起菜单、
 * 标签显示选中的名称，并通过 {@link OnFilterListener} 回调。
 */
public class LiveListFilterDropMenu extends LinearLayout {

    /**
     * Display order is also the sort type sent to onSortFilter: index 0, 1 or 2.
     */
    private static final String[] SORT_NAMES = {"综合排序", "最新", "最热"};
    /**
     * These are the values of openMenu; MENU_KIND and MENU_SORT are also the arguments passed to
     * toggle.
     */
    private static final int MENU_NONE = -1;
    private static final int MENU_KIND = 0;
    private static final int MENU_SORT = 1;

    private final TextView kindTab;
    private final TextView sortTab;
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView listView;
    private final View mask;
    private final RecyclerView kindMenu;
    private final RecyclerView sortMenu;
    private final KindAdapter kindAdapter = new KindAdapter();
    private final SortAdapter sortAdapter = new SortAdapter();

    /**
     * Starts closed; isVisibility reports true for any value other than MENU_NONE.
     */
    private int openMenu = MENU_NONE;
    private OnFilterListener onFilterListener;

    public LiveListFilterDropMenu(Context context) {
        this(context, null);
    }

    public LiveListFilterDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // 标签栏
        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        kindTab = makeTab(context, "全部科目");
        sortTab = makeTab(context, SORT_NAMES[0]);
        tabBar.addView(kindTab, new LayoutParams(0, dp(44), 1));
        tabBar.addView(sortTab, new LayoutParams(0, dp(44), 1));
        // The bar has a fixed height, and the content frame below takes all the remaining height
        // through weight 1.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        // 列表和盖在上面的菜单
        FrameLayout content = new FrameLayout(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        listView = new RecyclerView(context);
        // The list is the refresh layout's only child, which is what SwipeRefreshLayout expects
        // for its pull gesture.
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The mask covers the list while a menu is open. A tap on it closes the menu, and because
        // it is clickable it keeps taps off the list underneath.
        mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#66000000"));
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> closeMenu());
        content.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        kindMenu = new RecyclerView(context);
        kindMenu.setBackgroundColor(Color.WHITE);
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        // The grid has three columns. The lookup reads kindAdapter, which is already assigned
        // because field initializers run before the constructor body.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 分组标题占一整行
                return kindAdapter.getItemViewType(position) == KindAdapter.TYPE_HEADER ? 3 : 1;
            }
        });
        kindMenu.setLayoutManager(grid);
        kindMenu.setAdapter(kindAdapter);
        kindMenu.setVisibility(GONE);
        // The menu has wrap-content height and FrameLayout's default top gravity, so it hangs just
        // under the tab bar and the mask shows below it.
        content.addView(kindMenu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        sortMenu = new RecyclerView(context);
        sortMenu.setBackgroundColor(Color.WHITE);
        sortMenu.setLayoutManager(new LinearLayoutManager(context));
        sortMenu.setAdapter(sortAdapter);
        sortMenu.setVisibility(GONE);
        content.addView(sortMenu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Height 0 with weight 1 gives the frame everything below the 44dp bar.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        kindTab.setOnClickListener(v -> toggle(MENU_KIND));
        sortTab.setOnClickListener(v -> toggle(MENU_SORT));
    }

    private TextView makeTab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // Every label ends with " ▼", and the adapters rebuild labels the same way when a choice
        // is made.
        tab.setText(text + " ▼");
        tab.setTextColor(Color.parseColor("#333333"));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tab;
    }

    private int dp(int value) {
        // Truncating dp-to-pixel conversion shared by the bar, the tabs and the menu rows.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void toggle(int menu) {
        // Tapping the tab of the open menu closes it. Tapping the other tab switches menus
        // directly, with no close in between.
        if (openMenu == menu) {
            closeMenu();
            return;
        }
        openMenu = menu;
        mask.setVisibility(VISIBLE);
        kindMenu.setVisibility(menu == MENU_KIND ? VISIBLE : GONE);
        sortMenu.setVisibility(menu == MENU_SORT ? VISIBLE : GONE);
        // Only the tab of the open menu takes the theme colour; closeMenu resets both tabs to
        // #333333.
        kindTab.setTextColor(menu == MENU_KIND ? getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
        sortTab.setTextColor(menu == MENU_SORT ? getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
    }

    /**
     * 收起展开的菜单
     */
    public void closeMenu() {
        // Public so the host page can also close the menu; calling it with nothing open just
        // reapplies the closed state.
        openMenu = MENU_NONE;
        mask.setVisibility(GONE);
        kindMenu.setVisibility(GONE);
        sortMenu.setVisibility(GONE);
        kindTab.setTextColor(Color.parseColor("#333333"));
        sortTab.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * @return 是否有菜单展开着
     */
    public boolean isVisibility() {
        return openMenu != MENU_NONE;
    }

    /**
     * 科目菜单的数据：分组标题和可选的科目，按显示顺序排列
     */
    public void setFilterData(List<ClassRoomKindSection> data) {
        // Replaces the subject list and reselects its first non-header row; the kind tab label is
        // not changed here.
        kindAdapter.setData(data);
    }

    /**
     * No layout manager or adapter is set on this list here, so the host supplies them and the
     * refresh listener through these getters.
     */
    public RecyclerView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getRefreshView() {
        return refreshLayout;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * 筛选条件变化
     */
    public interface OnFilterListener {
        /**
         * @param kindId 选中的科目 id，空串表示全部
         */
        void onKindFilter(String kindId);

        /**
         * @param sortType 0 综合排序，1 最新，2 最热
         */
        void onSortFilter(int sortType);
    }

    /**
     * The row view is the TextView itself, with no wrapper layout.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    private TextView makeItem(Context context, boolean header) {
        TextView t = new TextView(context);
        // Header rows are 36dp high and start-aligned, while subject and sort rows are 40dp and
        // centred; all show one line of 13sp or 14sp text.
        t.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp(header ? 36 : 40)));
        t.setGravity(header ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        t.setPadding(dp(12), 0, dp(12), 0);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 13 : 14);
        t.setMaxLines(1);
        return t;
    }

    /**
     * 科目菜单：分组标题不可点，科目可选，选中的高亮
     */
    private class KindAdapter extends RecyclerView.Adapter<TextHolder> {
        /**
         * The view types give headers and subjects rows of different shape, and the grid's span
         * lookup also checks TYPE_HEADER to give each header a full row.
         */
        static final int TYPE_HEADER = 1;
        static final int TYPE_KIND = 2;
        private final List<ClassRoomKindSection> data = new ArrayList<>();
        /**
         * Adapter position of the highlighted subject, or -1 when the list has no selectable row.
         */
        private int selected = -1;

        void setData(List<ClassRoomKindSection> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            // 默认选中第一个可选项（"全部"）
            selected = -1;
            // With data [header A, subject X, subject Y] the loop stops at index 1, so subject X
            // is highlighted.
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isHeader()) {
                    selected = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).isHeader() ? TYPE_HEADER : TYPE_KIND;
        }

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(makeItem(parent.getContext(), viewType == TYPE_HEADER));
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            ClassRoomKindSection section = data.get(position);
            if (section.isHeader()) {
                holder.text.setText(section.getHeader());
                holder.text.setTextColor(Color.parseColor("#999999"));
                // Header rows get no click handler, so tapping one does nothing.
                holder.text.setOnClickListener(null);
                return;
            }
            holder.text.setText(section.getKind().getSubjectName());
            holder.text.setTextColor(position == selected ? getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
            holder.text.setOnClickListener(v -> {
                // Reads the holder's position at tap time, because the bound position is captured
                // once and can be out of date later. NO_POSITION means the row is being removed or
                // laid out again, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = pos;
                // A full refresh makes the old highlight lose its colour and the new one gain it.
                notifyDataSetChanged();
                ClassRoomKindSection picked = data.get(pos);
                // A null id is treated as empty, which the listener reads as all subjects, and the
                // tab then reads 全部科目 ▼. For id "12" with name Math, the tab reads Math ▼ and
                // onKindFilter receives "12".
                String id = picked.getKind().getId() == null ? "" : picked.getKind().getId();
                kindTab.setText((id.isEmpty() ? "全部科目" : picked.getKind().getSubjectName()) + " ▼");
                // The menu closes before the listener runs, so any reload started there sees the
                // menu already hidden.
                closeMenu();
                if (onFilterListener != null) {
                    onFilterListener.onKindFilter(id);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * 排序菜单
     */
    private class SortAdapter extends RecyclerView.Adapter<TextHolder> {
        /**
         * Starts at 0 to match the initial sort tab label, SORT_NAMES[0].
         */
        private int selected = 0;

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(makeItem(parent.getContext(), false));
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            holder.text.setText(SORT_NAMES[position]);
            holder.text.setTextColor(position == selected ? getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
            holder.text.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Tapping row 2 highlights 最热, sets the tab to 最热 ▼, closes the menu and calls
                // onSortFilter(2).
                selected = pos;
                notifyDataSetChanged();
                sortTab.setText(SORT_NAMES[pos] + " ▼");
                closeMenu();
                if (onFilterListener != null) {
                    onFilterListener.onSortFilter(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from SORT_NAMES, so adding a name adds a row and a new sort type
            // number.
            return SORT_NAMES.length;
        }
    }
}

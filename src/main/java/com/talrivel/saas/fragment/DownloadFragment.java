/*
 * Shows how many downloads are in progress and lists the shop names that have finished downloads.
 * initList refreshes both when data is initialised, on every resume, and on each download-finished
 * event. The shop list comes from a raw SQL query run through the GreenDao session. Tapping a shop
 * opens DownloadedShopActivity with that shop's name, and tapping the in-progress row opens
 * DownloadingActivity. getInstance hands out one shared instance, which onDestroy releases.
 */
package com.talrivel.saas.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.DownloadedShopActivity;
import com.talrivel.saas.activity.DownloadingActivity;
import com.talrivel.saas.adapter.DownloadShopAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.Message.DownloadMessage;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.saas.model.DownloadModel;
import com.talrivel.saas.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends BaseFragment {
    /**
     * Created lazily in getInstance. onDestroy resets it to null only if it still refers to that
     * same object.
     */
    private static DownloadFragment instance;
    @BindView(R.id.my_downloading_view)
    View myDownloadingView;
    @BindView(R.id.my_downloading)
    LinearLayout myDownloading;
    @BindView(R.id.downloaded_recyclerView)
    RecyclerView downloadedRecyclerView;
    @BindView(R.id.downloading_num)
    TextView downloadingNum;
    private DownloadShopAdapter shopAdapter;

    /**
     * Creation is synchronized on the class, so concurrent first calls build only one fragment.
     */
    public static DownloadFragment getInstance() {
        synchronized (DownloadFragment.class) {
            if (instance == null) {
                instance = new DownloadFragment();
            }
        }
        return instance;
    }

    /**
     * A destroyed fragment is no longer handed out, nor kept here with its views and host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_download;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume shows counts and shops that changed while the screen was not
        // in front.
        initList();
    }

    @Override
    protected void initView() {
        downloadedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // initList calls shopAdapter, so it must not run before this assignment.
        shopAdapter = new DownloadShopAdapter();
        shopAdapter.setNewData(getDownloafData());
        downloadedRecyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are shop name strings, matching the List<String> returned by getDownloafData.
            String shopName = (String) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.SHOP_NAME, shopName);
            startActivity(DownloadedShopActivity.class, bundle);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initList();
    }

    @Override
    public void applyResult() {

    }

    /**
     * Because the subscription is sticky, a DownloadMessage posted before this fragment registered
     * with EventBus is still delivered once it registers. Message types other than DOWNLOAD_FINISH
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDownloadServiceEvent(DownloadMessage message) {

        if (message.type == Cons.DOWNLOAD_FINISH) {
            initList();
        }
    }


    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String message) {

    }


    @OnClick(R.id.my_downloading)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Sets FROM_DOWNLOADED to true in the extras passed to DownloadingActivity.
        bundle.putBoolean(Constant.FROM_DOWNLOADED, true);
        startActivity(DownloadingActivity.class, bundle);
    }

    public void initList() {
        int num = DownloadModel.getDownloadingNum();
        // With 0 active downloads, the row and its companion view are both hidden. With 3, both
        // are shown and the counter reads "3". The text is only updated when the count is nonzero,
        // so a hidden row keeps its old number.
        if (num == 0) {
            myDownloading.setVisibility(View.GONE);
            myDownloadingView.setVisibility(View.GONE);
        } else {
            myDownloading.setVisibility(View.VISIBLE);
            myDownloadingView.setVisibility(View.VISIBLE);
            downloadingNum.setText(String.valueOf(num));
        }
        shopAdapter.setNewData(getDownloafData());
    }

    private List<String> getDownloafData() {
        // Selects rows with Status 4 and one fixed ShopUrl value, grouped by ShopUrl. Because the
        // WHERE clause pins a single URL, grouping leaves at most one group, so the result has at
        // most one row and one shop name.
        String sql = "SELECT * FROM OWN_DOWNLOAD_INFO WHERE " + OwnDownloadInfoDao.Properties.Status.columnName + "=4 AND " + OwnDownloadInfoDao.Properties.ShopUrl.columnName + "=" + "'" + "https://api.school-portal.example/" + "' GROUP BY " + OwnDownloadInfoDao.Properties.ShopUrl.columnName;
        List<String> shopNameList = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws. An empty result makes
        // moveToFirst return false, and the method returns an empty list.
        try (Cursor cursor = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().getDatabase().rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                do {
                    // The ShopName column is looked up by name, because SELECT * gives no fixed
                    // column position.
                    String name = cursor.getString(cursor.getColumnIndex(OwnDownloadInfoDao.Properties.ShopName.columnName));
                    shopNameList.add(name);
                } while (cursor.moveToNext());
            }
        }
        return shopNameList;
    }
}

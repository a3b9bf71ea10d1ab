/*
 * Shows course details as HTML in a web view that is created in code and added to webRoot. The
 * markup comes from the "courseInfo" argument, passed through HtmlFormat.getNewContent. onDestroy
 * detaches and tears down that web view.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.util.DemoWebViewHelper;
import com.talrivel.saas.util.HtmlFormat;

public class CourseInfoDialog extends BaseDialogFragment {

    @BindView(R.id.webRoot)
    LinearLayout webRoot;
    private DemoSafeWebView webView;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_info;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        Log.i("wtf", "courseInfo：" + getArguments().getString("courseInfo"));
        webView = new DemoSafeWebView(requireActivity());
        webRoot.addView(webView);
        DemoWebViewHelper.initWebView(requireActivity(), webView);
        // With a null base URL and explicit text/html and utf-8 values, the string is loaded as
        // page content, not as an address.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(getArguments().getString("courseInfo")), "text/html", "utf-8", null);
        view.findViewById(R.id.courseDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before being stopped, cleared, pointed at
        // about:blank and destroyed. The null checks cover a dialog destroyed before initComponent
        // created the view.
        if (webRoot != null) {
            webRoot.removeView(webView);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            // 清除缓存
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
    }

}

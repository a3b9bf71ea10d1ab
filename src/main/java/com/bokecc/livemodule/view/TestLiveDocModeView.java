/*
 * Builds a scrolling panel of test controls for a live room's document: a switch between free and
 * normal paging, previous and next page buttons, and three radio choices for how the document view
 * scales. Paging reads the current document id and page number from DWLiveCoreHandler, asks DWLive
 * to change page, and writes the new number back so the next press starts from it. Every control
 * is created in code inside one vertical LinearLayout that initView builds, and every constructor
 * reaches initView.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * 互动直播 -- 文档翻页及缩放测试视图
 */

public class TestLiveDocModeView extends ScrollView {
    /**
     * Single vertical child of the ScrollView; a ScrollView holds at most one direct child, so
     * every control is added here instead of to this view.
     */
    private LinearLayout linearLayout;

    public TestLiveDocModeView(Context context) {
        this(context, null);
    }

    public TestLiveDocModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestLiveDocModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Controls are built during construction, so they exist as soon as the view is created in
        // code or inflated from XML.
        initView();
    }

    // 初始化 view
    private void initView(){
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        // The order of these calls sets the on-screen order: paging controls first, then the scale
        // options.
        testDocMode(); // 文档翻页
        testDocScaleMode(); // 文档视图缩放
    }

    // 文档翻页
    private void testDocMode() {
        // 自由翻页 按钮
        final Switch modeSwitch = new Switch(getContext());
        modeSwitch.setText("普通模式");
        linearLayout.addView(modeSwitch);
        // The checked state picks the SDK's paging mode, and the label follows the mode so the
        // switch shows which one is active; it starts unchecked with the normal-mode label set
        // above.
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DWLive.getInstance().changeDocModeType(DWLive.DocModeType.FREE_MODE);
                    modeSwitch.setText("自由翻页");
                } else {
                    DWLive.getInstance().changeDocModeType(DWLive.DocModeType.NORMAL_MODE);
                    modeSwitch.setText("普通模式");
                }
            }
        });

        // 上一页
        final Button preButton = new Button(getContext());
        preButton.setText("上一页");
        linearLayout.addView(preButton);
        preButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String docId = DWLiveCoreHandler.getInstance().getCurrentDocId();
                int pageNum = DWLiveCoreHandler.getInstance().getCurrentPageNum();
                // From page 0 the decrement gives -1, which fails the check, so nothing is sent;
                // from page 3 it requests page 2 and stores 2 without looking at the value
                // changePageTo returns.
                pageNum--;
                if (pageNum >= 0) {
                    DWLive.getInstance().changePageTo(docId, pageNum);
                    DWLiveCoreHandler.getInstance().setCurrentPageNum(pageNum);
                }
            }
        });

        // 下一页
        Button nextButton = new Button(getContext());
        nextButton.setText("下一页");
        linearLayout.addView(nextButton);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String docId = DWLiveCoreHandler.getInstance().getCurrentDocId();
                int pageNum = DWLiveCoreHandler.getInstance().getCurrentPageNum();
                pageNum++;
                if (pageNum >= 0) {
                    // The stored page number only advances when changePageTo reports success, so
                    // if the request for page 10 fails, the stored page stays 9 and the next press
                    // asks for page 10 again.
                    boolean result = DWLive.getInstance().changePageTo(docId, pageNum);
                    if (result) {
                        DWLiveCoreHandler.getInstance().setCurrentPageNum(pageNum);
                    }
                }
            }
        });
    }

    // 文档视图缩放 按钮
    private void testDocScaleMode() {
        // Buttons in one RadioGroup exclude each other; none is checked at first, so the SDK's
        // scale type is left unchanged until the user picks one.
        RadioGroup rg = new RadioGroup(getContext());
        RadioButton radio1 = new RadioButton(getContext());
        radio1.setText("center inside");
        rg.addView(radio1);
        RadioButton radio2 = new RadioButton(getContext());
        radio2.setText("fit XY");
        rg.addView(radio2);
        RadioButton radio3 = new RadioButton(getContext());
        radio3.setText("crop center");
        rg.addView(radio3);
        linearLayout.addView(rg);
        // Each listener acts only when isChecked is true, because moving the selection also fires
        // the previously checked button with false; ignoring that keeps one setDocScaleType call
        // per choice.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DWLive.getInstance().setDocScaleType(DocView.ScaleType.CENTER_INSIDE);
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DWLive.getInstance().setDocScaleType(DocView.ScaleType.FIT_XY);
                }
            }
        });
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DWLive.getInstance().setDocScaleType(DocView.ScaleType.CROP_CENTER);
                }
            }
        });
    }
}

/*
 * Shows a consent dialog for the user agreement and privacy policy that cannot be closed by an
 * outside touch or the back key, since both overrides return false. It builds a sentence with two
 * tappable titles that open ProtocolActivity, and the second one adds isPrivacy. The two buttons
 * form a two-step flow: the first disagree tap switches to a warning state with relabeled buttons.
 * In that state disagree reports false, while agree restores the first state. Agree in the first
 * state reports true.
 */
package com.talrivel.saas.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.ProtocolActivity;
import com.talrivel.saas.base.BaseDialogFragment;

/**
 * @描述 用户协议与隐私政策
 */
public class UserPolicyAndPrivacyDialog extends BaseDialogFragment {

    @BindView(R.id.user_policy_info)
    TextView userPolicyInfo;
    @BindView(R.id.user_read)
    TextView userRead;
    @BindView(R.id.user_disagree)
    TextView userDisagree;
    @BindView(R.id.user_agree)
    TextView userAgree;

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        SpannableString userProtocol = new SpannableString("《用户使用协议》");

        SpannableString privacyPolicy = new SpannableString("《隐私政策》");

        // Overriding updateDrawState without calling super sets only the colour to colorPrimary,
        // so the link text is not underlined.
        ClickableSpan clickable1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getActivity(), ProtocolActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        };
        ClickableSpan clickable2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                // The same activity serves both documents; the isPrivacy extra tells it to show
                // the privacy policy instead of the user agreement.
                intent.putExtra("isPrivacy", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        };
        // Each span covers its whole bracketed title, so a tap anywhere on it triggers the link.
        userProtocol.setSpan(clickable1, 0, userProtocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(clickable2, 0, privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("您可以通过阅读完整的")
                .append(userProtocol)
                .append("和")
                .append(privacyPolicy)
                .append("来了解详细信息。");
        // LinkMovementMethod is needed for the ClickableSpans to receive taps in the TextView.
        userRead.setMovementMethod(LinkMovementMethod.getInstance());
        userRead.setText(builder);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_user_policy_and_privacy_layout;
    }

    @OnClick({R.id.user_disagree, R.id.user_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_disagree:
                // The labels act as state. "不同意" means the first state, and after this tap the
                // dialog is in the warning state, with the links hidden and the notice replaced.
                if (userDisagree.getText().equals("不同意")) {
                    userDisagree.setText("不同意并退出");
                    userAgree.setText("我在想想");
                    userRead.setVisibility(View.GONE);
                    userPolicyInfo.setText("您需要同意用户协议与隐私政策后才能使用。如您不同意，很遗憾我们无法为您提供服务。");
                } else {
                    // Without a listener, the confirming disagree tap does nothing and the dialog
                    // stays open.
                    if (onAgreeListener != null) {
                        cancel();
                        onAgreeListener.onAgree(false);
                    }
                }

                break;
            case R.id.user_agree:
                // In the warning state this button reads "我在想想", so the else branch restores the
                // original labels, links and notice text.
                if (userAgree.getText().equals("同意")) {
                    if (onAgreeListener != null) {
                        cancel();
                        onAgreeListener.onAgree(true);
                    }
                } else {
                    userDisagree.setText("不同意");
                    userAgree.setText("同意");
                    userRead.setVisibility(View.VISIBLE);
                    userPolicyInfo.setText("在您使用过程中，我们可能会获取您设备相机权限、相册权限、位置权限、存储权限等信息。" +
                            "您可以在相关页面访问、修改、删除您的个人信息或管理您的授权。");
                }

                break;
            default:
                break;
        }
    }

    private OnAgreeListener onAgreeListener;

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void onAgree(boolean isAgree);
    }
}

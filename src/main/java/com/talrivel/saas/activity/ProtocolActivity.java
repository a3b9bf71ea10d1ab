/*
 * Shows either the privacy policy or the user agreement from string resources, chosen by the
 * isPrivacy extra, with a back button that closes the screen.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talrivel.saas.R;

/**
 * 用户使用协议 / 隐私政策。extra "isPrivacy" 为 true 时显示隐私政策，否则显示用户使用协议。
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // A missing extra reads as false, so the user agreement is the default.
        boolean isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);
        TextView title = findViewById(R.id.protocol_title);
        TextView content = findViewById(R.id.protocol_content);
        title.setText(isPrivacy ? R.string.shell_privacy_policy_title : R.string.shell_user_protocol_title);
        content.setText(isPrivacy ? R.string.shell_privacy_policy_text : R.string.shell_user_protocol_text);
        findViewById(R.id.protocol_back).setOnClickListener(v -> finish());
    }
}

/*
 * Lets the user supply a platform key either by scanning a QR code through an external scanner app
 * or by typing it, and finishes with RESULT_OK and the key in the "shopKey" extra. Both the
 * confirm button and the scan result lead to returnShopKey, which passes the raw text through
 * shopKeyOf so that a link carrying a shopKey query parameter is reduced to that parameter.
 * Backing out calls finish without setResult, so the caller gets a cancelled result and no key.
 */
package com.talrivel.saas.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.talrivel.saas.R;

/**
 * 扫平台二维码，把所得的平台标识以 "shopKey" 返回（RESULT_OK）。
 * 相机扫码交给手机上的扫码应用（标准扫码 Intent，结果在 SCAN_RESULT 里）；
 * 无法扫码时可以手动输入二维码下方的平台标识。
 */
public class ScannerCodeActivity extends AppCompatActivity {

    /** 扫码应用通用的 Intent 动作与结果字段 */
    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    /**
     * Tags the scanner launch so onActivityResult can tell the scanner's reply apart from any
     * other result this activity receives.
     */
    private static final int SCAN_REQUEST_CODE = 11;

    private EditText codeEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_code);
        codeEdit = findViewById(R.id.scanner_code_edit);
        findViewById(R.id.scanner_code_back).setOnClickListener(v -> finish());
        findViewById(R.id.scanner_code_camera).setOnClickListener(v -> openScanner());
        findViewById(R.id.scanner_code_confirm).setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, so the toast shows and nothing
            // is returned.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入平台标识", Toast.LENGTH_SHORT).show();
                return;
            }
            returnShopKey(code);
        });
    }

    private void openScanner() {
        Intent intent = new Intent(ACTION_SCAN);
        // Asks the scanner app to look for QR codes only.
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            // When no installed app handles the scan action this throws ActivityNotFoundException;
            // catching it keeps the page open so the key can still be typed in.
            startActivityForResult(intent, SCAN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到可用的扫码应用，请手动输入平台标识", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled scan or a reply with no data returns quietly and leaves
        // the manual input available.
        if (requestCode != SCAN_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        String content = data.getStringExtra(EXTRA_SCAN_RESULT);
        // The first check covers null and empty text, the second covers text that is only
        // whitespace.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, "未识别到平台二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        returnShopKey(content.trim());
    }

    /**
     * 二维码里可能是平台标识本身，也可能是带 shopKey 参数的链接，例如
     * "https://h5.xxx/?shopKey=ABC" → "ABC"。
     */
    static String shopKeyOf(String content) {
        Uri uri = Uri.parse(content);
        if (uri.isHierarchical() && uri.getScheme() != null) {
            String key = uri.getQueryParameter("shopKey");
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        return content;
    }

    private void returnShopKey(String content) {
        Intent result = new Intent();
        // Both callers pass already-trimmed text, so the stored key carries no surrounding
        // whitespace.
        result.putExtra("shopKey", shopKeyOf(content));
        setResult(RESULT_OK, result);
        finish();
    }
}

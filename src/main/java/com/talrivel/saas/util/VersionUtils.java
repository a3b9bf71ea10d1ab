/*
 * Reads the installed version name and encodes version strings as numbers in base 1000 with four
 * places, so a later version compares greater as a plain long.
 */
package com.talrivel.saas.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talrivel.saas.app.DemoApplication;

/**
 * 版本号工具：本机安装的版本名，以及把 "3.2.0" 这样的版本名换成可以比较大小的数。
 */
public class VersionUtils {

    /** 参与比较的段数，每段 0~999 */
    private static final int PARTS = 4;

    private VersionUtils() {
    }

    /** 本机安装的版本名（清单中的 versionName），取不到时为空串 */
    public static String getVersionName() {
        Context context = DemoApplication.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本名换成数：按“.”分段，每段取开头的数字（最多 999），不足四段补 0。
     * 例如 "3.2.0" → 3002000000，"3.10" → 3010000000，所以 "3.10" 大于 "3.9"；空串为 0。
     */
    public static long getVersionNum(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        }
        String name = versionName.trim();
        // A leading v or V is dropped, so "v3.2" and "3.2" give the same number.
        if (name.startsWith("v") || name.startsWith("V")) {
            name = name.substring(1);
        }
        String[] parts = name.split("\\.");
        long num = 0;
        for (int i = 0; i < PARTS; i++) {
            long part = 0;
            if (i < parts.length) {
                String p = parts[i].trim();
                int end = 0;
                while (end < p.length() && Character.isDigit(p.charAt(end))) {
                    end++;
                }
                if (end > 0) {
                    // Only leading digits count, and at most four of them are read before capping
                    // at 999: "12beta" gives 12, "12345" reads 1234 and is capped to 999, and a
                    // part with no leading digit gives 0.
                    part = Math.min(999, Long.parseLong(p.substring(0, Math.min(end, 4))));
                }
            }
            // Parts after the fourth are ignored, and the result is at most 999999999999, well
            // within a long.
            num = num * 1000 + part;
        }
        return num;
    }
}

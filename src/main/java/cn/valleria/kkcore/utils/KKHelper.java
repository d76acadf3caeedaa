/*
 * Builds ways for users to reach the app's makers and store pages: a chooser for a feedback email
 * whose subject carries the app name, and store details URLs that end with the package name.
 */
package cn.valleria.kkcore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;

public class KKHelper {

    public static final String FEEDBACK_EMAIL = "feedback@app.example";

    /** Opens a new email to the feedback address. */
    public static void showFeedback(Context context) {
        // SENDTO with a mailto URI keeps the chooser to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName() + " 意见反馈");
        context.startActivity(Intent.createChooser(intent, "意见反馈"));
    }

    /**
     * The package name comes from the running app, so each build links to its own store listing.
     */
    public static String getYybStoreURLString() {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=" + AppUtils.getAppPackageName();
    }

    public static String getXmStoreURLString() {
        return "http://app.mi.com/details?id=" + AppUtils.getAppPackageName();
    }
}

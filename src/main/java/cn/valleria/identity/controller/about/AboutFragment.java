/*
 * Shows the about page: a rounded app logo, the app name, a contact detail, the installed version,
 * and cells for feedback, store rating and sharing the app. onCreateView fills these views after
 * binding. The three click handlers are wired to their cells through @OnClick.
 */
package cn.valleria.identity.controller.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.identity.R;
import cn.valleria.kkcore.utils.KKHelper;
import cn.valleria.kkcore.view.KKListViewCell;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import me.yokeyword.fragmentation.SupportFragment;

public class AboutFragment extends SupportFragment {

    @BindView(R.id.about_cell_feedback) KKListViewCell feedbackCell;
    @BindView(R.id.about_cell_version) KKListViewCell versionCell;
    @BindView(R.id.about_cell_share_app) KKListViewCell shareAppCell;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        ButterKnife.bind(this, rootView);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.about_app_logo_imageview);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(24))
            .build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_logo, imageView, options);
        TextView textView = (TextView) rootView.findViewById(R.id.about_app_name_textview);
        // The %s format returns the app name unchanged.
        String appName = String.format("%s", this.getString(R.string.app_name));
        textView.setText(appName);

        feedbackCell.getDetailTextView().setText("support@app.example");
        // The version text stays empty if the package lookup fails.
        String versionName= "";
        try {
            versionName = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCell.getDetailTextView().setText(versionName);

        // This cell text is later reused as the chooser title in didShareCellClicked.
        shareAppCell.getTextView().setText(String.format("分享 “%s”", this.getResources().getString(R.string.app_name)));

        return rootView;
    }

    @OnClick(R.id.about_cell_feedback)
    void didFeedbackCellClicked() {
        KKHelper.showFeedback(_mActivity);
    }

    @OnClick(R.id.about_cell_rate)
    void didRateCellClicked() {
        // Opens the app's store listing through the market: scheme. If no app can handle it, the
        // exception is swallowed and the tap does nothing.
        String  marketAddress = "market://details?id=" + _mActivity.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(marketAddress));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @OnClick(R.id.about_cell_share_app)
    void didShareCellClicked() {
        String appName = this.getResources().getString(R.string.app_name);
        // Looks up the share cell through the activity's view tree rather than the bound field;
        // its text becomes the chooser title.
        KKListViewCell cell = (KKListViewCell) _mActivity.findViewById(R.id.about_cell_share_app);

        Intent i=new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The share body is the app name and a description, followed by one line per store, each
        // ending in a newline.
        String shareText = appName + "，了解身份证号包含的信息。";
        shareText += "\n下载地址\n";
        shareText = shareText +  "应用宝：" + KKHelper.getYybStoreURLString() + "\n";
        shareText += "小米应用商店：" + KKHelper.getXmStoreURLString() + "\n";
        shareText = shareText + "百度手机助手：http://mobile.baidu.com/item?docid=21981512\n";
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        // createChooser lets the user pick which app receives the plain-text message.
        startActivity(Intent.createChooser(i, cell.getTextView().getText()));
    }
}

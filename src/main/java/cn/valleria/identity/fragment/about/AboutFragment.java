/*
 * Builds the About screen. onCreateView inflates the layout and binds the cells through
 * ButterKnife. It then loads the rounded logo and fills the detail texts from the membership
 * service and the package's version name. Cell taps reach the @OnClick handlers, which open
 * feedback, the market page, a share chooser or the member purchase screen. Each time the fragment
 * becomes visible, an online config value may hide the purchase cell. Repeated taps on the logo
 * open a dialog that shows a device id string and can copy it.
 */
package cn.valleria.identity.fragment.about;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.identity.R;
import cn.valleria.identity.model.base.ProductConfig;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.kkcore.utils.KKHelper;
import cn.valleria.kkcore.utils.RandomUtils;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.member.MemberHomeFragment;
import cn.valleria.member.ProMemberHandler;

import com.blankj.utilcode.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class AboutFragment extends KKBaseFragment {

    /**
     * Counts logo taps for this fragment instance and is never reset, so the dialog opens on the
     * 6th, 12th, 18th tap and so on.
     */
    private int clickCount;

    @BindView(R.id.about_cell_feedback)
    KKListViewCell feedbackCell;

    @BindView(R.id.about_cell_version)
    KKListViewCell versionCell;

    @BindView(R.id.about_cell_share_app)
    KKListViewCell shareAppCell;

    @BindView(R.id.about_cell_member)
    KKListViewCell purchaseMemberCell;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding has to come before any use of the cell fields below, which are null until it
        // runs.
        ButterKnife.bind(this, view);

        ImageView iv = (ImageView) view.findViewById(R.id.about_app_logo_imageview);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(24))
                .build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_logo, iv, options);
        // Every sixth tap on the logo shows the device info dialog
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount = clickCount + 1;
                if (clickCount % 6 == 0) {
                    showInfoDialog();
                }
            }
        });

        TextView tv = (TextView) view.findViewById(R.id.about_app_name_textview);
        String text = String.format("%s", getString(R.string.app_name));
        tv.setText(text);

        // checkUsePurchaseMinVersionCode looks up the same service key. A member sees the
        // purchased label here instead of the remove-ads offer.
        ProMemberHandler memberHandler = (ProMemberHandler) getService("KK_SERVICE_KEY_ProMemberHandler");
        String info = "去除广告";
        if (memberHandler.hasProService()) {
            info = "已购买";
        }
        purchaseMemberCell.getDetailTextView().setText(info);
        feedbackCell.getDetailTextView().setText("feedback@app.example");

        // If the package lookup fails this stays empty, so the version cell shows blank text.
        String versionName = "";
        try {
            PackageInfo pInfo = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCell.getDetailTextView().setText(versionName);
        // didShareCellClicked reads this label back and uses it as the share chooser title.
        shareAppCell.getTextView().setText(String.format("分享 “%s”", getResources().getString(R.string.app_name)));

        return view;
    }

    /**
     * Called from the logo tap listener. The shown id is the device user id from the Valleria
     * service placed between two random hex strings from RandomUtils, so each opening wraps the
     * same user id in different text.
     */
    private void showInfoDialog() {
        Valleria ca = (Valleria) getService("SERVICE_KEY_VALLERIA");
        // It is final so the copy listener puts exactly the text shown in this dialog on the
        // clipboard.
        final String infoId = RandomUtils.createRandomHexString(4) + ca.getAppDevice().getUserId() + RandomUtils.createRandomHexString(4);
        String msg = String.format("编号%s", infoId);
        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("提示");
        adb.setMessage(msg);
        adb.setNegativeButton("关闭", null);
        adb.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", infoId);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(_mActivity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        adb.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the fragment is attached. The check needs _mActivity,
        // so it runs only once an activity exists.
        if (isVisibleToUser && getActivity() != null) {
            checkUsePurchaseMinVersionCode();
        }
    }

    /**
     * Hides the purchase cell for non-members whose app version code is below the online value
     * usePurchaseMinCode. A missing or empty value leaves the cell alone. For example, with a
     * value of 120, version code 110 hides the cell and 130 keeps it. If the value can't be
     * parsed, minCode stays at Integer.MAX_VALUE, which hides the cell for every non-member.
     * Nothing here makes the cell visible again.
     */
    private void checkUsePurchaseMinVersionCode() {
        String codeText = OnlineConfigAgent.getInstance().getConfigParams(_mActivity, "usePurchaseMinCode");
        if (TextUtils.isEmpty(codeText) == false) {
            int minCode = Integer.MAX_VALUE;
            try {
                minCode = Integer.parseInt(codeText);
            } catch (NumberFormatException ignored) {
            }
            ProMemberHandler memberHandler = (ProMemberHandler) getService("KK_SERVICE_KEY_ProMemberHandler");
            if (memberHandler.hasProService() == false &&  AppUtils.getAppVersionCode() < minCode) {
                purchaseMemberCell.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.about_cell_feedback)
    void didFeedbackCellClicked() {
        KKHelper.showFeedback(_mActivity);
    }

    @OnClick(R.id.about_cell_rate)
    void didRateCellClicked() {
        String marketAddress = "market://details?id=" + _mActivity.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(marketAddress));
        // With no app to handle the market link, startActivity throws ActivityNotFoundException.
        // The handler swallows it, so the tap does nothing.
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @OnClick(R.id.about_cell_share_app)
    void didShareCellClicked() {
        String appName = getResources().getString(R.string.app_name);
        // Found through the activity so its label, set in onCreateView, can serve as the chooser
        // title.
        KKListViewCell shareAppCell = (KKListViewCell) _mActivity.findViewById(R.id.about_cell_share_app);
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The share text is the app name followed by three store download links, one per line.
        String shareText = "" + appName + "，了解身份证号包含的信息。\n下载地址\n";
        shareText = shareText + "应用宝：" + KKHelper.getYybStoreURLString() + "\n";
        shareText = shareText + "小米应用商店：" + KKHelper.getXmStoreURLString() + "\n";
        shareText = shareText + "百度手机助手：http://mobile.baidu.com/item?docid=21981512\n";

        i.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(i, shareAppCell.getTextView().getText()));
    }

    @OnClick(R.id.about_cell_member)
    void didMemberCellClicked() {
        Bundle args = new Bundle();
        // Both argument keys go to MemberHomeFragment. It is started from the root fragment rather
        // than from this one.
        args.putSerializable("ARGUMENT_PRODUCT_NO_LIST", ProductConfig.getProductNoList());
        args.putString("ARGUMENT_TERM_URL", "https://www.app.example/static/app/color/term.html");
        getRootFragment().start(MemberHomeFragment.newInstance(args));
    }
}

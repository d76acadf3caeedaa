/*
 * Shows a donation screen whose amount buttons come from a DonateConfig in the fragment arguments,
 * and takes payment through the Alipay SDK. A button tap calls requestDonate, which asks the
 * server through the Retrofit PayService, taken from the Valleria service, to create an order. The
 * data of a reply with code 200 is the order string handed to requestAlipay. That method runs the
 * blocking PayTask on a new thread and posts its result map to mHandler, which shows a thanks
 * dialog or a failure toast. onCreateView must run before any request, since it sets donateConfig,
 * valleria and payService.
 */
package cn.valleria.donate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.valleria.alipay.PayResult;
import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkstore.R;
import cn.valleria.member.PayService;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DonateHomeFragment extends KKBaseFragment {

    /**
     * Callers put a Serializable DonateConfig under this key in the Bundle given to newInstance;
     * onCreateView reads it with no null check, so it must be present.
     */
    public static final String ARGUMENT_DONATE_CONFIG = "ARGUMENT_DONATE_CONFIG";

    private List<FancyButton> moneyButtons = new ArrayList<>();
    private DonateConfig donateConfig;

    private PayService payService;
    private Valleria valleria;

    /**
     * The args Bundle should carry ARGUMENT_DONATE_CONFIG, since onCreateView reads it
     * unconditionally.
     */
    public static DonateHomeFragment
    newInstance(Bundle args) {
        DonateHomeFragment f = new DonateHomeFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(
                R.layout.kkstore_fragment_donate,
                container, false);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("打赏");
        // List order matters: button i shows and pays amount i of the config's moneys. A new view
        // brings new buttons, so the old ones are dropped first.
        moneyButtons.clear();
        moneyButtons.add((FancyButton) view.findViewById(R.id.donate_button_1));
        moneyButtons.add((FancyButton) view.findViewById(R.id.donate_button_2));
        moneyButtons.add((FancyButton) view.findViewById(R.id.donate_button_3));
        moneyButtons.add((FancyButton) view.findViewById(R.id.donate_button_4));
        moneyButtons.add((FancyButton) view.findViewById(R.id.donate_button_5));
        moneyButtons.add((FancyButton) view.findViewById(R.id.donate_button_6));


        Bundle args = getArguments();
        donateConfig = (DonateConfig) args.getSerializable(ARGUMENT_DONATE_CONFIG);

        // The assert only runs when assertions are enabled; otherwise extra amounts are never
        // rejected, they just get no button, because the loop below walks the buttons, not the
        // amounts.
        assert donateConfig.getMoneys().size() <= moneyButtons.size();

        ImageView iv = view.findViewById(R.id.donate_imageView);
        iv.setImageResource(donateConfig.getImageViewResId());

        // The application context must be a KKBaseApplication that has registered the Valleria
        // service under this key.
        valleria = (Valleria) ((KKBaseApplication)
                _mActivity.getApplicationContext())
                .getServiceCenter()
                .getService("SERVICE_KEY_VALLERIA");
        Retrofit retrofit = valleria.getRetrofit();
        payService = retrofit.create(PayService.class);

        // With four configured amounts, buttons 1 to 4 are shown and priced, and buttons 5 and 6
        // are set GONE.
        for (int i = 0; i < moneyButtons.size(); i++) {

            FancyButton fb = moneyButtons.get(i);
            if (i < donateConfig.getMoneys().size()) {
                // Copied into a final local so that each listener captures its own amount rather
                // than the loop index.
                final int moneyFen = donateConfig.getMoneys().get(i);
                fb.setVisibility(View.VISIBLE);
                // Shown in yuan with the fen part kept, so 650 is shown as "6.5 元" and 600 as "6 元".
                fb.setText(String.format("%s 元", new BigDecimal(moneyFen).movePointLeft(2).stripTrailingZeros().toPlainString()));
                fb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        requestDonate(moneyFen);
                    }
                });

            } else {
                fb.setVisibility(View.GONE);
            }
        }

        return attachToSwipeBack(view);
    }

    /**
     * money is in fen and is sent as productPrice. The HUD cannot be cancelled by the user, so
     * both callbacks must dismiss it.
     */
    private void requestDonate(int money) {

        final KProgressHUD hud = KProgressHUD.create(_mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中...")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Map<String, Object> ps = new HashMap<>();
        ps.put("appBundleId", AppUtils.getAppPackageName());
        ps.put("productNo", donateConfig.getProductNo());
        ps.put("productPrice", money);
        ps.put("userId", valleria.getAppDevice().getUserId());
        ps.put("payChannelId", 1);
        Call<NetResponse<String>> createPay = payService.create(ps);
        createPay.enqueue(new Callback<NetResponse<String>>() {
            @Override
            public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {

                // Retrofit gives a null body for non-2xx HTTP replies; in that case, or when the
                // code is not 200 and there is no message, the only visible effect is the HUD
                // closing.
                NetResponse<String> res = response.body();
                if (res != null && res.getCode() == 200) {
                    String orderInfo = res.getData();
                    // requestAlipay starts its own thread and returns at once, so the HUD is
                    // dismissed while the payment is still running.
                    requestAlipay(orderInfo);

                } else if (res != null && res.getMessage() != null) {
                    Toast.makeText(_mActivity, res.getMessage(), Toast.LENGTH_SHORT).show();
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<NetResponse<String>> call, Throwable t) {

                hud.dismiss();
                Toast.makeText(_mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * orderInfo is the data string from the create call. payV2 blocks until the payment flow ends,
     * which is why it runs on a separate thread.
     */
    private void requestAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(_mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels in msg.obj. mHandler is bound to the looper of the thread
                // that constructed the fragment, so the UI work in handleMessage relies on that
                // being the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags messages from the pay thread; any other what value falls to the default branch and is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Unchecked cast, valid because the pay thread is the only sender of
                    // SDK_PAY_FLAG and always puts the map returned by payV2 in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showThanksDialog();

                    } else {
                        // Every status other than the success value ends here with the same toast.
                        Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reached only from mHandler after a success status. The negative button has a null listener,
     * so tapping it just closes the dialog.
     */
    private void showThanksDialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("支付成功");
        adb.setMessage("非常感谢您对我们研发工作的支持！");
        adb.setNegativeButton("好的", null);
        adb.show();
    }
}

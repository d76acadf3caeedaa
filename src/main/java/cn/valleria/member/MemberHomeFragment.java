/*
 * Buying runs in three steps: an order request to the server, the returned order string handed to
 * the payment SDK on a worker thread, and the result posted back through a main-thread Handler. A
 * success status adds the product's months to the stored membership and refreshes the screen.
 * ProductCenter and ProMemberHandler are looked up by service key in onCreateView, so every later
 * method needs them set.
 */
package cn.valleria.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.valleria.alipay.PayResult;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.kkstore.R;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The remove-ads membership: the product of the list it is given, its terms, and buying it
 * through an order of the server and the payment SDK.
 */
public class MemberHomeFragment extends KKBaseFragment {

    public static final String ARGUMENT_PRODUCT_NO_LIST = "ARGUMENT_PRODUCT_NO_LIST";
    public static final String ARGUMENT_TERM_URL = "ARGUMENT_TERM_URL";
    /**
     * The what code of pay-result messages sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private ProductCenter productCenter;
    private ProMemberHandler memberHandler;
    /**
     * Only the first number of the argument list is shown and bought.
     */
    private String productNo;
    private KKListViewCell productCell;
    private TextView statusTextView;

    public static MemberHomeFragment newInstance(Bundle args) {
        MemberHomeFragment fragment = new MemberHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kkstore_fragment_member_home, container, false);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("去除广告");
        productCell = (KKListViewCell) view.findViewById(R.id.member_cell_product);
        statusTextView = (TextView) view.findViewById(R.id.member_status_textView);
        productCenter = (ProductCenter) getService("KK_SERVICE_KEY_ProductCenter");
        memberHandler = (ProMemberHandler) getService("KK_SERVICE_KEY_ProMemberHandler");

        // The argument must be a serializable list with at least one product number; an empty list
        // makes get(0) throw.
        List<String> productNoList = (List<String>) getArguments().getSerializable(ARGUMENT_PRODUCT_NO_LIST);
        productNo = productNoList.get(0);
        // Shows whatever ProductCenter already holds at once, then again when the server list
        // arrives; while the product is unknown the cell keeps its layout text.
        showProduct();
        // The callback runs only after a successful response, so on a failed request the screen is
        // not refreshed.
        productCenter.requestProducts(productNoList, new Runnable() {
            @Override
            public void run() {
                showProduct();
            }
        });

        view.findViewById(R.id.member_cell_term).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // KKWebFragment reads the page address under url_key.
                b.putString("url_key", getArguments().getString(ARGUMENT_TERM_URL));
                start(KKWebFragment.getInstance(b));
            }
        });
        ((Button) view.findViewById(R.id.member_buy_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Product product = productCenter.getProduct(productNo);
                // A tap before the product is known does nothing.
                if (product != null) {
                    requestPay(product);
                }
            }
        });
        return attachToSwipeBack(view);
    }

    private void showProduct() {
        Product product = productCenter.getProduct(productNo);
        if (product != null) {
            productCell.getTextView().setText(product.getName());
            // Price is in fen, so 1200 shows as "12.00 元".
            productCell.getDetailTextView().setText(String.format("%.2f 元", product.getPrice() / 100.0));
        }
        // The status reflects only whether the stored membership has not expired, not which
        // product bought it.
        statusTextView.setText(memberHandler.hasProService() ? "已购买" : "未购买");
    }

    private void requestPay(final Product product) {
        Valleria valleria = (Valleria) getService("SERVICE_KEY_VALLERIA");
        Map<String, Object> ps = new HashMap<>();
        ps.put("appBundleId", AppUtils.getAppPackageName());
        ps.put("productNo", product.getProductNo());
        ps.put("productPrice", product.getPrice());
        // The server order ties together the package, the product, its price and the device's user
        // id.
        ps.put("userId", valleria.getAppDevice().getUserId());
        ps.put("payChannelId", 1);
        // Retrofit runs these callbacks on the Android main thread, which lets them show toasts.
        valleria.getRetrofit().create(PayService.class).create(ps).enqueue(new Callback<NetResponse<String>>() {
            @Override
            public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {
                NetResponse<String> res = response.body();
                // Success is code 200 in the body, not the HTTP status; the data is the order
                // string for the SDK.
                if (res != null && res.getCode() == 200) {
                    requestAlipay(product, res.getData());
                } else if (res != null && res.getMessage() != null) {
                    Toast.makeText(_mActivity, res.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NetResponse<String>> call, Throwable t) {
                // Transport failures such as no network end here with a toast.
                Toast.makeText(_mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestAlipay(final Product product, final String orderInfo) {
        // payV2 blocks until the payment is done, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 takes the activity so the SDK can show its own payment screens.
                Map<String, String> result = new PayTask(_mActivity).payV2(orderInfo, true);
                // Product and result map travel together in msg.obj so handleMessage can credit
                // the right product.
                mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, new Object[]{product, result}));
            }
        }).start();
    }

    /**
     * A Handler made with no Looper binds to the thread that builds the fragment, normally the
     * main thread, so handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object[] productAndResult = (Object[]) msg.obj;
            Product product = (Product) productAndResult[0];
            PayResult payResult = new PayResult((Map<String, String>) productAndResult[1]);
            // Only status 9000 counts as paid; every other status, including a cancel, shows the
            // failure toast.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                // The membership is credited locally from the SDK result, then showProduct
                // refreshes the status text.
                memberHandler.addMembership(product.getProductNo(), product.getMonths());
                Toast.makeText(_mActivity, "购买成功", Toast.LENGTH_SHORT).show();
                showProduct();
            } else {
                Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}

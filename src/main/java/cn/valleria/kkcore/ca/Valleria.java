/*
 * Builds one Retrofit client for the app server and loads the stored random user id, creating and
 * saving one on first use. Every request gets an X-Timestamp header with the current time and an
 * X-Sign header with the MD5 hex of the sign key followed by that timestamp, so the key must be
 * set before any call that needs a valid signature. Callbacks are posted to the main thread.
 * report sends the user id, package name, version code and device model.
 */
package cn.valleria.kkcore.ca;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.valleria.kkadxm.R;
import cn.valleria.kkcore.utils.RandomUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The client of the app's server: its Retrofit instance signs every request with the http sign
 * key, and the device is known to it by a user id made once and kept.
 */
public class Valleria {

    /**
     * A private preferences file that keeps the user id across launches.
     */
    private static final String PREFERENCES_NAME = "kk_valleria";
    private static final String KEY_USER_ID = "userId";

    private final Context context;
    private final Retrofit retrofit;
    private final AppDevice appDevice;
    /**
     * Read by the interceptor on OkHttp's threads for each request. Until setHttpSignKey runs, the
     * signature covers the timestamp alone.
     */
    private String httpSignKey = "";

    /**
     * Retrofit turns this into a POST to device/report, resolved against the base url, with the
     * map sent as the JSON body.
     */
    interface DeviceService {
        @POST("device/report")
        Call<NetResponse<String>> report(@Body Map<String, Object> device);
    }

    public static class AppDevice {
        private final String userId;

        AppDevice(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            // Keeps the application context, so a builder created from an activity does not hold
            // on to that activity.
            this.context = context.getApplicationContext();
        }

        public Valleria build() {
            return new Valleria(context);
        }
    }

    private Valleria(Context context) {
        this.context = context;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String userId = sp.getString(KEY_USER_ID, null);
        // A random hex id is made and saved only when none is stored. apply writes asynchronously,
        // so the new id is used right away, even before the write finishes.
        if (userId == null) {
            userId = RandomUtils.createRandomHexString(16);
            sp.edit().putString(KEY_USER_ID, userId).apply();
        }
        appDevice = new AppDevice(userId);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // One timestamp feeds both headers, so the sign can be recomputed from the header
                // values alone.
                String timestamp = String.valueOf(System.currentTimeMillis());
                // OkHttp's header replaces any existing value under the same name rather than
                // adding a second one.
                Request request = chain.request().newBuilder()
                        .header("X-Timestamp", timestamp)
                        .header("X-Sign", EncryptUtils.encryptMD5ToString(httpSignKey + timestamp))
                        .build();
                return chain.proceed(request);
            }
        }).build();
        // The base url comes from a string resource, and Retrofit requires it to end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.valleria_server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are handled on the main thread, where they touch the views.
                .callbackExecutor(new Executor() {
                    // Bound to the main looper, so results land on the main thread whatever thread
                    // delivers them.
                    private final Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public void setHttpSignKey(String httpSignKey) {
        this.httpSignKey = httpSignKey;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public AppDevice getAppDevice() {
        return appDevice;
    }

    /** Tells the server about this device; a failure is only logged. */
    public void report() {
        Map<String, Object> device = new HashMap<>();
        device.put("userId", appDevice.getUserId());
        device.put("appBundleId", context.getPackageName());
        // The running app's version code, read through the utilcode helper.
        device.put("versionCode", AppUtils.getAppVersionCode());
        device.put("model", Build.MODEL);
        // enqueue runs the call in the background, and both callbacks arrive on the main thread
        // through the executor above. A non-2xx reply still goes to onResponse, so only its HTTP
        // status is logged.
        retrofit.create(DeviceService.class).report(device).enqueue(new Callback<NetResponse<String>>() {
            @Override
            public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {
                Log.d("Valleria", "report " + response.code());
            }

            @Override
            public void onFailure(Call<NetResponse<String>> call, Throwable t) {
                Log.d("Valleria", "report failed: " + t);
            }
        });
    }
}

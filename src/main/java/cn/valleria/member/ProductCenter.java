/*
 * Holds products by number in memory. They can be preloaded from a SharedPreferences cache of Gson
 * JSON keyed by product number, and refreshed from the server list, which writes each fetched
 * product back to the cache. Until one of these fills an entry, getProduct returns null for it.
 */
package cn.valleria.member;

import android.content.Context;
import android.content.SharedPreferences;

import cn.valleria.kkcore.ca.NetResponse;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products on sale, fetched from the server and cached for the next start.
 */
public class ProductCenter {

    private static final String PREFERENCES_NAME = "kk_product_cache";

    private final SharedPreferences cache;
    private final ProductService productService;
    private final Gson gson = new Gson();
    /**
     * A plain HashMap; requestProducts fills it from the Retrofit callback, which runs on the
     * Android main thread.
     */
    private final Map<String, Product> products = new HashMap<>();

    private ProductCenter(Context context, ProductService productService) {
        this.cache = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.productService = productService;
    }

    public static ProductCenter createProductCenter(Context context, ProductService productService) {
        // The application context keeps the cache from holding an activity.
        return new ProductCenter(context.getApplicationContext(), productService);
    }

    public void loadProductsFromCache(List<String> productNoList) {
        for (String productNo : productNoList) {
            // A product never fetched on this device has no cache entry and is skipped.
            String json = cache.getString(productNo, null);
            if (json != null) {
                products.put(productNo, gson.fromJson(json, Product.class));
            }
        }
    }

    /** Null until the product was fetched once. */
    public Product getProduct(String productNo) {
        return products.get(productNo);
    }

    /** Fetches the products of the list; onLoaded runs when they are in. */
    public void requestProducts(List<String> productNoList, final Runnable onLoaded) {
        Map<String, Object> params = new HashMap<>();
        // The whole list goes in the request body under productNos.
        params.put("productNos", productNoList);
        productService.list(params).enqueue(new Callback<NetResponse<List<Product>>>() {
            @Override
            public void onResponse(Call<NetResponse<List<Product>>> call, Response<NetResponse<List<Product>>> response) {
                NetResponse<List<Product>> res = response.body();
                // Needs code 200 and data; otherwise, and on network failure, nothing changes and
                // onLoaded is not called.
                if (res != null && res.getCode() == 200 && res.getData() != null) {
                    SharedPreferences.Editor editor = cache.edit();
                    for (Product product : res.getData()) {
                        // Keyed by the number the server returns, so products outside the request
                        // list are stored too, and products the server leaves out are not removed.
                        products.put(product.getProductNo(), product);
                        editor.putString(product.getProductNo(), gson.toJson(product));
                    }
                    // One apply writes all fetched products together.
                    editor.apply();
                    onLoaded.run();
                }
            }

            @Override
            public void onFailure(Call<NetResponse<List<Product>>> call, Throwable t) {
            }
        });
    }
}

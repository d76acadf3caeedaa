/*
 * Retrofit API that posts the params map as the request body and returns the server's wrapped
 * product list.
 */
package cn.valleria.member;

import cn.valleria.kkcore.ca.NetResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductService {

    @POST("product/list")
    Call<NetResponse<List<Product>>> list(@Body Map<String, Object> params);
}

package cn.valleria.member;

import cn.valleria.kkcore.ca.NetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {

    /** Creates a pay order; the data is the order string for the payment SDK. */
    @POST("pay/create")
    Call<NetResponse<String>> create(@Body Map<String, Object> params);
}

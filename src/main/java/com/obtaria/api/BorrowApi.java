/*
 * Retrofit description of the server calls, each returning an RxJava Observable that sends its
 * HTTP request when subscribed. Most answers come wrapped in BaseResponse, which HttpObserver
 * checks for success before the data reaches a screen; the borrow and lend lists return their bean
 * directly, and downloadFile returns the raw body. Paths are relative, so they resolve against a
 * base URL ending in '/', such as AppUrls.BASE_URL. Form-encoded POSTs send their @Field values as
 * the request body and GETs put parameters in the query string; Retrofit leaves a null parameter
 * out of either. No call names a user: the server works on its current user.
 */
package com.obtaria.api;

import com.library.base.BaseResponse;
import com.obtaria.model.bean.authentication.PerfectInformationResponseBean;
import com.obtaria.model.bean.home.BillingDataBean;
import com.obtaria.model.bean.home.BorrowListBean;
import com.obtaria.model.bean.home.ContractBean;
import com.obtaria.model.bean.home.HomeBean;
import com.obtaria.model.bean.home.RenewalContract;
import com.obtaria.model.bean.personal.PayBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's server API. The server knows one current user: the last number that logged in or loaded the home page.
 */
public interface BorrowApi {

    /** Logs in, registering an unknown number. */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<Object>> login(@Field("mobilePhone") String mobilePhone);

    /** Home data of that number (empty: logged out); a number makes it the current user. */
    @GET("home/index")
    Observable<BaseResponse<HomeBean>> getHomeData(@Query("mobilePhone") String mobilePhone);

    /**
     * Authentication data of the current user; which user is decided by the server, not by a
     * parameter.
     */
    @GET("authentication/info")
    Observable<BaseResponse<PerfectInformationResponseBean>> getAuthenticationInfo();

    /** Saves one step: type "personal", "email", "emergency", "work" or "third"; the item becomes done. */
    @FormUrlEncoded
    @POST("authentication/save")
    Observable<BaseResponse<Object>> saveAuthentication(@Field("type") String type, @Field("content") String content);

    /** Applies for a loan once every must-be item is done. */
    @POST("authentication/apply")
    Observable<BaseResponse<Object>> submitApply();

    /** The Zhima credit page, empty once it is done. */
    @GET("authentication/zhima")
    Observable<BaseResponse<String>> getZhimaCredit();

    /** IOUs the current user borrows; status is a list tab (BorrowStatus.INEFFECTIVE...), null for all. */
    @GET("borrow/list")
    Observable<BorrowListBean> getBorrowList(@Query("status") String status, @Query("page") String page,
                                             @Query("pageSize") String pageSize);

    /** IOUs the current user lends. */
    @GET("lend/list")
    Observable<BorrowListBean> getLendList(@Query("status") String status, @Query("page") String page,
                                           @Query("pageSize") String pageSize);

    /** The lender agrees to a pending IOU. */
    @FormUrlEncoded
    @POST("borrow/agree")
    Observable<BaseResponse<Object>> applyBorrow(@Field("id") String id);

    /**
     * The lender refuses a pending IOU; like applyBorrow and destroyBorrow it answers only a
     * message, its data typed as Object.
     */
    @FormUrlEncoded
    @POST("borrow/reject")
    Observable<BaseResponse<Object>> rejectBorrow(@Field("id") String id);

    /** Destroys a settled or ended IOU. */
    @FormUrlEncoded
    @POST("borrow/destroy")
    Observable<BaseResponse<Object>> destroyBorrow(@Field("id") String id);

    /** Creates an IOU borrowed by the current user from mobilePhone; it costs the service fee from the balance. */
    @FormUrlEncoded
    @POST("iou/submit")
    Observable<BaseResponse<Object>> submitIOU(@Field("mobilePhone") String mobilePhone, @Field("moneyAmount") String moneyAmount,
                                               @Field("loanTerm") String loanTerm, @Field("rate") String rate,
                                               @Field("loanEndTime") String loanEndTime, @Field("reason") String reason,
                                               @Field("loanTime") String loanTime);

    /**
     * Contracts of the server's current user; with no parameter, it shows whoever last logged in
     * or loaded the home page.
     */
    @GET("contract/list")
    Observable<BaseResponse<ContractBean>> getContractList();

    /**
     * Renewals of one contract; contractId goes in the query string, and a null id is left out of
     * the request.
     */
    @GET("contract/renewals")
    Observable<BaseResponse<RenewalContract>> getRenewalContracts(@Query("contractId") String contractId);

    /** Applies for the loan of a contract, paid to the one account given. */
    @FormUrlEncoded
    @POST("contract/receipt")
    Observable<BaseResponse<Object>> applyReceipt(@Field("status") String status, @Field("contractId") String contractId,
                                                  @Field("alipayAccount") String alipayAccount,
                                                  @Field("wechatAccount") String wechatAccount);

    /** {"money": yuan with two decimals} */
    @GET("account/balance")
    Observable<BaseResponse<Object>> getBalance();

    /**
     * One page of the balance history; page and pageSize are sent as strings in the query, like
     * the list calls.
     */
    @GET("account/billing")
    Observable<BaseResponse<BillingDataBean>> getBillingList(@Query("page") String page, @Query("pageSize") String pageSize);

    /** {"item": [amounts in yuan]} */
    @GET("account/rechargeAmounts")
    Observable<BaseResponse<Object>> getRechargeAmounts();

    /** A recharge order; paying at its url credits the balance. */
    @FormUrlEncoded
    @POST("account/recharge")
    Observable<BaseResponse<PayBean>> recharge(@Field("type") String type, @Field("amount") String amount);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}

/*
 * Declares the backend endpoints as a Retrofit interface: each method describes one HTTP call, and
 * Retrofit turns it into a Call that the caller runs with execute or enqueue. Most methods POST a
 * HashMap that the Gson converter writes as a JSON object. The reply comes back as a typed model,
 * a loose JsonObject, an Object or a raw ResponseBody. Requests made through ApiClient's Retrofit
 * carry the headers its interceptor adds, so no method here declares the token or language. A
 * failed call yields a non-2xx Response whose text ApiClient.getErrorMessage can extract.
 */
package app.network;

import model.AlertResponse;

import model.CertificateResponse;
import model.LoginResponse;
import model.MobileCertResponse;
import model.OtpResponse;
import model.SetPasswordResponse;

import btcwallet.BtcHistoryResponse;

import com.google.gson.JsonObject;
import com.talrenix.survey.kyc.model.AdvanceKYCLevelData.AdvanceKYCLevelDataResponse;
import com.talrenix.survey.kyc.model.Cities;
import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvancedResponse;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.KYCAdvanceLevelDetailsResponse;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;
import com.talrenix.survey.kyc.model.Countries;
import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.kyc.model.KYCSuccess;
import com.talrenix.survey.kyc.model.Languages;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;
import com.talrenix.survey.wallet_staking_survey.model.Comments.CommentsResponse;
import com.talrenix.survey.wallet_staking_survey.model.PendingTransactions.PendingTransactionsResponse;
import com.talrenix.survey.wallet_staking_survey.model.RRPointBO;
import com.talrenix.survey.wallet_staking_survey.model.SubmissionResult;
import com.talrenix.survey.wallet_staking_survey.model.SurveyMainResponse;
import com.talrenix.survey.wallet_staking_survey.model.VideoAdds.VideoAddsResponse;
import com.talrenix.survey.wallet_staking_survey.model.abbcResources.ResourceResponse;
import com.talrenix.survey.wallet_staking_survey.model.abbcwallet.AbbcHistoryMainResponse;
import com.talrenix.survey.wallet_staking_survey.model.audience.Audience;
import com.talrenix.survey.wallet_staking_survey.model.importABBCWallet.ImportABBCResponse;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;
import com.talrenix.survey.wallet_staking_survey.model.surveystatus.SurveyStatusResponse;
import com.talrenix.survey.wallet_staking_survey.model.twofactorauth.TwoFactorAuth;
import com.talrenix.survey.wallet_staking_survey.model.syncContacts.GetSyncContactsResponse;
import com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model.BnbWalletResponse;
import com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model.BnbBalanceResponse;
import com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model.StreamWalletResponse;
import com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model.StreamBalanceResponse;
import com.talrenix.survey.models.plfwallet.PlfWalletResponse;
import com.talrenix.survey.models.plfwallet.PlfWalletInfoResponse;

import conversion.ConvertCryptoResponse;

import ethwallet.EthHistoryResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that start with a slash resolve against the host root and drop any path in the base URL,
 * while the few without one resolve under the base URL's path. With a base URL that is a bare host
 * plus a slash, both forms reach the same address.
 */
public interface ApiService {




    /**
     * Gson turns the map into a flat JSON object whose fields follow HashMap iteration order, and
     * an empty map sends {}.
     */
    @POST("/login")
    Call<LoginResponse> login(@Body HashMap<String, String> params);

    /**
     * Returns the same MobileCertResponse model as verifyOtp and forgetId, so one reply handler
     * can read all three.
     */
    @POST("/register")
    Call<MobileCertResponse> register(@Body HashMap<String, String> params);

    /**
     * Posts to the same /sendOTP path as getOtp, and the server receives identical requests from
     * both. Only the model the reply is parsed into differs.
     */
    @POST("/sendOTP")
    Call<MobileCertResponse> verifyOtp(@Body HashMap<String, String> params);

    /**
     * code is URL-encoded into the path, so code ab gives /global/getData/ab. The reply stays an
     * untyped JsonObject for the caller to read.
     */
    @GET("/global/getData/{code}")
    Call<JsonObject> getGlobalData(@Path("code") String code);

    @POST("/user/giveResponse")
    Call<SubmissionResult> submitSurveyResponse(@Body HashMap<String, String> params);

    /**
     * The trailing slash is kept in the request path, as is the one on getAlert below, and both
     * parse into AlertResponse.
     */
    @POST("/user/safetyCheck/")
    Call<AlertResponse> safetyCheck(@Body HashMap<String, String> params);

    @POST("/user/getAlert/")
    Call<AlertResponse> getAlert(@Body HashMap<String, String> params);

    @POST("/user/getStatus")
    Call<SurveyStatusResponse> getStatus(@Body HashMap<String, String> params);

    @POST("/verifyOTP")
    Call<CertificateResponse> verifyOtpResponse(@Body HashMap<String, String> params);

    @POST("/setPassword")
    Call<SetPasswordResponse> setPassword(@Body HashMap<String, String> params);

    /**
     * The reply stays a JsonObject, so the caller reads fields by name, and a missing field comes
     * back as null rather than a model default.
     */
    @POST("/retrieveID")
    Call<JsonObject> retrieveId(@Body HashMap<String, String> params);

    /**
     * A raw HashMap lets callers put in values that are not strings, and Gson writes each by its
     * runtime type: a nested map becomes a nested JSON object and an Integer becomes a JSON
     * number.
     */
    @POST("/forgetID")
    Call<MobileCertResponse> forgetId(@Body HashMap params);

    @POST("/user/updatePassword")
    Call<JsonObject> changePassword(@Body HashMap<String, String> params);

    @POST("/user/getSurveys")
    Call<SurveyMainResponse> getSurveys(@Body HashMap<String, String> params);

    @POST("/survey/getUserSurveyResponse")
    Call<JsonObject> getUserSurveyResponses(@Body HashMap<String,String> params);

    /**
     * A ResponseBody reply is not parsed. The caller owns it and must close it, or read it with
     * string(), which closes it.
     */
    @POST("/user/contactSync")
    Call<ResponseBody> contactSync(@Body HashMap<String, String> params);

    @POST("/user/getContacts")
    Call<GetSyncContactsResponse> getSyncContacts(@Body HashMap<String, String> params);

    @POST("/user/getNotifications")
    Call<NotificationResponse> getNotifications(@Body HashMap<String, String> params);

    /**
     * Call<Object> makes Gson choose types at runtime: objects arrive as maps, arrays as lists and
     * every number as a Double, so a count of 3 reads back as 3.0.
     */
    @POST("/user/setNotifications")
    Call<Object> setNotifications(@Body HashMap<String, String> params);

    @POST("/user/getComments")
    Call<CommentsResponse> getComments(@Body HashMap<String, String> params);

    /**
     * There is no leading slash, so this path is added under the base URL's path instead of
     * replacing it.
     */
    @POST("user/postComment")
    Call<CommentsResponse> postComment(@Body HashMap<String, String> params);

    @POST("/user/setNotificationStatus")
    Call<ResponseBody> setNotificationStatus(@Body HashMap<String, String> params);

    /**
     * Same path and body type as verifyOtp; only the reply model differs.
     */
    @POST("/sendOTP")
    Call<OtpResponse> getOtp(@Body HashMap<String, String> params);

    /**
     * Shares LoginResponse with login, so a single handler can read either reply.
     */
    @POST("/socialLogin")
    Call<LoginResponse> socialLogin(@Body HashMap<String, String> params);

    @POST("/coin/rrp/getBalance")
    Call<RRPointBO> getRRPointData(@Body HashMap<String, String> params);

    /**
     * The coin endpoints follow /coin/{chain}/{action}. Each chain's create, import, balance,
     * history, fee and transfer calls differ only in that path segment and in the model the reply
     * is parsed into.
     */
    @POST("/coin/btc/createWallet")
    Call<JsonObject> createBtcWaller(@Body HashMap<String, String> params);

    @POST("/coin/btc/importWallet")
    Call<JsonObject> addBtcWaller(@Body HashMap<String, String> params);

    @POST("/coin/eth/createWallet")
    Call<JsonObject> createEthWallet(@Body HashMap<String, String> params);

    @POST("/coin/eth/importWallet")
    Call<JsonObject> addEthWallet(@Body HashMap<String, String> params);

    /**
     * Posts to createAccount and parses into ImportABBCResponse, the same model as the ABBC import
     * call below.
     */
    @POST("/coin/abbc/createAccount")
    Call<ImportABBCResponse> createABBCWallet(@Body HashMap<String, String> params);

    @POST("/coin/abbc/importWallet")
    Call<ImportABBCResponse> addABBCWaller(@Body HashMap<String, String> params);

    @POST("/coin/bnb/createWallet")
    Call<JsonObject> createBnbWallet(@Body HashMap<String, String> params);

    @POST("/coin/bnb/importWallet")
    Call<JsonObject> addBnbWallet(@Body HashMap<String, String> params);


    /**
     * gStream transfers sit under the bnb prefix, as do its balance and history calls further
     * down.
     */
    @POST("/coin/bnb/gStreamTransfer")
    Call<JsonObject> transferGStream(@Body HashMap<String, String> params);

    @POST("/coin/plf/createWallet")
    Call<PlfWalletResponse> createPlfWaller(@Body HashMap<String, String> params);

    @POST("/coin/plf/getWalletHistory")
    Call<JsonObject> getPlfWalletHistory(@Body HashMap<String, String> params);

    @POST("/coin/bnb/transfer")
    Call<JsonObject> transferBnb(@Body HashMap<String, String> params);

    @POST("/coin/bnb/tokenTransfer")
    Call<JsonObject> transferBnbToken(@Body HashMap<String, String> params);


    /**
     * As a Call<Object>, the fee arrives as Gson's generic map with Double numbers, unlike the
     * JsonObject that getFeesBtc returns.
     */
    @POST("/coin/bnb/getFees")
    Call<Object> getBnbFees(@Body HashMap<String, String> params);



    @POST("/coin/plf/transferFund")
    Call<JsonObject> transferPLF(@Body HashMap<String, String> params);

    @POST("/coin/plf/getBalance")
    Call<PlfWalletInfoResponse> getPlfWalletInfo(@Body HashMap<String, String> params);

    @POST("/coin/plf/updateWalletKey")
    Call<JsonObject> updateWalletKeyToSLF(@Body HashMap<String, String> params);


    /**
     * Relative path, so it resolves under the base URL's path.
     */
    @POST("user/fetchSurveyAudience")
    Call<Audience> getSurveyAudience(@Body HashMap<String, String> params);


    @POST("/coin/eth/getHistory")
    Call<EthHistoryResponse> getEthHistory(@Body HashMap<String, String> params);

    @POST("/coin/rrp/history")
    Call<JsonObject> getRrpHistory(@Body HashMap<String, String> params);

    @POST("/coin/abbc/getResources")
    Call<ResourceResponse> getResourcesAbbc(@Body HashMap<String, String> params);

    @POST("/coin/abbc/balance")
    Call<JsonObject> getBalanceAbbc(@Body HashMap<String, String> params);

    @POST("/coin/abbc/history")
    Call<AbbcHistoryMainResponse> getHistoryAbbc(@Body HashMap<String, String> params);

    @POST("/coin/abbc/buyResources")
    Call<JsonObject> buyResourcesAbbc(@Body HashMap<String, String> params);

    @POST("/coin/abbc/sellResources")
    Call<JsonObject> sellResourcesAbbc(@Body HashMap<String, String> params);


    /**
     * Untyped reply, unlike getBnbBalance, which parses into BnbBalanceResponse.
     */
    @POST("/coin/eth/getBalance")
    Call<JsonObject> getBalanceEth(@Body HashMap<String, String> params);


    @POST("/coin/btc/getBalance")
    Call<JsonObject> getBalanceBtc(@Body HashMap<String, String> params);


    @POST("/coin/btc/getHistory")
    Call<BtcHistoryResponse> getHistoryBtc(@Body HashMap<String, String> params);





    @POST("/coin/btc/getFees")
    Call<JsonObject> getFeesBtc(@Body HashMap<String, String> params);


    /**
     * Generic Object reply like getBnbFees, so numeric fields come back as Double.
     */
    @POST("/coin/eth/getFees")
    Call<Object> getEthFees(@Body HashMap<String, String> params);


    @POST("/coin/rrp/convertCryptoIntoRRpoints")
    Call<ConvertCryptoResponse> convertCryptoToRRP(@Body HashMap<String, String> params);

    @POST("/coin/eth/transfer")
    Call<JsonObject> transferEth(@Body HashMap<String, String> params);

    @POST("/coin/btc/transfer")
    Call<JsonObject> transferBtc(@Body HashMap<String, String> params);

    @POST("/coin/abbc/transfer")
    Call<JsonObject> transferAbbc(@Body HashMap<String, String> params);


    /**
     * Takes no arguments, so the only input tied to this request is the headers the interceptor
     * adds, such as language.
     */
    @GET("/global/languages")
    Call<Languages> getLanguages();

    @GET("/global/countriesList")
    Call<Countries> getAllCountries();

    /**
     * cid is URL-encoded into the path, so 12 gives /global/citiesList/12.
     */
    @GET("/global/citiesList/{cid}")
    Call<Cities> getCities(@Path("cid") String cid);

    /**
     * Form-encoded rather than JSON: the two fields go in an application/x-www-form-urlencoded
     * body with each value URL-encoded. The reply reuses the Cities model.
     */
    @FormUrlEncoded
    @POST("/global/districtList")
    Call<Cities> getDistrictList(@Field("countryName") String countryName, @Field("cityName") String cityName);

    @POST("/user/getPremiumKyc")
    Call<PassportVerificationResponse> getPremiumKycData(@Body HashMap<String, String> params);

    @POST("/user/getLevelInfo")
    Call<KYCMainResponse> getLevelData(@Body HashMap<String, String> params);

    @POST("/user/setPremiumKyc")
    Call<JsonObject> performPassportVerification(@Body HashMap<String, String> params);

    /**
     * Sent as multipart/form-data with the file as its only part. userid is set per call as a
     * header, on top of the headers the interceptor adds. The Part must carry its own name and
     * content type, since the annotation gives none.
     */
    @Multipart
    @POST("/survey/uploadVideoBanner")
    Call<JsonObject> uploadVideoBanner(
            @Header("userid") String userId,
            @Part MultipartBody.Part file
    );


    @POST("/user/getKycLevelData")
    Call<AdvanceKYCLevelDataResponse> getAdvKYClevel(@Body HashMap<String, String> params);


    @POST("/user/sendAdvancedKyc")
    Call<KYCSuccess> performAdvanceKYC(@Body HashMap<String, String> params);

    /**
     * Relative path. The banner goes as string fields in JSON, not as a multipart body like
     * uploadVideoBanner.
     */
    @POST("survey/uploadBanner")
    Call<JsonObject> uploadBanner(@Body HashMap<String, String> params);

    @POST("/coin/bnb/getBalance")
    Call<BnbBalanceResponse> getBnbBalance(@Body HashMap<String, String> params);


    @POST("/coin/bnb/getHistory")
    Call<BnbWalletResponse> getBnbWalletHistory(@Body HashMap<String, String> params);

    @POST("/coin/bnb/getGstreamBalance")
    Call<StreamBalanceResponse> getBnbStreamBalance(@Body HashMap<String, String> params);

    @POST("/coin/bnb/getGStreamHistory")
    Call<StreamWalletResponse> getStreamWalletHistory(@Body HashMap<String, String> params);

    @POST("/coin/abbc/sellRam")
    Call<JsonObject> sellRamABBC(@Body HashMap<String, String> params);

    @POST("/coin/abbc/buyRam")
    Call<JsonObject> buyRamABBC(@Body HashMap<String, String> params);









    /**
     * Sends a JSON map rather than a multipart body.
     */
    @POST("/survey/uploadFile")
    Call<JsonObject> uploadFile(@Body HashMap<String, String> params);


    /**
     * Relative path under the base URL, and a different route from the /user/getContacts used by
     * getSyncContacts.
     */
    @POST("survey/getContacts")
    Call<JsonObject> getContacts(@Body HashMap<String, String> params);

    /**
     * Reuses StreamBalanceResponse from getBnbStreamBalance, and getTokenHistory reuses
     * StreamWalletResponse, so the same model classes read both pairs of replies.
     */
    @POST("/coin/bnb/getTokenBalance")
    Call<StreamBalanceResponse> getTokenBalance(@Body HashMap<String, String> params);

    @POST("/coin/bnb/getTokenHistory")
    Call<StreamWalletResponse> getTokenHistory(@Body HashMap<String, String> params);

    /**
     * Both key calls return an untyped JsonObject, so the caller picks out the key field by name.
     */
    @POST("/coin/bnb/revealPrivateKey")
    Call<JsonObject> getBnbPrivateKey(@Body HashMap<String, String> params);

    @POST("/coin/eth/revealPrivateKey")
    Call<JsonObject> getEthKey(@Body HashMap<String, String> params);

    @POST("/survey/categories")
    Call<JsonObject> getCurrenCategoryList(@Body HashMap<String, String> params);

    @POST("/survey/getSurvey")
    Call<JsonObject> getSurvey(@Body HashMap<String, String> params);

    @POST("/survey/getDrafts")
    Call<JsonObject> getDrafts(@Body HashMap<String, String> params);
    @POST("/survey/getQuestionsInfo")
    Call<JsonObject> getQuestionsInfo(@Body HashMap<String, String> params);
    /**
     * Raw map, as with createDraft, editSurvey, deleteDraftSurvey and createSurvey below, so
     * nested structures can be posted.
     */
    @POST("/survey/getUsers")
    Call<JsonObject> getUsers(@Body HashMap params);
    @POST("/survey/createDraft")
    Call<JsonObject> createDraft(@Body HashMap params);
    @POST("/survey/editSurvey")
    Call<JsonObject> editSurvey(@Body HashMap params);

    @POST("/user/getPendingTransactions")
    Call<PendingTransactionsResponse> getPendingTransactions(@Body HashMap<String, String> params);

    /**
     * deleteBanner and updateBanner use relative paths, unlike the absolute survey paths around
     * them.
     */
    @POST("survey/deleteBanner")
    Call<JsonObject> deleteBanner(@Body HashMap<String, String> params);

    @POST("survey/updateBanner")
    Call<JsonObject> updateBanner(@Body HashMap<String, String> params);

    @POST("/survey/getFees")
    Call<JsonObject> getSurveyFees(@Body HashMap<String, String> params);



    @POST("/survey/deleteDraft")
    Call<JsonObject> deleteDraftSurvey(@Body HashMap params);

    @POST("/survey/createSurvey")
    Call<JsonObject> createSurvey(@Body HashMap params);

    /**
     * Relative path, unlike the absolute /survey/getSurvey.
     */
    @POST("survey/getSurveyList")
    Call<JsonObject> getSurveyList(@Body HashMap<String, String> params);

    @POST("/survey/getFilters")
    Call<JsonObject> getSurveyFilter(@Body HashMap<String, String> params);

    @POST("/user/getAnnouncement")
    Call<JsonObject> getAnnouncement(@Body HashMap<String, String> params);

    /**
     * All three banners endpoints use relative paths, so a base URL with a path prefix keeps them
     * under it.
     */
    @POST("banners/customCategories")
    Call<JsonObject> getCustomCategories(@Body HashMap<String, String> params);

    @POST("/survey/getAllBanners")
    Call<JsonObject> getSurveyBanners(@Body HashMap<String, String> params);

    @POST("banners/addCustomCategories")
    Call<JsonObject> addCustomCategories(@Body HashMap<String, String> params);

    @POST("banners/removeCategoryBanner")
    Call<JsonObject> removeCustomCategories(@Body HashMap<String, String> params);

    // Endpoints that the native screens call and no method above has.

    @POST("/user/updateLanguage")
    Call<ResponseBody> updateLanguage(@Body HashMap<String, String> params);

    /**
     * addReferral and syncWallet return a raw ResponseBody, which the caller must close.
     */
    @POST("/user/addReferral")
    Call<ResponseBody> addReferral(@Body HashMap<String, String> params);

    @POST("/user/syncWallet")
    Call<ResponseBody> syncWallet(@Body HashMap<String, String> params);

    @POST("/user/getUserStatus")
    Call<JsonObject> fetchUserStatus(@Body HashMap<String, String> params);

    @POST("/user/getUserDetails")
    Call<JsonObject> getUserDetails(@Body HashMap<String, String> params);

    @POST("/user/updateReferralLink")
    Call<JsonObject> updateReferralLink(@Body HashMap<String, String> params);

    /**
     * Register and verify share the TwoFactorAuth model, so one reply type covers both steps.
     */
    @POST("/user/registerTwoFactorAuth")
    Call<TwoFactorAuth> registerTwoFactorAuth(@Body HashMap<String, String> params);

    @POST("/user/verifyTwoFactorCode")
    Call<TwoFactorAuth> verifyTwoFactorCode(@Body HashMap<String, String> params);

    @POST("/user/getKycLevels")
    Call<KYCAdvancedResponse> getKycLevels(@Body HashMap<String, String> params);

    /**
     * Questions and answers parse into the same KYCAdvanceLevelDetailsResponse model.
     */
    @POST("/user/getKycAdvanceQuestions")
    Call<KYCAdvanceLevelDetailsResponse> getKycAdvanceQuestions(@Body HashMap<String, String> params);

    @POST("/user/getKycAdvanceAnswers")
    Call<KYCAdvanceLevelDetailsResponse> getKycAdvanceAnswers(@Body HashMap<String, String> params);

    /**
     * A GET whose language is URL-encoded as an extra path segment, so en gives
     * /user/getKycLevel1/en.
     */
    @GET("/user/getKycLevel1/{language}")
    Call<KycLevel1> getKycLevel1(@Path("language") String language);

    /**
     * POSTs a JSON map to the base path that getKycLevel1 extends with a language segment, and
     * both parse into KycLevel1.
     */
    @POST("/user/getKycLevel1")
    Call<KycLevel1> getKycLevel1Encrypted(@Body HashMap<String, String> params);

    /**
     * setKyc and setKycLevel1 both reply with KYCSuccess, as does performAdvanceKYC.
     */
    @POST("/user/setKyc")
    Call<KYCSuccess> setKyc(@Body HashMap<String, String> params);

    @POST("/user/setKycLevel1")
    Call<KYCSuccess> setKycLevel1(@Body HashMap<String, String> params);

    /**
     * page and limit are ints, so both are always sent: page 2 with limit 10 gives
     * /survey/getVideoAds?page=2&limit=10.
     */
    @GET("/survey/getVideoAds")
    Call<VideoAddsResponse> getVideoAds(@Query("page") int page, @Query("limit") int limit);

}

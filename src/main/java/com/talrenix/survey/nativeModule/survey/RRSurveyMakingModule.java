/*
 * Exposes survey-authoring server calls to React Native JavaScript: each @ReactMethod builds a
 * request, enqueues it asynchronously through a Retrofit ApiService from ApiClient, and reports
 * the outcome later as an event rather than as a return value. Most methods put a user id plus the
 * call's arguments in a HashMap and pass it through CryptoUtil.encryptPayload; the three
 * ReadableMap methods send the JavaScript map without adding a user id, the banner video upload
 * sends multipart form data, and getKycQuestions sends its string unchanged. Every callback routes
 * the same way: HTTP 200 becomes a named result event via sendResultEvent, any other status goes
 * to sendRequestErrorEvent with the code and SurveyUtils' message, and a transport failure goes to
 * sendRequestFailureEvent with a fixed localized string. Since every method is void and takes no
 * Promise, JavaScript must subscribe to each method's event name before calling it.
 */
package com.talrenix.survey.nativeModule.survey;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.nativeModule.RRBaseNativeModule;
import com.talrenix.survey.nativeModule.CallbackHub;
import com.talrenix.survey.utils.CryptoUtil;

import java.io.File;
import java.util.HashMap;

import prefs.AppPreferences;

import encoding.FileImageEncoder;
import encoding.UriImageEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import survey.util.SurveyUtils;

/**
 * Holds no fields, so calls share no state; each call creates its own ApiService and Callback, so
 * several requests can be in flight at once and their result events arrive as responses complete,
 * not necessarily in call order.
 */
public class RRSurveyMakingModule extends RRBaseNativeModule {

    /**
     * Only hands the context to RRBaseNativeModule; nothing else is set up here.
     */
    public RRSurveyMakingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        // JavaScript finds the module under this exact string, so renaming it breaks the
        // NativeModules lookup on that side.
        return "RRSurveyMakingModule";
    }

    /**
     * NativeEventEmitter on the JavaScript side calls addListener and removeListeners on the
     * module; the empty bodies answer those calls without keeping any listener count.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    /**
     * Same as addListener: the count is accepted and ignored.
     */
    @ReactMethod
    public void removeListeners(Integer count) {
    }

    /**
     * fullName is both the image source and a request field. When isDisclaimerFile is true it is
     * parsed as a Uri string and read through UriImageEncoder; when false it is treated as a
     * filesystem path for FileImageEncoder. isDisclaimerFile must not be null, since
     * booleanValue() unboxes it.
     */
    @ReactMethod
    public void uploadSurveyImage(String fullName, Boolean isDisclaimerFile) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("fullName", fullName);
        // The image is encoded synchronously here, on the thread that invoked the React method,
        // before the request is queued, so a large image delays the enqueue.
        request.put("image", isDisclaimerFile.booleanValue() ? UriImageEncoder.encode(Uri.parse(fullName)) : FileImageEncoder.encode(fullName));
        // The flag is sent as the text "true" or "false", not as a boolean value.
        request.put("isDisclaimerFile", String.valueOf(isDisclaimerFile));
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // The whole map, encoded image included, goes through CryptoUtil.encryptPayload, and that
        // result is what uploadFile receives.
        service.uploadFile(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only status 200 counts as success; a 201 or 204 takes the error branch and is
                // reported with that code.
                if (response.code() == 200) {
                    sendResultEvent(0, "uploadSurveyImageResult", new Gson().toJson(response.body().deepCopy()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The Throwable is dropped: JavaScript receives only the localized
                // something_went_wrong text, so a timeout and an unreachable host look the same.
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void uploadBannerVideo(String videoPath) {
        // videoPath must be a filesystem path, not a content Uri, because it is opened as a
        // java.io.File.
        File file = new File(videoPath);
        // The part is always labelled video/mp4, whatever the file's real format; the file's bytes
        // are read when the request body is written, not at this line.
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), file);
        // The server sees the form field "file" with the file's base name, e.g. clip.mp4 for
        // /data/x/clip.mp4.
        MultipartBody.Part multipartbody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        // Unlike the other calls, the user id travels as a separate argument to uploadVideoBanner
        // and nothing passes through CryptoUtil.
        Call<JsonObject> call = apiService.uploadVideoBanner(userId, multipartbody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    // As elsewhere, the body is serialized to one JSON string that sendResultEvent
                    // places under the key data.
                    sendResultEvent(0, "uploadBannerVideoResult", new Gson().toJson(response.body().deepCopy()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void addCustomCategory(String banner) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        // The banner argument goes out under the key icon, not banner.
        request.put("icon", banner);
        Call<JsonObject> call = apiService.addCustomCategories(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any exception from building or emitting the event, such as one from a null body
                // on a 200, is logged under the tag exception and swallowed, so JavaScript
                // receives no event for that call.
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "addCustomCategoryResult", new Gson().toJson(response.body().deepCopy()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void createAdBanner(String title, String type, String file, String description, String url) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        request.put("title", title);
        request.put("type", type);
        // The file argument is sent under the key banner as the string JavaScript passed; nothing
        // is read from disk here.
        request.put("banner", file);
        request.put("description", description);
        request.put("url", url);
        // Creation goes to uploadBanner; updateAdBanner goes to updateBanner and sends neither
        // type nor banner keys.
        Call<JsonObject> call = apiService.uploadBanner(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "createAdBannerResult", new Gson().toJson(response.body().deepCopy()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void updateAdBanner(String bannerId, String title, String description, String url) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        // The banner id is keyed id here and in deleteAdBanner, but bannerId in
        // removeCustomCategory; each endpoint has its own key.
        request.put("id", bannerId);
        request.put("title", title);
        request.put("description", description);
        request.put("url", url);
        Call<JsonObject> call = apiService.updateBanner(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "updateAdBannerResult", new Gson().toJson(response.body().deepCopy()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void deleteAdBanner(String bannerId) {
        // This callback has no try block, so an exception thrown in onResponse is not caught here,
        // unlike addCustomCategory.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("id", bannerId);
        Call<JsonObject> call = apiService.deleteBanner(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "deleteAdBannerResult", new Gson().toJson(response.body().deepCopy()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void removeCustomCategory(String bannerId, String fileUrl) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        // Sends both the banner id and the file URL, keyed bannerId and fileUrl.
        request.put("bannerId", bannerId);
        request.put("fileUrl", fileUrl);
        Call<JsonObject> call = apiService.removeCustomCategories(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        // The event is named removeCategoryBannerResult, not
                        // removeCustomCategoryResult; JavaScript listeners must use this name.
                        sendResultEvent(0, "removeCategoryBannerResult", new Gson().toJson(response.body().deepCopy()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getCustomCategories() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The user id is read from the loginuser preference each time, so the current stored value
        // is sent.
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        Call<JsonObject> call = apiService.getCustomCategories(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "getCustomCategoriesResult", new Gson().toJson(response.body().deepCopy()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getAllBanners() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> request = new HashMap<>();
        // The user id comes from CallbackHub.getLoginUser rather than the loginuser preference;
        // both sources are read independently, and this class does not keep them in step.
        request.put("userid", CallbackHub.getInstance().getLoginUser());
        Call<JsonObject> call = apiService.getSurveyBanners(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        // The body is serialized directly; Gson gives the same JSON text as for
                        // the deep copy used in other methods.
                        sendResultEvent(0, "getAllBannersResult", new Gson().toJson(response.body()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /************ Start of Survey Stuff ***********/

    @ReactMethod
    public void getSurveyCategories() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        // The ApiService method is named getCurrenCategoryList; the event name follows the React
        // method instead.
        Call<JsonObject> call = apiService.getCurrenCategoryList(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "getSurveyCategoriesResult", new Gson().toJson(response.body()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getSurveyLists() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> request = new HashMap<>();
        // Uses CallbackHub for the user id, like getAllBanners, getSurveyDrafts, getFilters,
        // getFees and getFilteredUserCount.
        request.put("userid", CallbackHub.getInstance().getLoginUser());
        Call<JsonObject> call = apiService.getSurveyList(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        // The event is getSurveyListResult, singular, though the method is
                        // getSurveyLists.
                        sendResultEvent(0, "getSurveyListResult", new Gson().toJson(response.body()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getUserSurveyResponse(String surveyId) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        // The survey id is sent under surveyId together with the user id; both are strings as
        // received.
        request.put("surveyId", surveyId);
        Call<JsonObject> call = apiService.getUserSurveyResponses(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "getUserSurveyResponseResult", new Gson().toJson(response.body().deepCopy()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getSurveyResultSummary(String surveyId) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", userId);
        request.put("surveyId", surveyId);
        // The summary comes from getQuestionsInfo; JavaScript listens for
        // getSurveyResultSummaryResult.
        Call<JsonObject> call = apiService.getQuestionsInfo(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // No try block here, so an exception in this callback is not caught by this class.
                if (response.code() == 200) {
                    sendResultEvent(0, "getSurveyResultSummaryResult", new Gson().toJson(response.body().deepCopy()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getSurveyDrafts() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> request = new HashMap<>();
        request.put("userid", CallbackHub.getInstance().getLoginUser());
        Call<JsonObject> call = apiService.getDrafts(CryptoUtil.encryptPayload(request));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    // The event is getDraftsResult, not getSurveyDraftsResult.
                    sendResultEvent(0, "getDraftsResult", new Gson().toJson(response.body()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void deleteDraft(String draftId) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The draft id is keyed id, the same key the banner calls use for their ids.
        dataMap.put("id", draftId);
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        Call<JsonObject> call = service.deleteDraftSurvey(CryptoUtil.encryptPayload(dataMap));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    // The event is deleteDraftsResult, plural, though one draft is deleted.
                    sendResultEvent(0, "deleteDraftsResult", new Gson().toJson(response.body().deepCopy()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void createDraft(ReadableMap data) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // The JavaScript object is converted with toHashMap and sent as is; no user id is added,
        // so the caller must supply any fields the server needs. Numbers arrive as Double, e.g. 3
        // becomes 3.0.
        Call<JsonObject> call = service.createDraft(CryptoUtil.encryptPayload(data.toHashMap()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        // The event is createDraftsResult, plural, though one draft is created.
                        sendResultEvent(0, "createDraftsResult", new Gson().toJson(response.body()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void createSurvey(ReadableMap data) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // Same payload path as createDraft, but this callback has no try block around the event.
        Call<JsonObject> call = service.createSurvey(CryptoUtil.encryptPayload(data.toHashMap()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "createSurveyResult", new Gson().toJson(response.body()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void editSurvey(ReadableMap data) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // Same path as createSurvey, only the endpoint and the event name editSurveyResult differ.
        Call<JsonObject> call = service.editSurvey(CryptoUtil.encryptPayload(data.toHashMap()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "editSurveyResult", new Gson().toJson(response.body()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getKycQuestions(String data) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // The string goes to getGlobalData with no user id and no CryptoUtil step; how it is
        // placed in the request is set by that ApiService method.
        Call<JsonObject> call = service.getGlobalData(data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        sendResultEvent(0, "getKycQuestionsResult", new Gson().toJson(response.body()));
                    } else {
                        sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getContactsList() {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> dataMap = new HashMap<>();
        // Only the user id is sent; the contacts come entirely from the server response.
        dataMap.put("userid", AppPreferences.getInstance().getString("loginuser"));
        Call<JsonObject> call = service.getContacts(CryptoUtil.encryptPayload(dataMap));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "getContactsListResult", new Gson().toJson(response.body().deepCopy()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getFilters() {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("userid", CallbackHub.getInstance().getLoginUser());
        // Only the CallbackHub user id is sent; the filter set comes from the server.
        Call<JsonObject> call = service.getSurveyFilter(CryptoUtil.encryptPayload(dataMap));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "getFiltersResult", new Gson().toJson(response.body()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getFees() {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("userid", CallbackHub.getInstance().getLoginUser());
        // Same shape as getFilters, against getSurveyFees with the event getFeesResult.
        Call<JsonObject> call = service.getSurveyFees(CryptoUtil.encryptPayload(dataMap));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "getFeesResult", new Gson().toJson(response.body()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    @ReactMethod
    public void getFilteredUserCount(ReadableMap data) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        // toHashMap turns JavaScript numbers into Double, e.g. 30 becomes 30.0, and nested objects
        // into maps.
        HashMap<String, Object> map = data.toHashMap();
        // The put after toHashMap replaces any userid the JavaScript map carried: {userid: "a",
        // age: 30} is sent with userid set to CallbackHub's value and age as 30.0.
        map.put("userid", CallbackHub.getInstance().getLoginUser());
        Call<JsonObject> call = service.getUsers(CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResultEvent(0, "getFilteredUserCountResult", new Gson().toJson(response.body()));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Wraps resultData in a map with the single key data and emits it under eventName via the
     * inherited sendEvent; each success path in this class passes 0 as errorCode. It is public, so
     * other native code can emit through it too.
     */
    public void sendResultEvent(int errorCode, String eventName, String resultData) {
        // Writes the full response text to logcat under the tag SurveyMaking before emitting.
        Log.d("SurveyMaking", "sendResultEvent, eventName=" + eventName + ", data=" + resultData);
        WritableMap params = Arguments.createMap();
        params.putString("data", resultData);
        sendEvent(eventName, params);
    }
}

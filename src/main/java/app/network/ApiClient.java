/*
 * Builds and caches a single Retrofit instance whose OkHttp client sends every request through
 * headerInterceptor, which adds the stored access token, the device language and two device
 * identifiers. Replies are decoded with Gson, and enqueue callbacks are posted to the Android main
 * thread. getErrorMessage turns a failed Response into text for the user, using the server's
 * message field when it can and a localized generic string when it can't.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import prefs.AppPreferences;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import survey.util.SurveyUtils;

public class ApiClient {

    private static Retrofit retrofit;



    /**
     * Reads the error body once and returns its top-level message field, so {"message":"Invalid
     * OTP"} gives Invalid OTP. A non-JSON body, a body with no message key, or a null error body
     * all land in a catch block and return the generic string instead.
     */
    public static String getErrorMessage(Response<? extends Object> response){
        String errorMessage = null;
        try {
            errorMessage = new JSONObject(response.errorBody().string()).getString("message");
        } catch (JSONException e) {
            errorMessage = RRApp.getContext().getString(R.string.something_went_wrong);
            e.printStackTrace();
        } catch (Exception e) {
            errorMessage = RRApp.getContext().getString(R.string.something_went_wrong);
            e.printStackTrace();
        }

        return errorMessage;
    }

    public static Retrofit getRetrofit() {

        synchronized (ApiClient.class) {

            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .addInterceptor(chain -> headerInterceptor(chain))
                    .build();


            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();

            // Only the first call creates the instance, so the backend.url system property and the
            // client built on that call stay in use from then on. Later calls still build a client
            // and a Gson, but those are not used.
            if (retrofit == null)
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("backend.url", "https://backend.surveyapp.example/"))
                        .client(okHttpClient)
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            return retrofit;
        }
    }




    // Adds the access token, language and device headers to every request.
    private static okhttp3.Response headerInterceptor(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String rrAccessToken = AppPreferences.getInstance().getString("key_access_token");


        Request.Builder requestBuilder = request.newBuilder().header("rr-access-token", AppPreferences.getInstance().getString("key_access_token"));


        requestBuilder.header("language", Locale.getDefault().getLanguage());


        requestBuilder.header("deviceID", SurveyUtils.getAndroidId(RRApp.getContext()));
        requestBuilder.header("uniqueID", SurveyUtils.getDrmDeviceId());



        Log.d("myLog", "sendHeader: requestUrl: "+ request.url().toString());
        Log.d("myLog", "sendHeader: rr-access-token set: "+ (rrAccessToken != null));



        Log.d("myLog", "sendHeader: language: "+ Locale.getDefault().getLanguage());
        Log.d("myLog", "sendHeader: deviceId: "+ SurveyUtils.getAndroidId(RRApp.getContext()));
        Log.d("myLog", "sendHeader: uniqueId: "+ SurveyUtils.getDrmDeviceId());
        // header() replaces any header of the same name already on the request, and it is the
        // rebuilt request, not the original, that is passed on.
        return chain.proceed(requestBuilder.build());
    }
}

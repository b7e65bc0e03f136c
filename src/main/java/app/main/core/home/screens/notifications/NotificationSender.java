/*
 * Handles the backend requests for the notifications screen. Both requests are built the same way:
 * a map holding the logged-in user id, plus survey id and category when marking, is encrypted by
 * CryptoUtil and sent as an asynchronous Retrofit call. The list goes to onNotifications, the
 * mark-seen reply to onPayload, and any error code or transport failure to onMessage as text.
 * countNotifications works on data already loaded and sends no request.
 */
package app.main.core.home.screens.notifications;

import android.content.Context;

import com.google.gson.Gson;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificaitonData;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;

import java.util.HashMap;
import java.util.List;

import app.main.core.home.screens.notifications.model.NotificationPayload;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the user's notifications and marks one as seen; answers go to the Listener. */
public class NotificationSender {
    public interface Listener {
        void onPayload(NotificationPayload payload);

        void onMessage(String message);

        void onNotifications(NotificationResponse response);
    }

    /**
     * Retrofit runs its callbacks on the Android main thread, so listener methods may touch views
     * directly.
     */
    private final Listener listener;

    public NotificationSender(Context context, Listener listener) {
        this.listener = listener;
    }

    public void loadNotifications() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from the preference key loginuser each time a request is built.
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.getNotifications(CryptoUtil.encryptPayload(params)).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // A successful response can still carry a null body, which is passed on unchanged.
                if (response.isSuccessful()) listener.onNotifications(response.body());
                else listener.onMessage(ApiClient.getErrorMessage(response));
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // getLocalizedMessage may return null, and that null reaches onMessage.
                listener.onMessage(t.getLocalizedMessage());
            }
        });
    }

    /** The unread ones. */
    public int countNotifications(List<NotificaitonData> notifications) {
        // Counts notifications whose status is false. For example, statuses true, false, false
        // give 2, and an empty list gives 0.
        int count = 0;
        for (NotificaitonData notification : notifications) {
            if (!notification.getStatus()) count++;
        }
        return count;
    }

    /** Marks the user's notification of a survey (category, survey id) as seen. */
    public void send(NotificaitonData data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("surveyid", data.getSurveyID());
        params.put("type", data.getCategory());
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        // The reply is typed as Object, so Gson has already parsed it into generic maps and lists.
        api.setNotifications(CryptoUtil.encryptPayload(params)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // Converting to a JSON tree and back maps those generic values onto
                    // NotificationPayload's success and message fields.
                    listener.onPayload(gson.fromJson(gson.toJsonTree(response.body()), NotificationPayload.class));
                } else {
                    listener.onMessage(ApiClient.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.onMessage(t.getLocalizedMessage());
            }
        });
    }
}

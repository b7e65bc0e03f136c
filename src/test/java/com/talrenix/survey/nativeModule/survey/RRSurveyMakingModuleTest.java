/*
 * Exercises the survey-making native module end to end. Each test calls a method as JavaScript
 * would, waits for the event it emits and reads the server reply wrapped inside, while seeding
 * users, uploads and responses straight into the backend state. Before each test a maker user is
 * registered and signed in, the device ID is fixed and the event prefix is set with initialize.
 * event insists that the first event after the call carries the expected name, and call unwraps
 * that event's JSON text down to the reply's data member.
 */
package com.talrenix.survey.nativeModule.survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.facebook.react.JsSide;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import backend.BackendServer;
import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RRSurveyMakingModuleTest {
    /**
     * Held so tests can seed and inspect backend.state directly.
     */
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.get();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The signed-in maker has no gender, country or birth year; it is among the users getFees
        // counts and is left out of getContactsList.
        TestBackend.signIn(user("maker@example.com", null, null, 0));
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
    }

    /**
     * Builds a user, puts it in the backend's user map under its email, replacing any earlier
     * entry with that email, and returns it.
     */
    private State.User user(String email, String gender, String country, int birthYear) {
        State.User u = new State.User();
        u.email = email;
        u.gender = gender;
        u.country = country;
        u.birthYear = birthYear;
        backend.state.users.put(email, u);
        return u;
    }

    private static ReadableMap event(String name, String method, Object... args) throws Exception {
        // Cleared first so the only events seen are those this call causes.
        RCTDeviceEventEmitter.events.clear();
        JsSide.call("RRSurveyMakingModule", method, args);
        // Waits for any event, then requires the first one to be rr_RRSurveyMakingModule_ plus the
        // expected name; a different first event, such as requestError, fails the assert.
        TestBackend.await(() -> !RCTDeviceEventEmitter.events.isEmpty());
        assertEquals("rr_RRSurveyMakingModule_" + name, RCTDeviceEventEmitter.events.get(0).name);
        return (ReadableMap) RCTDeviceEventEmitter.events.get(0).data;
    }

    /** The "data" of the server's reply that the result event carries. */
    public static JsonElement call(String name, String method, Object... args) throws Exception {
        // The event's data field is JSON text whose own data member holds the payload: for
        // example, an upload's URL as a string, or a created item as an object with an id.
        return JsonParser.parseString(event(name, method, args).getString("data")).getAsJsonObject().get("data");
    }

    @Test
    public void uploadedImageAndVideoAreStoredUnderTheAnsweredUrl() throws Exception {
        File image = File.createTempFile("face", ".png");
        // Known small contents so the backend's stored copy can be compared byte for byte.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The URL answered for the image is the key under which the backend keeps the uploaded
        // bytes.
        String url = call("uploadSurveyImageResult", "uploadSurveyImage", image.getPath(), false).getAsString();
        assertArrayEquals(new byte[]{1, 2, 3}, backend.state.uploads.get(url));
        File video = File.createTempFile("advert", ".mp4");
        // The bytes include zero and 0xff, so the upload must carry raw binary unaltered.
        Files.write(video.toPath(), new byte[]{0, 13, 10, 45, 45, (byte) 0xff});
        url = call("uploadBannerVideoResult", "uploadBannerVideo", video.getPath()).getAsString();
        assertArrayEquals(new byte[]{0, 13, 10, 45, 45, (byte) 0xff}, backend.state.uploads.get(url));
    }

    @Test
    public void customCategoryJoinsTheSurveyCategoriesUntilRemovedWithItsIcon() throws Exception {
        // Seeds an upload under the icon URL so its removal can be seen at the end.
        backend.state.uploads.put("icon-url", new byte[]{1});
        String id = call("addCustomCategoryResult", "addCustomCategory", "icon-url").getAsJsonObject().get("id").getAsString();
        // The new category comes first in the custom list.
        assertEquals(id, call("getCustomCategoriesResult", "getCustomCategories").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        JsonObject categories = call("getSurveyCategoriesResult", "getSurveyCategories").getAsJsonObject();
        // getSurveyCategories nests custom categories under customCategories and keeps the icon
        // URL as given.
        assertEquals("icon-url", categories.getAsJsonArray("customCategories").get(0).getAsJsonObject().get("icon").getAsString());
        // The reply event for removeCustomCategory is named removeCategoryBannerResult and carries
        // the now empty list; the icon's upload is deleted too, as checked next.
        assertEquals(0, call("removeCategoryBannerResult", "removeCustomCategory", id, "icon-url").getAsJsonArray().size());
        assertEquals(null, backend.state.uploads.get("icon-url"));
    }

    @Test
    public void adBannerIsCreatedUpdatedListedAndDeleted() throws Exception {
        // Create answers with the banner object; its id drives the update and the delete.
        String id = call("createAdBannerResult", "createAdBanner", "Sale", "image", "banner-url", "Half price", "https://shop").getAsJsonObject().get("id").getAsString();
        call("updateAdBannerResult", "updateAdBanner", id, "Big sale", "Half price", "https://shop");
        // The update replaced the title; description and link were passed again unchanged.
        assertEquals("Big sale", call("getAllBannersResult", "getAllBanners").getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());
        // Deleting the only banner leaves an empty list in the reply.
        assertEquals(0, call("deleteAdBannerResult", "deleteAdBanner", id).getAsJsonArray().size());
    }

    @Test
    public void draftIsCreatedListedAndDeleted() throws Exception {
        // createDraft answers with createDraftsResult and getSurveyDrafts with getDraftsResult;
        // the event names do not follow the method names.
        String id = call("createDraftsResult", "createDraft", Map.of("title", "Pets")).getAsJsonObject().get("id").getAsString();
        assertEquals("Pets", call("getDraftsResult", "getSurveyDrafts").getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(0, call("deleteDraftsResult", "deleteDraft", id).getAsJsonArray().size());
    }

    @Test
    public void surveyIsCreatedEditedListedAndItsResponsesAndSummaryRead() throws Exception {
        int published = backend.state.publishedSurveys.size();
        // Without startAt and endAt the backend answers 400, and the published list keeps its
        // size.
        assertEquals(400, event("requestError", "createSurvey", Map.of("title", "Food")).getInt("statusCode"));
        assertEquals(published, backend.state.publishedSurveys.size());
        // With both dates the survey is created; its id is used for the edit, the responses and
        // the summary.
        String id = call("createSurveyResult", "createSurvey", Map.of("title", "Food", "startAt", "2026-01-01T00:00:00.000Z", "endAt", "2026-02-01T00:00:00.000Z"))
                .getAsJsonObject().get("id").getAsString();
        call("editSurveyResult", "editSurvey", Map.of("id", id, "title", "Fruit"));
        assertEquals("Fruit", call("getSurveyListResult", "getSurveyLists").getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("answer", "apple");
        // One response is stored directly, so getUserSurveyResponse must return it and the summary
        // must count 1.
        backend.state.surveyResponses.put(id, List.of(answer));
        assertEquals(answer, call("getUserSurveyResponseResult", "getUserSurveyResponse", id).getAsJsonArray().get(0));
        assertEquals(1, call("getSurveyResultSummaryResult", "getSurveyResultSummary", id).getAsJsonObject().get("responses").getAsInt());
    }

    @Test
    public void filtersFeesAndTheUserCountComeFromTheStoredUsers() throws Exception {
        // Birth years relative to the current year give ages 25 and 45 whenever the test runs.
        int year = Year.now().getValue();
        user("a@example.com", "F", "KR", year - 25);
        user("b@example.com", "F", "KR", year - 45);
        user("c@example.com", "M", "US", year - 25);
        JsonObject filters = call("getFiltersResult", "getFilters").getAsJsonObject();
        // The gender filter lists F and M, in that order.
        assertEquals("[\"F\",\"M\"]", filters.get("gender").toString());
        // Every user except the signed-in maker; other users may already be in the map, so the
        // count is read rather than fixed.
        int others = backend.state.users.size() - 1;
        // maxFee is 10 plus 0.5 per other user: with three others it would be 10 + 1.5 = 11.5.
        assertEquals(10 + 0.5 * others, call("getFeesResult", "getFees").getAsJsonObject().get("maxFee").getAsDouble(), 0);
        // Only a@ matches: female, KR and age 25, within maxAge 30; b@ is 45 and c@ is male in US.
        // The fee is then 10 + 0.5 × 1 = 10.5.
        JsonObject count = call("getFilteredUserCountResult", "getFilteredUserCount", Map.of("gender", "F", "country", "KR", "maxAge", 30)).getAsJsonObject();
        assertEquals(1, count.get("count").getAsInt());
        assertEquals("10.5", count.get("fee").getAsString());
    }

    @Test
    public void kycQuestionsAndContactsAreTheServersAndTheOtherUsers() throws Exception {
        user("friend@example.com", null, null, 0);
        // The first question in the kycQuestions set has id job.
        assertEquals("job", call("getKycQuestionsResult", "getKycQuestions", "kycQuestions").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        JsonArray contacts = call("getContactsListResult", "getContactsList").getAsJsonArray();
        // Contacts are the other users' emails: the friend is listed and the signed-in maker is
        // not.
        assertEquals(true, contacts.contains(new com.google.gson.JsonPrimitive("friend@example.com")));
        assertEquals(false, contacts.contains(new com.google.gson.JsonPrimitive("maker@example.com")));
    }

    @Test
    public void deletingAnUnknownDraftIsARequestError() throws Exception {
        ReadableMap error = event("requestError", "deleteDraft", "no-such-draft");
        // An unknown id gives 404, and desc names the missing id.
        assertEquals(404, error.getInt("statusCode"));
        assertEquals("No item no-such-draft", error.getString("desc"));
    }

    @Test
    public void unreadableVideoIsARequestFailure() throws Exception {
        // A path that cannot be read ends in a requestFailure event with the generic message
        // rather than a requestError.
        assertEquals("Something went wrong. Please try again.", event("requestFailure", "uploadBannerVideo", "/no/such/video.mp4").getString("desc"));
        // The half-written request's connection would otherwise carry the next call.
        ((OkHttpClient) ApiClient.getRetrofit().callFactory()).connectionPool().evictAll();
    }
}

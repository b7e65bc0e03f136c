/*
 * Backend stand-in: the survey-making endpoints (RRSurveyMakingModule): the signed-in user's surveys
 * (a created one is offered to the users too), drafts, ad banners and custom categories, file uploads,
 * the KYC questions, and the survey fees, filters and filtered user count computed from the stored users.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

class SurveyMakingHandlers {
    interface UserHandler {
        BackendServer.Reply handle(BackendServer.Request request, State.User user) throws Exception;
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/survey/uploadFile", signedIn(server, (request, user) -> data(store(server,
                "true".equals(request.str("isDisclaimerFile")) ? "disclaimer" : "image", request.str("fullName"), Base64.getDecoder().decode(request.str("image"))))));
        server.route("POST", "/survey/uploadVideoBanner", signedIn(server, (request, user) -> {
            // One multipart part "file": its name from Content-Disposition, its bytes up to the closing boundary.
            String text = new String(request.raw, StandardCharsets.ISO_8859_1);
            String boundary = "\r\n--" + request.headers.get("content-type").replaceAll(".*boundary=", "");
            int start = text.indexOf("\r\n\r\n") + 4;
            String name = text.replaceAll("(?s).*?filename=\"([^\"]*)\".*", "$1");
            return data(store(server, "video", name, text.substring(start, text.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1)));
        }));
        server.route("POST", "/banners/addCustomCategories", signedIn(server, (request, user) -> data(add(user.customCategories, request))));
        server.route("POST", "/banners/customCategories", signedIn(server, (request, user) -> data(new Gson().toJsonTree(user.customCategories))));
        server.route("POST", "/banners/removeCategoryBanner", signedIn(server, (request, user) -> {
            if (!user.customCategories.removeIf(c -> c.get("id").getAsString().equals(request.str("bannerId")))) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No such category");
            state.uploads.remove(request.str("fileUrl"));
            return data(new Gson().toJsonTree(user.customCategories));
        }));
        server.route("POST", "/survey/categories", signedIn(server, (request, user) -> {
            JsonObject data = new JsonObject();
            data.add("categories", new Gson().toJsonTree(state.surveyCategories));
            data.add("customCategories", new Gson().toJsonTree(user.customCategories));
            return data(data);
        }));
        server.route("POST", "/survey/uploadBanner", signedIn(server, (request, user) -> data(add(user.banners, request))));
        server.route("POST", "/survey/updateBanner", signedIn(server, (request, user) -> update(user.banners, request)));
        server.route("POST", "/survey/deleteBanner", signedIn(server, (request, user) -> delete(user.banners, request.str("id"))));
        server.route("POST", "/survey/getAllBanners", signedIn(server, (request, user) -> data(new Gson().toJsonTree(user.banners))));
        server.route("POST", "/survey/createDraft", signedIn(server, (request, user) -> data(add(user.drafts, request))));
        server.route("POST", "/survey/getDrafts", signedIn(server, (request, user) -> data(new Gson().toJsonTree(user.drafts))));
        server.route("POST", "/survey/deleteDraft", signedIn(server, (request, user) -> delete(user.drafts, request.str("id"))));
        server.route("POST", "/survey/createSurvey", signedIn(server, (request, user) -> {
            // A created survey (unlike a draft) is also offered to the users (/user/getSurveys) under its id; it needs its dates.
            if (!request.body.has("startAt") || !request.body.has("endAt")) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "A survey needs its startAt and endAt");
            JsonObject survey = add(user.surveys, request);
            survey.add("_id", survey.get("id"));
            state.publishedSurveys.add(survey);
            return data(survey);
        }));
        server.route("POST", "/survey/editSurvey", signedIn(server, (request, user) -> update(user.surveys, request)));
        server.route("POST", "/survey/getSurveyList", signedIn(server, (request, user) -> data(new Gson().toJsonTree(user.surveys))));
        server.route("POST", "/survey/getUserSurveyResponse", signedIn(server, (request, user) -> {
            String id = request.str("surveyId");
            if (find(user.surveys, id) == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No such survey");
            return data(new Gson().toJsonTree(state.surveyResponses.getOrDefault(id, List.of())));
        }));
        server.route("GET", "/global/getData/{code}", request -> {
            JsonElement data = state.globalData.get(request.params.get("code"));
            return data == null ? BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No data for " + request.params.get("code")) : data(data);
        });
        // The people a survey can be sent to: the other registered users.
        server.route("POST", "/survey/getContacts", signedIn(server, (request, user) -> {
            JsonArray contacts = new JsonArray();
            state.users.values().stream().filter(u -> u != user).forEach(u -> contacts.add(u.email));
            return data(contacts);
        }));
        server.route("POST", "/survey/getFilters", signedIn(server, (request, user) -> {
            JsonObject data = new JsonObject();
            data.add("gender", new Gson().toJsonTree(state.users.values().stream().map(u -> u.gender).filter(g -> g != null).distinct().sorted().toArray()));
            data.add("country", new Gson().toJsonTree(state.users.values().stream().map(u -> u.country).filter(c -> c != null).distinct().sorted().toArray()));
            return data(data);
        }));
        server.route("POST", "/survey/getFees", signedIn(server, (request, user) -> {
            int users = state.users.size() - 1;
            JsonObject data = new JsonObject();
            data.addProperty("baseFee", state.surveyBaseFee);
            data.addProperty("feePerUser", state.surveyFeePerUser);
            data.addProperty("users", users);
            data.addProperty("maxFee", state.surveyBaseFee.add(state.surveyFeePerUser.multiply(BigDecimal.valueOf(users))));
            return data(data);
        }));
        server.route("POST", "/survey/getUsers", signedIn(server, (request, user) -> {
            JsonObject filters = request.body;
            long count = state.users.values().stream().filter(u -> u != user
                    && (!filters.has("gender") || filters.get("gender").getAsString().equals(u.gender))
                    && (!filters.has("country") || filters.get("country").getAsString().equals(u.country))
                    && (!filters.has("minAge") || Year.now().getValue() - u.birthYear >= filters.get("minAge").getAsInt())
                    && (!filters.has("maxAge") || Year.now().getValue() - u.birthYear <= filters.get("maxAge").getAsInt())).count();
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            data.addProperty("fee", state.surveyBaseFee.add(state.surveyFeePerUser.multiply(BigDecimal.valueOf(count))));
            return data(data);
        }));
    }

    /** The handler, given the user of the request's access token; 401 without one. */
    static BackendServer.Handler signedIn(BackendServer server, UserHandler handler) {
        return request -> {
            State.User user = server.user(request);
            return user == null ? BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Invalid access token") : handler.handle(request, user);
        };
    }

    static BackendServer.Reply data(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return BackendServer.Reply.ok(reply);
    }

    /** Keeps an uploaded file; its URL (under the server's) is the answer. */
    static JsonElement store(BackendServer server, String kind, String fullName, byte[] bytes) {
        String url = server.url + "uploads/" + kind + "/" + UUID.randomUUID() + "/" + fullName.substring(fullName.lastIndexOf('/') + 1);
        server.state.uploads.put(url, bytes);
        return new com.google.gson.JsonPrimitive(url);
    }

    /** Adds the request's fields (without userid) as a new item with its own id. */
    static JsonObject add(List<JsonObject> list, BackendServer.Request request) {
        JsonObject item = request.body.deepCopy();
        item.remove("userid");
        item.addProperty("id", UUID.randomUUID().toString());
        list.add(item);
        return item;
    }

    static JsonObject find(List<JsonObject> list, String id) {
        return list.stream().filter(i -> i.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** Sets the request's fields on the item with its id. */
    static BackendServer.Reply update(List<JsonObject> list, BackendServer.Request request) {
        JsonObject item = find(list, request.str("id"));
        if (item == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No item " + request.str("id"));
        request.body.entrySet().stream().filter(e -> !e.getKey().equals("userid")).forEach(e -> item.add(e.getKey(), e.getValue()));
        return data(item);
    }

    static BackendServer.Reply delete(List<JsonObject> list, String id) {
        return list.removeIf(i -> i.get("id").getAsString().equals(id)) ? data(new Gson().toJsonTree(list)) : BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No item " + id);
    }
}

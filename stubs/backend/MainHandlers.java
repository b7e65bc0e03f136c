/*
 * Backend stand-in: the main screen's endpoints — the user's status, the survey list with each
 * survey's status for the user and its count of answers, announcements, notifications (and whether the user wants them),
 * video ads, the result summary of a survey the user made, a survey's answers and its audience.
 * The user is the one of the request's access token.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.time.Instant;

class MainHandlers {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/user/getUserStatus", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            if (user.blocked) return BackendServer.Reply.error(HttpURLConnection.HTTP_FORBIDDEN, state.blockMessage);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("status", "active");
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/getSurveys", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            JsonArray list = new JsonArray();
            for (JsonObject survey : state.publishedSurveys) {
                JsonObject item = survey.deepCopy();
                String id = survey.get("_id").getAsString();
                java.util.Set<String> answered = state.participants.getOrDefault(id, java.util.Set.of());
                String status;
                if (answered.contains(user.email)) status = "participated";
                else if (Instant.parse(survey.get("endAt").getAsString()).isBefore(Instant.now())) status = "expired";
                else status = "ongoing";
                item.addProperty("survey_status", status);
                // the number of users who answered it
                item.addProperty("counter", answered.size());
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("auth", true);
            reply.addProperty("updateStatus", state.updateStatus);
            reply.add("survey", list);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/getAnnouncement", request -> {
            if (state.announcement == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No announcement");
            JsonObject data = state.announcement.deepCopy();
            // the announcement text in the asked language, English otherwise
            JsonObject texts = data.remove("texts").getAsJsonObject();
            String lang = texts.has(request.str("language")) ? request.str("language") : "en";
            JsonObject item = new JsonObject();
            item.addProperty("lan", lang);
            item.add("title", texts.getAsJsonObject(lang).get("title"));
            item.add("description", texts.getAsJsonObject(lang).get("description"));
            data.add("announcement", item);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("data", data);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/getNotifications", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            JsonArray list = new JsonArray();
            for (JsonObject notification : state.notifications) {
                if (user.email.equals(notification.get("userID").getAsString())) list.add(notification);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("data", list);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/setNotifications", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            int seen = 0;
            for (JsonObject notification : state.notifications) {
                if (user.email.equals(notification.get("userID").getAsString()) && notification.get("surveyID").getAsString().equals(request.str("surveyid"))
                        && notification.get("category").getAsString().equals(request.str("type"))) {
                    notification.addProperty("status", true);
                    seen++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("message", seen + " notification(s) seen");
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/setNotificationStatus", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            if (request.str("status") == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "status is required");
            user.notificationStatus = request.body.get("status").getAsBoolean();
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("notificationStatus", user.notificationStatus);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/survey/getQuestionsInfo", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            String id = request.str("surveyId");
            for (JsonObject survey : user.surveys) {
                if (survey.get("id").getAsString().equals(id)) {
                    // the survey and how many answered it
                    JsonObject data = new JsonObject();
                    data.add("survey", survey);
                    data.addProperty("responses", state.surveyResponses.getOrDefault(id, java.util.List.of()).size());
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", true);
                    reply.add("data", data);
                    return BackendServer.Reply.ok(reply);
                }
            }
            return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No survey " + id);
        });
        server.route("GET", "/survey/getVideoAds", request -> {
            int page = Integer.parseInt(request.str("page")), limit = Integer.parseInt(request.str("limit"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(state.videoAds.size(), page * limit); i++) {
                JsonObject ad = new JsonObject();
                ad.addProperty("url", state.videoAds.get(i));
                list.add(ad);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("auth", true);
            reply.add("result", list);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/giveResponse", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            String id = request.str("surveyid");
            if (published(state, id) == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No survey " + id);
            if (!state.participants.computeIfAbsent(id, k -> new java.util.HashSet<>()).add(user.email)) {
                return BackendServer.Reply.error(HttpURLConnection.HTTP_CONFLICT, "Already answered");
            }
            state.surveyResponses.computeIfAbsent(id, k -> new java.util.ArrayList<>()).add(request.body);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("message", "Response recorded");
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/fetchSurveyAudience", request -> {
            JsonObject survey = published(state, request.str("surveyid"));
            if (survey == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No survey " + request.str("surveyid"));
            // the survey's targeting
            JsonObject data = new JsonObject();
            for (String key : new String[]{"age", "gender", "country", "languages", "nationality", "relationStatus"}) {
                if (survey.has(key)) data.add(key, survey.get(key));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("data", data);
            return BackendServer.Reply.ok(reply);
        });
    }

    /** The published survey of that id, or null. */
    static JsonObject published(State state, String id) {
        for (JsonObject survey : state.publishedSurveys) {
            if (survey.get("_id").getAsString().equals(id)) return survey;
        }
        return null;
    }
}

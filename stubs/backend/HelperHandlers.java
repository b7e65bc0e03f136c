/*
 * Backend stand-in: the global lists RRHelperModule reads (languages, countries, a country's cities,
 * a city's districts), served from State.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.List;

class HelperHandlers {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("GET", "/global/languages", request -> list(state.languages));
        server.route("GET", "/global/countriesList", request -> list(state.countries));
        server.route("GET", "/global/citiesList/{cid}", request -> {
            List<String> cities = state.cities.get(request.params.get("cid"));
            return cities == null ? BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "Unknown country") : list(cities);
        });
        server.route("POST", "/global/districtList", request -> {
            List<String> districts = state.districts.get(request.str("countryName") + "/" + request.str("cityName"));
            return districts == null ? BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "Unknown city") : list(districts);
        });
    }

    private static BackendServer.Reply list(List<?> items) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", new Gson().toJsonTree(items));
        return BackendServer.Reply.ok(reply);
    }
}

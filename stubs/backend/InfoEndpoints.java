/*
 * Part of the backend stand-in (see BackendServer): the information screens' requests: notices,
 * help languages and their video lessons, contact us, ideas and the support tickets' chat.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class InfoEndpoints {
    private static final Map<BackendServer, InfoEndpoints> BY_SERVER = new WeakHashMap<>();

    public final String whatsappNo = "919800000001";
    public final String email = "support@dp777.example";
    public final String mobileNo = "919800000002";
    /** Notices, each with notice_title and notice_msg. */
    public final List<JsonObject> notices = new ArrayList<>();
    /** The help languages and each one's videos (id, video_content, video_link). */
    public final Map<String, List<JsonObject>> videos = new LinkedHashMap<>();
    /** The ideas received: the sender's mobile and the idea. */
    public final List<String[]> ideas = new ArrayList<>();
    /**
     * The support tickets by id, each a list of messages (sender, message, insert_date). A user's
     * support chat is the ticket whose id is the user's mobile: unknown, it is an empty chat that the
     * first message creates.
     */
    public final Map<String, List<JsonObject>> tickets = new LinkedHashMap<>();
    private final BackendServer server;

    private InfoEndpoints(BackendServer server) {
        this.server = server;
        notices.add(row("notice_title", "Welcome", "notice_msg", "Markets open every day at 9 AM."));
        notices.add(row("notice_title", "Withdrawals", "notice_msg", "Withdrawals are paid within 24 hours."));
        for (String language : new String[] {"English", "Hindi"}) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                JsonObject video = row("video_content", language + " lesson " + i,
                        "video_link", "https://videos.dp777.example/" + language.toLowerCase() + "/" + i);
                video.addProperty("id", String.valueOf(i));
                list.add(video);
            }
            videos.put(language, list);
        }
        List<JsonObject> chat = new ArrayList<>();
        chat.add(message("user", "My deposit is not credited."));
        chat.add(message("admin", "Please share the transaction id."));
        tickets.put("1", chat);
    }

    static void register(BackendServer server) {
        InfoEndpoints info = new InfoEndpoints(server);
        BY_SERVER.put(server, info);
        info.signedIn("notifications", body -> list("notices", info.notices));
        info.signedIn("help_items", body -> {
            JsonArray result = new JsonArray();
            for (String language : info.videos.keySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("langname", language);
                result.add(row);
            }
            JsonObject reply = BackendServer.reply("true", "OK");
            reply.add("result", result);
            return reply;
        });
        info.signedIn("videos", body -> {
            List<JsonObject> list = info.videos.get(BackendServer.text(body, "langname"));
            return list == null ? BackendServer.reply("false", "No videos for this language") : list("content", list);
        });
        info.signedIn("contact_us", body -> {
            JsonObject reply = BackendServer.reply("true", "OK");
            reply.addProperty("whatsapp_no", info.whatsappNo);
            reply.addProperty("email", info.email);
            reply.addProperty("mobile_no", info.mobileNo);
            return reply;
        });
        info.signedIn("submit_idea", body -> {
            String idea = BackendServer.text(body, "idea").trim();
            if (idea.isEmpty()) {
                return BackendServer.reply("false", "Write your idea first");
            }
            info.ideas.add(new String[] {server.accounts.byToken(body).mobile, idea});
            return BackendServer.reply("true", "Thank you, your idea has been submitted");
        });
        info.signedIn("ticket_chat", body ->
                list("messages", info.tickets.getOrDefault(BackendServer.text(body, "ticket_id"), List.of())));
        info.signedIn("ticket_message", body -> {
            info.tickets.computeIfAbsent(BackendServer.text(body, "ticket_id"), id -> new ArrayList<>())
                    .add(message("user", BackendServer.text(body, "message")));
            return BackendServer.reply("true", "Message sent");
        });
    }

    /** The stand-in's information state of {@code server}. */
    public static InfoEndpoints of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    /** Answers {@code path} for a signed-in user; an unknown unique_token is refused. */
    private void signedIn(String path, BackendServer.Endpoint endpoint) {
        server.on(path, body -> server.accounts.byToken(body) == null
                ? BackendServer.reply("false", "Your session has expired, please log in again")
                : endpoint.answer(body));
    }

    private static JsonObject list(String key, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject reply = BackendServer.reply("true", "OK");
        reply.add(key, array);
        return reply;
    }

    private static JsonObject row(String key1, String value1, String key2, String value2) {
        JsonObject row = new JsonObject();
        row.addProperty(key1, value1);
        row.addProperty(key2, value2);
        return row;
    }

    private static JsonObject message(String sender, String text) {
        JsonObject message = row("sender", sender, "message", text);
        message.addProperty("insert_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
        return message;
    }
}

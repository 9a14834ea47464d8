// Stand-in for the app's backend (a server that can't be had here). It is reached as the app's HTTP
// proxy, so it answers whatever host a request names, from the stories in stories.tsv beside it
// (id, category, title, views, likes, text), counting views and likes while it runs.
// By hand, from the project's folder: java stubs/backend/Backend.java PORT
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class Backend {

    public static class Story {
        public int id, views, likes;
        public String category, title, text;
    }

    static final Comparator<Story> MOST_VIEWED = Comparator.comparingInt((Story s) -> s.views).reversed();

    final List<Story> stories = new ArrayList<>();
    HttpServer server;

    public static void main(String[] args) throws IOException {
        System.out.println("backend on port " + start(Integer.parseInt(args[0])).port());
    }

    /** Starts on 127.0.0.1:port (0 takes a free port). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        for (String line : Files.readAllLines(Path.of("stubs/backend/stories.tsv"))) {
            String[] f = line.split("\t");
            Story s = new Story();
            s.id = Integer.parseInt(f[0]);
            s.category = f[1];
            s.title = f[2];
            s.views = Integer.parseInt(f[3]);
            s.likes = Integer.parseInt(f[4]);
            s.text = f[5];
            backend.stories.add(s);
        }
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Story story(int id) {
        for (Story s : stories) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String answer = answer(path.substring(path.indexOf("/app/") + 5), form);
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer != null && answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String page, Map<String, String> form) {
        List<Story> list = new ArrayList<>(stories);
        switch (page) {
            case "list_qisas.php":
                list.removeIf(s -> !s.category.equals(form.get("catgory")));
                return rows(list, null);
            case "top_qisa.php":
                list.sort(MOST_VIEWED);
                return rows(list, null);
            case "top_like.php":
                list.sort(Comparator.comparingInt((Story s) -> s.likes).reversed());
                return rows(list, null);
            case "top_cat.php":
                Map<String, Integer> views = new HashMap<>();
                for (Story s : stories) {
                    views.merge(s.category, s.views, Integer::sum);
                }
                String top = views.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
                list.removeIf(s -> !s.category.equals(top));
                list.sort(MOST_VIEWED);
                return rows(list, top);
            case "qisa_hikaya.php":
                Story read = story(id(form));
                if (read == null) {
                    return "{}";
                }
                read.views++;
                return "{\"textQisa\":" + quote(read.text) + "}";
            case "like.php":
                Story liked = story(id(form));
                if (liked == null) {
                    return "{}";
                }
                liked.likes++;
                return "{\"likes\":" + liked.likes + "}";
            case "search.php":
                String search = form.getOrDefault("search", "");
                boolean inText = "search_btn".equals(form.get("checkSend"));
                StringJoiner found = new StringJoiner(",", "[", "]");
                for (Story s : stories) {
                    if (s.title.contains(search) || inText && s.text.contains(search)) {
                        found.add("{\"id\":" + s.id + ",\"title\":" + quote(s.title) + ",\"catgory\":" + quote(s.category) + "}");
                    }
                }
                return found.toString();
            case "web/archive.php":
                Map<String, StringBuilder> byCategory = new LinkedHashMap<>();
                for (Story s : stories) {
                    byCategory.computeIfAbsent(s.category, c -> new StringBuilder()).append("<li>").append(html(s.title)).append("</li>");
                }
                StringBuilder html = new StringBuilder("<html><body dir=\"rtl\">");
                byCategory.forEach((c, titles) -> html.append("<h2>").append(html(c)).append("</h2><ul>").append(titles).append("</ul>"));
                return html.append("</body></html>").toString();
            default:
                return null;
        }
    }

    static int id(Map<String, String> form) {
        try {
            return Integer.parseInt(form.getOrDefault("id", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String rows(List<Story> list, String topCat) {
        StringJoiner rows = new StringJoiner(",", "[", "]");
        for (Story s : list) {
            rows.add("{\"id\":" + s.id + ",\"number_q\":" + s.views + ",\"catgory\":" + quote(s.title)
                    + (topCat == null ? "" : ",\"top_cat\":" + quote(topCat)) + "}");
        }
        return rows.toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }
}

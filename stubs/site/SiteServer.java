// Stand-in for the testing service's web site, which can't be reached here: a small server on
// 127.0.0.1 that builds the list pages, ROWS_PER_PAGE rows a page, and each announcement's own
// page from announcements.tsv beside it (title, publish date, last date, winning party, content;
// a row without content has no page of its own).
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class SiteServer {
    public static final int ROWS_PER_PAGE = 5;

    /**
     * Starts the server on a free port and returns its address.
     */
    public static String start() throws IOException {
        final List<String> rows = Files.readAllLines(Paths.get("stubs/site/announcements.tsv"));
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/announcements", exchange -> {
            final String path = exchange.getRequestURI().getPath();
            final String query = exchange.getRequestURI().getQuery();
            final StringBuilder html = new StringBuilder("<html><body>");
            int status = 200;
            if (path.equals("/announcements") && query != null && query.matches("page=\\d+")) {
                final int page = Integer.parseInt(query.substring(5));
                html.append("<table><tr><th>Title</th><th>Publish Date</th><th>Last Date</th><th>Winning Party</th></tr>");
                for (int i = (page - 1) * ROWS_PER_PAGE; i < Math.min(rows.size(), page * ROWS_PER_PAGE); i++) {
                    final String[] row = rows.get(i).split("\t");
                    final String title = row.length < 5 ? row[0] : "<a href=\"/announcements/" + i + "\">" + row[0] + "</a>";
                    html.append("<tr><td>").append(title).append("</td><td>").append(row[1]).append("</td><td>")
                            .append(row[2]).append("</td><td>").append(row[3]).append("</td></tr>");
                }
                html.append("</table>");
            } else if (path.matches("/announcements/\\d+") && Integer.parseInt(path.substring(15)) < rows.size()) {
                final String[] row = rows.get(Integer.parseInt(path.substring(15))).split("\t");
                html.append("<h1>").append(row[0]).append("</h1><article>").append(row.length < 5 ? "" : row[4]).append("</article>");
            } else {
                status = 404;
            }
            final byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}

// Stand-in for the news server at http://updates.example/news.txt, which can't be reached here.
// Run as: java stubs/NewsServer.java PORT FILE
// Listens on 127.0.0.1:PORT and answers GET /news.txt with FILE's bytes as they are at that request, 404 where FILE is missing.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

public class NewsServer {

	public static void main(String[] args) throws Exception {
		Path file = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/news.txt", exchange -> {
			try {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (NoSuchFileException missing) {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}

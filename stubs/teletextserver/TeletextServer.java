// Stand-in for the MDR and 3SAT teletext servers, which can't be reached here. A local HTTP
// server: dr1's requests reach it through the JVM's http.proxyHost and http.proxyPort, with the
// absolute address in the request line. A request for <host>/<path>.png is answered with a PNG
// drawn from the lines of the text file <pages>/<host>/<path>.txt, white on black, and with 404
// where the folder holds no such file.
package teletextserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

public class TeletextServer implements HttpHandler {

	private static final int COLUMNS = 40, ROWS = 24, CELL_WIDTH = 12, CELL_HEIGHT = 20;
	private final File pages;
	private final HttpServer server;

	/** Serves the pages of the given folder on a free port of the loopback address. */
	public TeletextServer(File pages) throws IOException {
		this.pages = pages;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost()
				: exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
		String path = uri.getPath();
		File page = new File(pages, host + path.replaceFirst("\\.png$", ".txt"));
		if (!path.endsWith(".png") || !page.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] png = draw(Files.readAllLines(page.toPath(), StandardCharsets.UTF_8));
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(png);
		}
	}

	/** Draws the lines as a teletext screen of 40 columns and 24 rows. */
	static byte[] draw(List<String> lines) throws IOException {
		BufferedImage image = new BufferedImage(COLUMNS * CELL_WIDTH, ROWS * CELL_HEIGHT,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, CELL_HEIGHT - 2));
		for (int row = 0; row < Math.min(ROWS, lines.size()); row++) {
			g.drawString(lines.get(row), 0, (row + 1) * CELL_HEIGHT - 4);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}

/*
 * Stand-in for the model server that ModelRemoteSink posts to: a small HTTP server on this machine
 * that takes the multipart upload (parts "upload", "id", "type") and stores the image or mask as
 * <folder>/<id>/<type>.jpg. Start it with
 *   java -cp target/classes modelserver.ModelUploadServer PORT FOLDER
 * and point the app at it with -Dmodel.server.scheme=http -Dmodel.server.authority=127.0.0.1:PORT.
 */
package modelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ModelUploadServer {
	private final HttpServer mServer;
	private final File mFolder;

	public ModelUploadServer(int port, File folder) throws IOException {
		mFolder = folder;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 400;
		String answer = "bad request";
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(exchange.getRequestMethod()) && contentType != null && contentType.contains("boundary=")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
			Map<String, byte[]> parts = parseMultipart(exchange.getRequestBody().readAllBytes(), boundary);
			byte[] upload = parts.get("upload");
			String id = parts.containsKey("id") ? new String(parts.get("id"), StandardCharsets.UTF_8) : null;
			String type = parts.containsKey("type") ? new String(parts.get("type"), StandardCharsets.UTF_8) : null;
			if (upload != null && id != null && id.matches("[\\w-]+") && ("image".equals(type) || "mask".equals(type))) {
				File dir = new File(mFolder, id);
				dir.mkdirs();
				try (FileOutputStream out = new FileOutputStream(new File(dir, type + ".jpg"))) {
					out.write(upload);
				}
				status = 200;
				answer = "ok";
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Splits a multipart/form-data body into its named parts. */
	static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headerStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headerStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, blankLine, headerStart);
			if (headersEnd > 0 && headersEnd < next) {
				String headers = new String(body, headerStart, headersEnd - headerStart, StandardCharsets.ISO_8859_1);
				int nameAt = headers.indexOf("name=\"");
				if (nameAt >= 0) {
					String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
					int dataStart = headersEnd + 4;
					int dataEnd = next - 2; // the CRLF before the delimiter
					byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
					System.arraycopy(body, dataStart, data, 0, data.length);
					parts.put(name, data);
				}
			}
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "target/model-server");
		ModelUploadServer server = new ModelUploadServer(port, folder);
		System.out.println("Model upload server on http://127.0.0.1:" + server.getPort() + ", storing into " + folder);
	}
}

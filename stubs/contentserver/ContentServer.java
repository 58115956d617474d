package contentserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the club's content server, which can't be had. A small working server on
 * 127.0.0.1: it answers every cmd that DataServerOperation sends, and the start-up, update,
 * play-address and record requests of ServerConfig, PlayConfig and PlayCdrThread, by filtering
 * its own catalogue (stubs/catalogue.txt) with the request's parameters, and it serves the
 * thumbnails and media files that the catalogue names from stubs/files. It reads each request
 * itself, as a content server does: the target's escapes decode into bytes (the search text's are
 * GB2312), and a request line that is not method, target and version gets 400.
 * Run alone: java contentserver.ContentServer [port] [latest client version].
 */
public class ContentServer implements Runnable {
	private final ServerSocket server = new ServerSocket();
	private final ExecutorService workers = Executors.newCachedThreadPool();
	private final Thread acceptor = new Thread(this, "content server");
	private final String base;
	private final int latestVersion;
	private final File folder = new File("stubs");
	private final List<String[]> rows = new ArrayList<String[]>();
	/** Query strings of the play, download and view records received. */
	public final List<String> records = Collections.synchronizedList(new ArrayList<String>());

	public ContentServer(int port, int latestVersion) throws IOException {
		this.latestVersion = latestVersion;
		base = "http://127.0.0.1:" + port + "/";
		for (String line : Files.readAllLines(new File(folder, "catalogue.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
	}

	public void start() {
		acceptor.start();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		workers.shutdownNow();
		try {
			acceptor.join(); // the port is free only once the thread in accept has left it
		} catch (InterruptedException e) {
		}
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket client = server.accept();
				workers.execute(new Runnable() {
					public void run() {
						serve(client);
					}
				});
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One request: method, target and version, the target's bytes kept as ISO-8859-1 characters. */
	private void serve(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			String request = line(in);
			while (line(in).length() > 0) {
				// the headers, which nothing here needs
			}
			String[] parts = request.split(" ", -1);
			if (parts.length != 3) { // a space in the target leaves the line malformed
				send(client.getOutputStream(), 400, null, new byte[0]);
				return;
			}
			String target = parts[1];
			int mark = target.indexOf('?');
			handle(client.getOutputStream(), mark < 0 ? target : target.substring(0, mark), mark < 0 ? null : target.substring(mark + 1));
		} catch (IOException e) {
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
			if (b != '\r') {
				line.append((char) b);
			}
		}
		return line.toString();
	}

	public static void main(String[] args) throws IOException {
		new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 29).start();
	}

	private List<String[]> rows(String kind) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] row : rows) {
			if (row[0].equals(kind)) {
				list.add(row);
			}
		}
		return list;
	}

	/** The query's values, URL-decoded into their bytes, kept as ISO-8859-1 characters (the search text's are GB2312). */
	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
				}
			}
		}
		return map;
	}

	private static int number(Map<String, String> q, String name, int otherwise) {
		try {
			return Integer.parseInt(q.get(name));
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void handle(OutputStream out, String path, String rawQuery) throws IOException {
		Map<String, String> q = query(rawQuery);
		try {
			if (path.startsWith("/files/")) {
				File file = new File(folder, "files/" + path.substring("/files/".length()));
				if (!file.isFile()) {
					send(out, 404, null, new byte[0]);
				} else {
					send(out, 200, null, Files.readAllBytes(file.toPath()));
				}
			} else if (path.equals("/content")) {
				xml(out, content(q));
			} else if (path.equals("/init")) {
				String uuid = q.containsKey("uuid") && q.get("uuid").length() > 0 ? q.get("uuid") : UUID.randomUUID().toString();
				xml(out, "<config><uuid>" + uuid + "</uuid><useragent>GuoanClient/2.8</useragent><version>2.8</version>"
						+ "<help>客服帮助</help><phone>010-00000000</phone><website>0</website>"
						+ "<cdrurl>" + base + "cdr</cdrurl><cdrtag>1</cdrtag></config>");
			} else if (path.equals("/update")) {
				boolean newer = latestVersion > number(q, "tag", 0);
				xml(out, "<config><updatetag>" + (newer ? 1 : 0) + "</updatetag><updateurl>" + (newer ? base + "apk/" : "") + "</updateurl></config>");
			} else if (path.equals("/play")) {
				String[] video = video(q.get("id"));
				if (video == null || !video[10].startsWith("page:")) {
					send(out, 404, null, new byte[0]);
				} else {
					// a play request gets every part; a download (PlayConfig.download sends channelID) takes one address: the first part
					String[] parts = video[10].substring(5).split("@@");
					StringBuilder href = new StringBuilder();
					for (String part : q.containsKey("channelID") ? new String[] { parts[0] } : parts) {
						href.append(href.length() > 0 ? "@@" : "").append(base).append("files/").append(part);
					}
					send(out, 200, null, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><wml><card id=\"play\"><onevent type=\"onenterforward\">"
							+ "<go href=\"" + esc(href.toString()) + "\"></go></onevent></card></wml>").getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.equals("/cdr")) {
				records.add(rawQuery);
				send(out, 200, null, "ok".getBytes(StandardCharsets.UTF_8));
			} else {
				send(out, 404, null, new byte[0]);
			}
		} catch (RuntimeException e) {
			send(out, 500, null, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String content(Map<String, String> q) {
		String cmd = String.valueOf(q.get("cmd"));
		StringBuilder xml = new StringBuilder("<result>");
		if (cmd.equals("getChannelList")) {
			for (String[] c : rows("channel")) {
				if (c[2].equals(q.get("contID"))) {
					xml.append("<channel id=\"" + c[1] + "\" name=\"" + esc(c[3]) + "\" videoCount=\"" + count(2, c[1]) + "\"/>");
				}
			}
		} else if (cmd.equals("getChannelInfo")) {
			xml.append("<classes>");
			for (String[] c : rows("class")) {
				if (c[2].equals(q.get("channelID"))) {
					xml.append("<class id=\"" + c[1] + "\" name=\"" + esc(c[3]) + "\" videoCount=\"" + count(3, c[1]) + "\" updateTime=\"" + c[4] + "\"/>");
				}
			}
			xml.append("</classes>");
		} else if (cmd.equals("getProgramIndex")) {
			String contID = String.valueOf(q.get("contID")).replaceAll("_index$", "");
			for (String[] v : rows("video")) {
				if (v[4].equals("1") && contID.equals(channelContID(v[2]))) {
					xml.append(video(v));
				}
			}
		} else if (cmd.equals("getNewProgramList")) {
			int after = number(q, "programId", 0);
			for (String[] v : rows("video")) {
				if (v[3].equals(q.get("classId")) && Integer.parseInt(v[1]) > after) {
					xml.append(video(v));
				}
			}
		} else if (cmd.equals("getProgramList")) {
			String text = new String(String.valueOf(q.get("search")).getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GB2312"));
			int size = number(q, "max_video_count", 10);
			int first = (number(q, "current_page", 1) - 1) * size;
			int found = 0;
			for (String[] v : rows("video")) {
				if (text.length() > 0 && v[5].contains(text) && found++ >= first && found <= first + size) {
					xml.append(video(v));
				}
			}
		} else if (cmd.equals("getProgramInfo")) {
			String[] v = video(q.get("videoID"));
			if (v != null) {
				xml.append(video(v).replace("</video>", "<duration>" + v[8] + "</duration></video>"));
			}
		} else if (cmd.equals("getRecommend")) {
			for (String[] r : rows("recommend")) {
				if (r[1].equals(q.get("classId"))) {
					xml.append("<recommend name=\"" + esc(r[2]) + "\" describe=\"" + esc(r[3]) + "\" pictureurl=\"" + base + "files/" + r[4] + "\" url=\"" + esc(r[5]) + "\"/>");
				}
			}
		} else if (cmd.equals("getSchedule")) {
			for (String[] s : rows("schedule")) {
				if (s[1].equals(q.get("channelId"))) {
					xml.append("<schedule time=\"" + s[2] + "\" turn=\"" + s[3] + "\" score=\"" + s[4] + "\" hometeam=\"" + esc(s[5]) + "\" visitteam=\"" + esc(s[6]) + "\"/>");
				}
			}
		} else if (cmd.equals("getCredit")) {
			String[] names = { "ranking", "teamname", "turncount", "victory", "draw", "failure", "goal", "lost", "goaldiff", "credit" };
			for (String[] c : rows("credit")) {
				if (c[1].equals(q.get("channelId"))) {
					xml.append("<credit");
					for (int i = 0; i < names.length; i++) {
						xml.append(" " + names[i] + "=\"" + esc(c[i + 2]) + "\"");
					}
					xml.append("/>");
				}
			}
		}
		return xml.append("</result>").toString();
	}

	private int count(int column, String id) {
		int n = 0;
		for (String[] v : rows("video")) {
			if (v[column].equals(id)) {
				n++;
			}
		}
		return n;
	}

	private String channelContID(String channelId) {
		for (String[] c : rows("channel")) {
			if (c[1].equals(channelId)) {
				return c[2];
			}
		}
		return null;
	}

	private String[] video(String id) {
		for (String[] v : rows("video")) {
			if (v[1].equals(id)) {
				return v;
			}
		}
		return null;
	}

	/** video: id channelId classId index name thumbnail pubdate duration source play description */
	private String video(String[] v) {
		String play = v[10].startsWith("page:") ? base + "play?id=" + v[1] : v[10].startsWith("file:") ? base + "files/" + v[10].substring(5) : "";
		return "<video id=\"" + v[1] + "\" name=\"" + esc(v[5]) + "\" thumbnail=\"" + base + "files/" + v[6] + "\" tag=\"\" pubdate=\"" + v[7]
				+ "\" source=\"" + esc(v[9]) + "\" duration=\"" + v[8] + "\" firstid=\"" + v[1] + "\" channelId=\"" + v[2] + "\" classId=\"" + v[3] + "\">"
				+ "<description>" + esc(v[11]) + "</description><downloadURL>" + esc(play) + "</downloadURL><playURL>" + esc(play) + "</playURL>"
				+ "<nid>" + v[1] + "</nid><pid>" + v[3] + "</pid></video>";
	}

	private static void xml(OutputStream out, String body) throws IOException {
		send(out, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
		String status = code == 200 ? "200 OK" : code == 404 ? "404 Not Found" : code == 400 ? "400 Bad Request" : code + " Internal Server Error";
		out.write(("HTTP/1.1 " + status + (type == null ? "" : "\r\nContent-Type: " + type) + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}

package nexi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Nexi back-office report API (POST /ecomm/api/bo/reportOrdini), which can't be
 * reached from here: one merchant, and the orders of stubs/nexi/orders.json.
 * Usage: NexiServer port apiKey secretKey
 */
public class NexiServer {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Nexi stand-in su http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, String apiKey, String secretKey) throws Exception {
		List<Map<String, Object>> orders = JSON.readValue(new File("stubs/nexi/orders.json"), List.class);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ecomm/api/bo/reportOrdini", exchange -> {
			try {
				Map<String, Object> request = JSON.readValue(exchange.getRequestBody(), Map.class);
				if (!apiKey.equals(request.get("apiKey"))) {
					answer(exchange, 401, error("401", "Api key non riconosciuta"));
				} else if (!mac(request, secretKey).equals(request.get("mac"))) {
					answer(exchange, 200, error("MAC", "Mac errato"));
				} else {
					answer(exchange, 200, Map.of("esito", "OK", "idOperazione", Long.toString(System.nanoTime()),
							"timeStamp", Long.toString(System.currentTimeMillis()), "report", report(orders, request)));
				}
			} catch (Exception e) {
				answer(exchange, 400, error("400", "Richiesta non valida: " + e.getMessage()));
			}
		});
		server.start();
		return server;
	}

	/** The rows whose day falls within periodo, both days included, and whose stato is asked. */
	private static List<Map<String, Object>> report(List<Map<String, Object>> orders, Map<String, Object> request) {
		String[] periodo = ((String) request.get("periodo")).split(" - ");
		LocalDate from = LocalDate.parse(periodo[0], DAY);
		LocalDate due = LocalDate.parse(periodo[1], DAY);
		List<?> stato = (List<?>) request.get("stato");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> order : orders) {
			LocalDate day = LocalDate.parse(((String) order.get("dataTransazione")).substring(0, 10));
			if (!day.isBefore(from) && !day.isAfter(due) && stato.contains(order.get("stato"))) {
				rows.add(order);
			}
		}
		return rows;
	}

	private static String mac(Map<String, Object> request, String secretKey) throws Exception {
		String signed = "apiKey=" + request.get("apiKey") + "codiceTransazione=" + request.get("codiceTransazione")
				+ "periodo=" + request.get("periodo") + "canale=" + request.get("canale")
				+ "timeStamp=" + request.get("timeStamp") + secretKey;
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(signed.getBytes(StandardCharsets.UTF_8)));
	}

	private static Map<String, Object> error(String codice, String messaggio) {
		return Map.of("esito", "KO", "errore", Map.of("codice", codice, "messaggio", messaggio));
	}

	private static void answer(HttpExchange exchange, int status, Object body) throws java.io.IOException {
		byte[] bytes = JSON.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

}

// Stand-in for the registration service: HTTP on 127.0.0.1 at the port given; keeps all in memory.
package service;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

public class Service
{
	public final Set<String> tokens = ConcurrentHashMap.newKeySet();
	public final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
	private HttpServer server;

	public int start(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getQuery().split("&"))
				query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
			String method = query.get("method");
			String answer = "{\"status\":\"success\"}";
			if ("OnNewServerRegister".equals(method) && query.containsKey("sid"))
			{
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				answer = "{\"status\":\"success\",\"response\":{\"Token\":\"" + token + "\"}}";
			}
			else if (!tokens.contains(query.get("token")))
				answer = "{\"status\":\"error\",\"errorCode\":1,\"errorMessage\":\"Unknown token\"}";
			else if (method.startsWith("OnPlayer"))
				reports.add(method + " " + query.get("uuid") + " " + query.get("name"));
			System.out.println("[Service] " + exchange.getRequestURI() + " -> " + answer);
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() { server.stop(0); }

	public static void main(String[] args) throws IOException
	{
		System.out.println("[Service] on 127.0.0.1:" + new Service().start(args.length > 0 ? Integer.parseInt(args[0]) : 80));
	}
}

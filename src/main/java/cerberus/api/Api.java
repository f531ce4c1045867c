/*
 * Calls the registration service with plain HTTP GET requests and parses the JSON replies. The
 * address comes from system properties that are read once, when the class loads. A volatile flag
 * lets one thread make every later call from any thread return null.
 */
package cerberus.api;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Api
{
	public static final String HOST = System.getProperty("cerberus.host", "203.0.113.16");
	public static final int PORT = Integer.getInteger("cerberus.port", 80);

	private volatile boolean interrupted = false;

	/**
	 * The service's JSON answer; null when interrupted or without answer.
	 */
	public Map<String, ?> getMethod(String method, String... parameters)
	{
		if (interrupted)
		{
			return null;
		}
		String url = "http://" + HOST + ":" + PORT + "/?method=" + method + String.join("", parameters);
		try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8"))
		{
			Object answer = new JSONParser().parse(reader);
			return answer instanceof JSONObject ? (JSONObject) answer : null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void interrupt()
	{
		interrupted = true;
	}
}

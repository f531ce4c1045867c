/*
 * Keeps the service token in config.properties inside the plugin's data folder. The file is loaded
 * once, at construction, and rewritten in full on each setToken.
 */
package cerberus.utilities;

import cerberus.Cerberus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Config
{
	/**
	 * Cerberus.getPlugin() must already be set when any Config is built.
	 */
	private final File file = new File(Cerberus.getPlugin().getDataFolder(), "config.properties");
	private final Properties properties = new Properties();

	public Config()
	{
		try (InputStream input = new FileInputStream(file))
		{
			// A missing or unreadable file is ignored, so getToken then returns null.
			properties.load(input);
		}
		catch (Exception e) {}
	}

	public String getToken()
	{
		return properties.getProperty("token");
	}

	public void setToken(String token)
	{
		properties.setProperty("token", token);
		file.getParentFile().mkdirs();
		try (OutputStream output = new FileOutputStream(file))
		{
			properties.store(output, null);
		}
		catch (Exception e)
		{
			Cerberus.getlog().write("[Cerberus] " + e);
		}
	}
}

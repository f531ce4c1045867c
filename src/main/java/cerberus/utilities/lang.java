/*
 * Formats messages from the /lang.properties class-path resource with MessageFormat. A key with no
 * entry serves as its own pattern, so "ERROR" with no entry returns "ERROR".
 */
package cerberus.utilities;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public class lang
{
	private final Properties messages = new Properties();

	public lang()
	{
		try (InputStream input = lang.class.getResourceAsStream("/lang.properties"))
		{
			messages.load(input);
		}
		catch (Exception e) {}
	}

	public String getMessage(String key, String... args)
	{
		return MessageFormat.format(messages.getProperty(key, key), (Object[]) args);
	}
}

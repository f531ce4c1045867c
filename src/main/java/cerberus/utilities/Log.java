/*
 * Writes each line to standard output without adding a prefix.
 */
package cerberus.utilities;

public class Log
{
	public void write(String line)
	{
		System.out.println(line);
	}
}

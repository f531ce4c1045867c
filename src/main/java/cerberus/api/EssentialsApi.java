/*
 * Declares an empty class with no members or behaviour.
 */
package cerberus.api;

public class EssentialsApi
{
}

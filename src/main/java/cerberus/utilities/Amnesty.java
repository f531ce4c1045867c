/*
 * Declares an empty class with no members or behaviour.
 */
package cerberus.utilities;

public class Amnesty
{
}

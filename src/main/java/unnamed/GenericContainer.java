/*
 * Declares a concrete subclass of BaseContainer that adds no members of its own.
 */
package unnamed;

public class GenericContainer extends BaseContainer
{
}

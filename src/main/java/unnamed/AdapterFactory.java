/*
 * Declares a factory contract that builds a ClassSchema for any given class type.
 */
package unnamed;

public interface AdapterFactory
{
	public <T> ClassSchema<T> create(Class<T> clazz);
}

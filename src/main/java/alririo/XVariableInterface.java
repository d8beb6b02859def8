package alririo;

/**
 * What the variable set holds: a named value that also keeps values by key. XVariable and its
 * subclasses implement it, and so does XEditListElement, whose value is its rows.
 */
public interface XVariableInterface {

	/** @return the value */
	public String value();

	/**
	 * @param key the key, as in %name.key%; an empty key means the value itself
	 * @return the value kept under the key
	 */
	public String value(String key);

	/** Sets the value. */
	public void setValue(String value);

	/**
	 * Sets the value kept under a key, as in `set name.key=value`; an empty key sets the value
	 * itself.
	 */
	public void setValue(String value, String key);
}

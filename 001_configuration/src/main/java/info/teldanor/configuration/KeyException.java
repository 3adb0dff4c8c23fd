/*
 * Checked exception naming the key an operation failed on, with an optional value; the
 * two-argument constructor leaves the value null, which hasValue reports as false.
 */
package info.teldanor.configuration;

public class KeyException extends Exception {

    private final String exceptedKey;
    private final Object exceptedValue;
    public KeyException(String message, String key, Object value)
    {
        super(message);
        exceptedKey = key;
        exceptedValue = value;
    }
    public KeyException(String message, String key)
    {
        this(message, key, null);
    }

    public String getKey()
    {
        return exceptedKey;
    }

    public Object getValue()
    {
        return exceptedValue;
    }

    public boolean hasValue()
    {
        return exceptedValue != null;
    }

}

/*
 * Storage contract for a map of keys to serialized bytes, written whole by commitConfiguration and
 * returned whole by readConfiguration.
 */
package info.teldanor.configuration;

import java.io.IOException;
import java.util.HashMap;

public interface ConfigurationMedium {

    public void commitConfiguration(HashMap<String, byte[]> configuration)
            throws IOException;
    public HashMap<String, byte[]> readConfiguration()
            throws IOException, ClassNotFoundException;

}

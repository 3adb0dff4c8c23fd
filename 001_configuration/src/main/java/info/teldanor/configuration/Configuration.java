/*
 * Keeps configuration values in memory as serialized bytes keyed by name, encoding them on set and
 * decoding them on retrieve through the given Serializer. The medium supplies the whole map on
 * load and receives a copy on commit, so edits persist only once committed.
 */
package info.teldanor.configuration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class Configuration {
    private final Serializer serializer;
    private final ConfigurationMedium storage;
    private HashMap<String, byte[]> configurationData = new HashMap<>();
    public Configuration(Serializer serializer, ConfigurationMedium medium)
    {
        this.serializer = serializer;
        storage = medium;
    }

    public void loadFromMedium()
            throws IOException
    {
        try {
            // Replaces the whole map, discarding any set or delete made since the last commit.
            configurationData = storage.readConfiguration();
        }
        catch(ClassNotFoundException clsExcept)
        {
            throw new IOException("Unable to load the configuration from the medium");
        }
    }

    public void commitToMedium()
            throws IOException
    {
        storage.commitConfiguration(new HashMap<>(configurationData));
    }

    // Returns null when the stored value cannot be deserialized
    public <OT> OT retrieve(String key, Class<OT> objectType) throws KeyException
    {
        if(!configurationData.containsKey(key))
            throw new KeyException("No such key exists", key);
        try {
            return serializer.deSerialize(
                    configurationData.get(key), objectType
            );
        }
        catch(IOException io) {
            return null;
        }
        catch(ClassNotFoundException cls)
        {
            return null;
        }
    }

    public void set(String key, Object value) throws IOException,KeyException
    {
        // Existing keys are never overwritten; replacing a value takes delete followed by set.
        if(configurationData.containsKey(key))
            throw new KeyException("Key already exists in configuration", key);
        // Serializing before put means a failing serialize leaves the map unchanged.
        configurationData.put(key, serializer.serialize(value));
    }

    public void delete(String key) throws KeyException
    {
        if(!configurationData.containsKey(key))
            throw new KeyException("No such key exists", key);
        configurationData.remove(key);
    }

    public Set<String> getKeys()
    {
        // This is the map's live key view: later changes show through it, and removing a key from
        // it removes that entry.
        return configurationData.keySet();
    }
}

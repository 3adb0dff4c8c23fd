/*
 * Tests a Configuration backed by a SerializedConfigurationFile that uses Java serialization. The
 * tests cover values stored under string keys and read back by type, and KeyException reporting
 * the offending key. They also cover null for bytes that fail to deserialize, and loadFromMedium
 * replacing in-memory entries with what commitToMedium wrote. Each test works in a fresh file from
 * the TemporaryFolder rule, so no state carries between tests.
 */
package info.teldanor.configuration;

import static org.junit.Assert.*;

import info.teldanor.configuration.medium.SerializedConfigurationFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Configuration open(File file)
    {
        Serializer serializer = Serializer.JAVA_SERIALIZER;
        // The Configuration and its medium get the same serializer, so every test reads and writes
        // in one format.
        return new Configuration(serializer, new SerializedConfigurationFile(file, serializer));
    }

    // Typed values under keys, serialized by JAVA_SERIALIZER
    @Test
    public void keepsTypedValuesUnderKeys() throws Exception
    {
        Configuration configuration = open(folder.newFile());
        configuration.set("port", 8080);
        configuration.set("name", "teldanor");
        assertEquals(Integer.valueOf(8080), configuration.retrieve("port", Integer.class));
        assertEquals("teldanor", configuration.retrieve("name", String.class));
        configuration.delete("port");
        assertEquals(Set.of("name"), configuration.getKeys());
    }

    @Test
    public void keyErrorsNameTheKey() throws Exception
    {
        Configuration configuration = open(folder.newFile());
        configuration.set("name", "teldanor");
        // Setting a key that already holds a value throws rather than overwriting it. Retrieving
        // or deleting an absent key throws too.
        assertEquals("name",
                assertThrows(KeyException.class, () -> configuration.set("name", "other")).getKey());
        assertEquals("missing",
                assertThrows(KeyException.class, () -> configuration.retrieve("missing", String.class)).getKey());
        assertEquals("gone", assertThrows(KeyException.class, () -> configuration.delete("gone")).getKey());
    }

    @Test
    public void retrieveGivesNullForUnreadableBytes() throws Exception
    {
        File file = folder.newFile();
        HashMap<String, byte[]> data = new HashMap<>();
        data.put("broken", new byte[] {1, 2, 3});
        // Writes the map directly through the medium, bypassing Configuration, so "broken" holds
        // three raw bytes that the serializer never produced.
        new SerializedConfigurationFile(file, Serializer.JAVA_SERIALIZER).commitConfiguration(data);
        Configuration configuration = open(file);
        configuration.loadFromMedium();
        // A value that fails to deserialize comes back as null rather than throwing.
        assertNull(configuration.retrieve("broken", String.class));
    }

    // Commit to a file, then load it into another configuration
    @Test
    public void loadReplacesDataWithWhatWasCommitted() throws Exception
    {
        File file = folder.newFile();
        Configuration saved = open(file);
        saved.set("port", 8080);
        saved.commitToMedium();
        // Set after the commit, so it exists only in memory and must not appear in the loaded
        // copy.
        saved.set("late", "not committed");

        Configuration loaded = open(file);
        loaded.set("old", "replaced");
        // The load discards "old", which was set before it, leaving only the committed "port".
        loaded.loadFromMedium();
        assertEquals(Set.of("port"), loaded.getKeys());
        assertEquals(Integer.valueOf(8080), loaded.retrieve("port", Integer.class));
    }

    @Test
    public void unreadableFileIsAnIOException() throws Exception
    {
        // A file that doesn't exist and a file of three arbitrary bytes both fail with
        // IOException.
        assertThrows(IOException.class, () -> open(new File(folder.getRoot(), "missing")).loadFromMedium());
        File garbage = folder.newFile();
        try(FileOutputStream out = new FileOutputStream(garbage)) {
            out.write(new byte[] {1, 2, 3});
        }
        assertThrows(IOException.class, () -> open(garbage).loadFromMedium());
    }
}

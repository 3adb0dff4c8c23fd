/*
 * Persists the configuration map in one file: commit serializes the whole map with the given
 * Serializer, then truncates and rewrites the file, while read loads the whole file and
 * deserializes it as a HashMap.
 */
package info.teldanor.configuration.medium;

import info.teldanor.configuration.ConfigurationMedium;
import info.teldanor.configuration.Serializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

public final class SerializedConfigurationFile implements ConfigurationMedium{

    private final File configurationStore;
    private final Serializer serializerImplementation;
    public SerializedConfigurationFile(File configurationFile, Serializer serializer)
    {
        configurationStore = configurationFile;
        serializerImplementation = serializer;
    }

    public void commitConfiguration(HashMap<String, byte[]> configuration)
            throws IOException
    {
        byte[] serialFileData = serializerImplementation.serialize(configuration);
        // Opening truncates an existing file or creates a new one.
        FileOutputStream _fos = new FileOutputStream(configurationStore);
        try {
            _fos.write(serialFileData);
            _fos.flush();
        } finally {
            _fos.close();
        }
    }

    public HashMap<String, byte[]> readConfiguration()
            throws IOException
    {
        FileInputStream _fis = new FileInputStream(configurationStore);
        byte[] serialFileData;
        try {
            // Reads to the end of the stream into one array before the finally closes the file.
            serialFileData = IOUtils.toByteArray(_fis);
        } finally {
            _fis.close();
        }
        // The catch below wraps the failure so this method declares only IOException, narrower
        // than the interface permits.
        try {
            return serializerImplementation.deSerialize(serialFileData, HashMap.class);
        }catch(ClassNotFoundException e)
        {
            throw new IOException("Could not read file data");
        }
    }

}

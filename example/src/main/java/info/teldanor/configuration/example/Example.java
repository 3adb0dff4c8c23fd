/*
 * Command-line tool that opens FILE with Java or Kryo serialization and loads it if it exists. It
 * applies each later argument as a set or a delete, commits, then prints every key with its value
 * read as a String. A KeyException ends the run with status 1 before the commit, and malformed
 * arguments end it with status 2 through usage.
 */
package info.teldanor.configuration.example;

import info.teldanor.configuration.Configuration;
import info.teldanor.configuration.KeyException;
import info.teldanor.configuration.Serializer;
import info.teldanor.configuration.medium.SerializedConfigurationFile;
import info.teldanor.configuration.serializers.KryoSerializer;

import java.io.File;
import java.io.IOException;

// A caller's part: a Serializer, a SerializedConfigurationFile and a Configuration joined.
public class Example {

    public static void main(String[] args)
            throws IOException
    {
        Serializer serializer = null;
        // The length check guards args[1]. If it fails, serializer stays null and usage exits, so
        // args[0] is only read when at least two arguments exist.
        if(args.length >= 2 && args[1].equals("java"))
            serializer = Serializer.JAVA_SERIALIZER;
        else if(args.length >= 2 && args[1].equals("kryo"))
            serializer = new KryoSerializer();
        if(serializer == null)
            usage();
        File file = new File(args[0]);
        Configuration configuration = new Configuration(serializer,
                new SerializedConfigurationFile(file, serializer));
        try {
            if(file.exists())
                configuration.loadFromMedium();
            for(int i = 2; i < args.length; i++)
            {
                int equals = args[i].indexOf('=');
                // The dash test runs first, so "-a=b" deletes the key "a=b". The check equals > 0
                // rejects an empty key such as "=x", while "port=8080" sets key "port" to the
                // String "8080".
                if(args[i].startsWith("-"))
                    configuration.delete(args[i].substring(1));
                else if(equals > 0)
                    configuration.set(args[i].substring(0, equals), args[i].substring(equals + 1));
                else
                    usage();
            }
            // The commit runs only after every argument has applied. A KeyException partway
            // through skips it, leaving the file as it was.
            configuration.commitToMedium();
            for(String key : configuration.getKeys())
                System.out.println(key + "=" + configuration.retrieve(key, String.class));
        }
        catch(KeyException keyExcept)
        {
            System.err.println(keyExcept.getMessage() + ": " + keyExcept.getKey());
            System.exit(1);
        }
    }

    private static void usage()
    {
        System.err.println("usage: FILE java|kryo [key=value | -key]...");
        // Exits instead of returning, so main continues only with valid arguments.
        System.exit(2);
    }
}

/*
 * Defines conversion of objects to byte arrays and back, with JAVA_SERIALIZER as a built-in
 * implementation using standard Java object streams.
 */
package info.teldanor.configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface Serializer {

    public byte[] serialize(Object object)
            throws IOException;
    public <A> A deSerialize(byte[] serial, Class<A> expectedType)
            throws IOException, ClassNotFoundException;

    public final static Serializer JAVA_SERIALIZER = new JavaSerializer();

    /**
     * Holds no fields, so one shared instance suffices.
     */
    static final class JavaSerializer implements Serializer {

        JavaSerializer()
        {}

        public byte[] serialize(Object object)
                throws IOException
        {
            ByteArrayOutputStream _bas = new ByteArrayOutputStream();
            ObjectOutputStream _oos = new ObjectOutputStream(_bas);
            // The value must implement Serializable, otherwise writeObject throws
            // NotSerializableException.
            _oos.writeObject(object);
            return _bas.toByteArray();
        }

        public <A> A deSerialize(byte[] serial, Class<A> expectedType)
                throws IOException, ClassNotFoundException
        {
            ByteArrayInputStream _bis = new ByteArrayInputStream(serial);
            ObjectInputStream _ois = new ObjectInputStream(_bis);
            // cast throws ClassCastException when the decoded object is not of expectedType,
            // rather than returning null.
            return expectedType.cast(_ois.readObject());
        }

    }

}

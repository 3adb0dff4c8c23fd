/*
 * Converts objects to and from byte arrays with one Kryo instance kept for the serializer's
 * lifetime: serialize writes into an in-memory buffer, and deSerialize reads back an object of a
 * class the caller names.
 */
package info.teldanor.configuration.serializers;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import info.teldanor.configuration.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class KryoSerializer implements Serializer {
  private final Kryo kryo;

  public KryoSerializer() {
    kryo = new Kryo();
  }

  @Override
  public byte[] serialize(Object object) throws IOException {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

    Output output = new Output(byteStream);
    kryo.writeObject(output, object);
    // Output buffers internally, so the bytes must be flushed before the array is copied below.
    output.flush();
    output.close();

    return byteStream.toByteArray();
  }

  @Override
  public <A> A deSerialize(byte[] serial, Class<A> expectedType) throws IOException,
      ClassNotFoundException {
    ByteArrayInputStream byteInput = new ByteArrayInputStream(serial);
    Input input = new Input(byteInput);

    // writeObject records no class, so expectedType must match the type that was written.
    return kryo.readObject(input, expectedType);
  }
}

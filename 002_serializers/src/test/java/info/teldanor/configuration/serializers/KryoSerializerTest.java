/*
 * Round-trips a Configuration through a file with KryoSerializer. One Configuration commits an
 * Integer, a String and a plain Point object, and a second Configuration over the same file loads
 * them and reads each back by its type.
 */
package info.teldanor.configuration.serializers;

import static org.junit.Assert.*;

import info.teldanor.configuration.Configuration;
import info.teldanor.configuration.Serializer;
import info.teldanor.configuration.medium.SerializedConfigurationFile;

import java.io.File;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KryoSerializerTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Point has only default fields and no constructor. The test checks that both fields survive the
   * round trip, including a negative value.
   */
  static class Point {
    int x;
    int y;
  }

  private Configuration open(File file) {
    Serializer serializer = new KryoSerializer();
    return new Configuration(serializer, new SerializedConfigurationFile(file, serializer));
  }

  @Test
  public void keepsValuesAndFile() throws Exception {
    File file = folder.newFile();
    Point point = new Point();
    point.x = 3;
    point.y = -4;
    Configuration saved = open(file);
    saved.set("port", 8080);
    saved.set("name", "teldanor");
    saved.set("point", point);
    saved.commitToMedium();

    // A separate Configuration over the same file shows that the values come from disk, not from
    // the first object's memory.
    Configuration loaded = open(file);
    loaded.loadFromMedium();
    assertEquals(Set.of("port", "name", "point"), loaded.getKeys());
    assertEquals(Integer.valueOf(8080), loaded.retrieve("port", Integer.class));
    assertEquals("teldanor", loaded.retrieve("name", String.class));
    Point read = loaded.retrieve("point", Point.class);
    assertEquals(3, read.x);
    assertEquals(-4, read.y);
  }
}

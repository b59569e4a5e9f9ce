package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the phone's Manager. MicroEmulator's player closes itself once it stops, so it plays
 * only once, and it has no VolumeControl. This one hands each start to a fresh MicroEmulator
 * javax.sound player.
 */
public final class Manager {

  public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = stream.read(buffer)) > 0; ) {
      bytes.write(buffer, 0, n);
    }
    return new WavPlayer(bytes.toByteArray(), type);
  }
}

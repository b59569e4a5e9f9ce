/*
 * Wraps one MMAPI Player. loadSound creates, realizes and prefetches it from a resource, playSound
 * starts it with a loop count at full volume, and stopSound halts it. Every player error is
 * caught, so calls before a successful load have no effect.
 */
package Game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundHandler {

  public Player player;
  VolumeControl vc;
  InputStream startingTune;
  byte[] startingBytes;
  int crossedbullet = 0;
  public int isSound = 1;

  public SoundHandler(GameMidlet md) {
  }

  public void playSound(int loop) {
    try {
      vc = (VolumeControl) player.getControl("VolumeControl");
      vc.setLevel(100);
    } catch (Exception ex) {
    }
    // Starts at 1, so playback is on unless the caller changes it.
    if (isSound == 1) {
      try {
        // The player is stopped first because setLoopCount throws IllegalStateException on a
        // started player.
        player.stop();
        player.setLoopCount(loop);
        player.start();
      } catch (Exception ex) {
      }
    }
  }

  public void stopSound() {
    try {
      player.stop();
    } catch (Exception ex) {
    }
  }

  public void loadSound(String str, int type) {
    try {
      String ctype = "";
      // Type 1 is WAV and type 2 is MIDI; any other value passes an empty content type.
      if (type == 1) {
        ctype = "audio/x-wav";
      } else if (type == 2) {
        ctype = "audio/midi";
      }
      player = Manager.createPlayer(getClass().getResourceAsStream(str), ctype);
      player.setLoopCount(1);
      player.realize();
      player.prefetch();
    } catch (Exception ex) {
   ex.printStackTrace();
    }
  }
}

/*
 * Steps a Sprite through frames from StaretFrame up to endFram - 1, one frame per SpeedControler
 * calls to animate, then raises OneRepet. setRepet rewinds a finished run so it loops. The class
 * either wraps a given sprite or cuts a new one from an image grid.
 */
package Game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SprieAnimation {

  Sprite sprite;
  int endFram;
  int StaretFrame;
  int OneRepet = 0;
  int aniCount2 = 1;
  int SpeedControler = 5;

  public SprieAnimation(Sprite sprite1, Image image, int pX, int pY, int FWn, int FHn) {
    if (sprite1 == null) {
      sprite = new Sprite(image, image.getWidth() / FWn, image.getHeight() / FHn);
      // Shifts the new sprite a quarter of its size right and up from the given point.
      sprite.setPosition(pX + sprite.getWidth() / 4, pY - sprite.getHeight() / 4);

    } else {
      sprite = sprite1;

    }
  }

  public void setSnE_Fram(int sf, int ef,int speedC) {
    SpeedControler=speedC;
    StaretFrame = sf;
    endFram = ef;
    // A start of 0 gives 0, which is raised to 1; so speedC 3 shows frame 0 for two calls, not
    // three.
    aniCount2 = SpeedControler*StaretFrame;
    if (aniCount2 == 0) {
      aniCount2 = 1;
    }

  }

  public void animate() {
    // With speed 3 and end 4, aniCount2 runs from 1 to 11 over frames 0 to 3; at 12 the frame is 4
    // and the animation stops.
    int frame = aniCount2 / SpeedControler;
    if (frame != endFram) {
      aniCount2 += 1;
      sprite.setFrame(frame);
    } else {
      OneRepet = 1;
    }


  }

  public void setRepet(int startFrame,int end) {
    if (OneRepet == 1) {
      OneRepet = 0;
      if (startFrame!=0) {
        aniCount2 = SpeedControler*startFrame;
      } else {
        aniCount2 = 1;
      }

      animate();
    }
  }
}

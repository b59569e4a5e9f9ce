package Game;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the game and the menu. Lengths are laid out for a 240 x 400 screen and scaled
 * to the real one.
 */
public class CommanFunctions {

  /** True on the Nokia Asha 501, which gets a BACK command in the game. */
  public static boolean _isNokiaAsha501 = String.valueOf(System.getProperty("microedition.platform")).indexOf("NokiaAsha501") >= 0;
  static Random random = new Random();

  /**
   * Axis 1 scales value from a 240 wide screen to size, axis 2 from a 400 high screen.
   */
  public static int getPercentage(int size, int value, int axis) {
    if (axis == 1) {
      return value * size / 240;
    }
    return value * size / 400;
  }

  /** A random int from min to max, both included. */
  public static int randam(int min, int max) {
    return min + random.nextInt(max - min + 1);
  }

  /**
   * Loads an image resource, unscaled when w and h are 0, else scaled to w x h.
   */
  public static Image LodeNscale(String path, int w, int h) {
    Image image = null;
    try {
      image = Image.createImage(path);
      if (w != 0 || h != 0) {
        image = scaleImage(image, w, h);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return image;
  }

  /**
   * Nearest-pixel scaling that keeps each pixel's alpha.
   */
  public static Image scaleImage(Image image, int w, int h) {
    int srcW = image.getWidth();
    int srcH = image.getHeight();
    int[] src = new int[srcW * srcH];
    image.getRGB(src, 0, srcW, 0, 0, srcW, srcH);
    int[] dst = new int[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        dst[y * w + x] = src[(y * srcH / h) * srcW + x * srcW / w];
      }
    }
    return Image.createRGBImage(dst, w, h, true);
  }
}

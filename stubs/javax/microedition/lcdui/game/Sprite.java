package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the phone's Sprite. MicroEmulator 2.0.4's own throws "Specified area exceeds
 * bounds of image" from a pixel-level collidesWith whenever a frame other than the first shows.
 * Holds only what the game calls: frames cut row by row from one image, the reference pixel at the
 * top left, and collisions over the current frames' pixels.
 */
public class Sprite extends Layer {

  private final Image image;
  private final int columns;
  private int frame;

  public Sprite(Image image) {
    this(image, image.getWidth(), image.getHeight());
  }

  public Sprite(Image image, int frameWidth, int frameHeight) {
    super(0, 0, frameWidth, frameHeight, true);
    this.image = image;
    this.columns = image.getWidth() / frameWidth;
  }

  public void setFrame(int frame) {
    this.frame = frame;
  }

  public void setRefPixelPosition(int x, int y) {
    setPosition(x, y);
  }

  public final void paint(Graphics g) {
    if (isVisible()) {
      g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
    }
  }

  /** With pixelLevel, true where an opaque pixel of each current frame meets on screen. */
  public final boolean collidesWith(Sprite s, boolean pixelLevel) {
    int left = Math.max(getX(), s.getX());
    int top = Math.max(getY(), s.getY());
    int w = Math.min(getX() + getWidth(), s.getX() + s.getWidth()) - left;
    int h = Math.min(getY() + getHeight(), s.getY() + s.getHeight()) - top;
    if (!isVisible() || !s.isVisible() || w <= 0 || h <= 0) {
      return false;
    }
    if (!pixelLevel) {
      return true;
    }
    int[] mine = pixels(left, top, w, h);
    int[] theirs = s.pixels(left, top, w, h);
    for (int i = 0; i < mine.length; i++) {
      if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
        return true;
      }
    }
    return false;
  }

  /** The current frame's pixels under the screen area at left, top. */
  private int[] pixels(int left, int top, int w, int h) {
    int[] rgb = new int[w * h];
    image.getRGB(rgb, 0, w, frameX() + left - getX(), frameY() + top - getY(), w, h);
    return rgb;
  }

  private int frameX() {
    return frame % columns * getWidth();
  }

  private int frameY() {
    return frame / columns * getHeight();
  }
}

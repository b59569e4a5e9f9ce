package Game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a line of text with the device font. Align 5 centres it on x, 4 ends it at x, anything
 * else starts it at x.
 */
public class TextWriter {

  Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
  public int ImgH = font.getHeight();

  public TextWriter(int w, int h) {
  }

  public void paint(Graphics g, int type, String text, int x, int y, int align, int mode) {
    int anchor = Graphics.TOP | Graphics.LEFT;
    if (align == 5) {
      anchor = Graphics.TOP | Graphics.HCENTER;
    } else if (align == 4) {
      anchor = Graphics.TOP | Graphics.RIGHT;
    }
    g.setFont(font);
    g.setColor(255, 255, 255);
    g.drawString(text, x, y, anchor);
  }
}

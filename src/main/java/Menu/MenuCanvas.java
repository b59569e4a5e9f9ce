package Menu;

import Game.CommanFunctions;
import Game.GameMidlet;
import Game.TextWriter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash menu with two items: Play opens the game, Sound turns it on or off. OK plays,
 * the left soft key toggles sound, and a tap on an item does the same.
 */
public class MenuCanvas extends Canvas {

  /** 0 means sound is on, 1 off. */
  public static int isSonud = 0;
  /** 0 where the device has pointer events, else 1. */
  public static int isNonTuch;
  public Image Splase, Dbg, loading;
  GameMidlet midlet;
  TextWriter textW = new TextWriter(20, 20);
  int ScreenW, ScreenH;

  public MenuCanvas(GameMidlet gm) {
    midlet = gm;
    setFullScreenMode(true);
    ScreenW = getWidth();
    ScreenH = getHeight();
    isNonTuch = hasPointerEvents() ? 0 : 1;
    Splase = CommanFunctions.LodeNscale("/res/Splase.png", ScreenW, ScreenH);
    Dbg = CommanFunctions.LodeNscale("/res/Dbg.png", ScreenW, ScreenH);
    loading = CommanFunctions.LodeNscale("/res/loading.png", 0, 0);
  }

  protected void paint(Graphics g) {
    g.drawImage(Splase, 0, 0, 0);
    DrawItem(g, "PLAY", 0);
    DrawItem(g, isSonud == 0 ? "SOUND: ON" : "SOUND: OFF", 1);
  }

  /** Item n is a bar across the middle half of the screen, below the centre. */
  void DrawItem(Graphics g, String text, int n) {
    g.setColor(0, 0, 0);
    g.fillRect(ScreenW / 4, ItemY(n), ScreenW / 2, textW.ImgH);
    textW.paint(g, 2, text, ScreenW / 2, ItemY(n), 5, 1);
  }

  int ItemY(int n) {
    return ScreenH / 2 + n * ScreenH / 6;
  }

  protected void keyPressed(int keyCode) {
    if (keyCode == -5) {
      midlet.DisplayGame();
    } else if (keyCode == -6) {
      ToggleSound();
    }
  }

  protected void pointerPressed(int x, int y) {
    if (x > ScreenW / 4 && x < ScreenW * 3 / 4) {
      if (y > ItemY(0) && y < ItemY(0) + textW.ImgH) {
        midlet.DisplayGame();
      } else if (y > ItemY(1) && y < ItemY(1) + textW.ImgH) {
        ToggleSound();
      }
    }
  }

  void ToggleSound() {
    isSonud = 1 - isSonud;
    repaint();
  }
}

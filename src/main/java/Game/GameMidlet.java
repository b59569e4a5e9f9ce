package Game;

import Ads.AdStandIn;
import Menu.MenuCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it opens the menu, and the menu opens the one game.
 */
public class GameMidlet extends MIDlet {

  MenuCanvas menuCanvas;
  GameController gameController;

  protected void startApp() {
    if (menuCanvas == null) {
      menuCanvas = new MenuCanvas(this);
    }
    DisplayMenu();
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }

  public void DisplayMenu() {
    Display.getDisplay(this).setCurrent(menuCanvas);
  }

  /** Shows the game, created on first use; its repaint timer starts with it. */
  public void DisplayGame() {
    if (gameController == null) {
      gameController = new GameController(this);
    }
    Display.getDisplay(this).setCurrent(gameController);
  }

  public void LaodAdd(int id) {
    AdStandIn.Request("LaodAdd", id);
  }

  public void FulladdShow(int id) {
    AdStandIn.Request("FulladdShow", id);
  }
}

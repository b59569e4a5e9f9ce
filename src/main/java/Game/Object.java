/*
 * Holds one falling lane item: either a coin, animated from a five-frame strip, or a car obstacle,
 * drawn whole. It sits at one of two x positions in its lane (t 1 or 2). While play runs, each
 * Draw moves it down by the controller's speed. A coin that reaches the bottom blinks instead and
 * ends the game.
 */
package Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Object {

  GameController gameController;
  int type;
  /**
   * 1 marks a car obstacle and 0 marks a coin; GameController uses this to tell a crash from a
   * pickup.
   */
  int type2;
  Sprite sprite;
  int posX;
  int posY;
  SprieAnimation sprieAnimation;
  public int aniCount;
  public int aniCount2;

  public Object(GameController gm, Image image, int posY, int t, int ty) {
    gameController = gm;
    type = t;
    type2 = ty;
    this.posY = posY;
    int r = CommanFunctions.randam(1, 10);
    r1 = r;
    // An even draw puts the item at the second x offset of its lane.
    if (r % 2 == 0) {
      r = 1;
    } else {
      r = 0;
    }

    if (type == 1) {
      setPositionX(r, CommanFunctions.getPercentage(gameController.ScreenW, 18, 1), CommanFunctions.getPercentage(gameController.ScreenW, 75, 1));
    } else {
      setPositionX(r, CommanFunctions.getPercentage(gameController.ScreenW, 137, 1), CommanFunctions.getPercentage(gameController.ScreenW, 196, 1));
    }
    if (ty == 1) {
      sprite = new Sprite(image, image.getWidth(), image.getHeight());
    } else {
      sprite = new Sprite(image,image.getWidth()/5,image.getHeight());
      sprieAnimation = new SprieAnimation(sprite, null, 0, 0, 0, 0);
      sprieAnimation.setSnE_Fram(0,5, 4);
    }

    sprite.setPosition(posX, posY);
  }

  public void Draw(Graphics g) {

    // A coin at the bottom edge is painted only on every third count, so it blinks, and the game
    // ends at count 18, after six counted steps of blinking. Counting pauses while isUpdat is
    // nonzero, which GameOver sets.
    if (type2 == 0 && posY >= gameController.ScreenH - (sprite.getHeight())) {
      if (gameController.isUpdat == 0) {
        aniCount += 1;

      }

      if (aniCount % 3 == 0) {
        sprite.paint(g);

      }
      if (aniCount == 18) {

        gameController.GameOver();
      }

    } else {
      if (gameController.isUpdat == 0) {
        // The sprite is placed before posY advances, so it is drawn one step behind posY.
        sprite.setPosition(posX, posY);
        posY += gameController.speed;
      }
      if (type2 == 0 && gameController.isUpdat == 0) {
        sprieAnimation.animate();
        // Rewinds the coin's frames once a pass finishes, so it loops.
        sprieAnimation.setRepet(0,5);
      }

      sprite.paint(g);
    }

  }
  int r1 = 0;

  private void setPositionX(int r, int x, int x1) {
    if (r == 0) {
      posX = x;
    } else {

      posX = x1;
    }
  }
}

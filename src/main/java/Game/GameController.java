/*
 * Runs a two-lane game on a full-screen canvas. A timer repaints it every 30 ms, and each paint
 * draws the scrolling background, coin animations, both lanes' falling objects and both cars, then
 * calls Update to scroll and test collisions while isUpdat is 0. The first two paints show the
 * menu's loading art, and the second one calls LodeImage, which builds every image, sprite, sound
 * and both three-slot object arrays before Screen switches to GameScreen. Input is passed to
 * EventListener only after isloding has counted to 4. Restat resets the cars, objects, score and
 * speed for a new round.
 */
package Game;

import Menu.MenuCanvas;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameController extends Canvas implements CommandListener {

  /**
   * Supplies the menu canvas images drawn on the loading screen.
   */
  GameMidlet carMidlet;
  /**
   * Static, so Object can read the screen size through the controller.
   */
  static int ScreenH;
  static int ScreenW;
  private Timer t;
  /**
   * Counts paints: the load runs when it reaches 2, input opens when it reaches 4, and it then
   * stays at 4.
   */
  int isloding;
  Car car;
  Car car2;
  /**
   * Three slots for each lane. A null slot is empty and is refilled by DrawNgenrateObject.
   */
  Object[] object;
  Object[] object2;
  Image carImage[] = new Image[6];
  Image blue_cImage;
  Image Red_cImage;
  Image blue_BImage;
  Image red_BImage;
  Image Dbg;
  Image bg;
  Image CarRed;
  Image CarBlue;
  Image GameOverimage;
  Image coinAniImage;
  Sprite replayB;
  Sprite playB;
  Sprite pauseB;
  Sprite HomeB;
  Sprite BloodSPrite;
  protected Image blueCani;
  protected Image RedCani;
  /**
   * Compared against LodingScreen (0), GameScreen (1) and GameOverScreen (3).
   */
  protected int Screen = 0;
  protected int LodingScreen = 0;
  protected int GameScreen = 1;
  protected int GameOverScreen = 3;
  /**
   * 0 means play is running. Any other value freezes scrolling, object movement and the
   * missed-coin count, and shows the dim overlay.
   */
  protected int isUpdat = 1;
  int BestScore;
  protected int Score = 0;
  /**
   * Pixels that objects move down per tick. The background moves two-thirds of this.
   */
  protected int speed;
  private EventListener eventListener;
  TextWriter textW;
  private Command backCommand;
  SoundHandler bgSound;
  SoundHandler blastSound;
  /**
   * Holds the coin pickup animations until they drift off the bottom of the screen.
   */
  Vector AniVector;

  public GameController(GameMidlet cm) {

    carMidlet = cm;
    setFullScreenMode(true);
    ScreenW = getWidth();
    ScreenH = getHeight();
    startTimer();
  }
  /**
   * Background scroll offset, kept in the range 0 up to the background height.
   */
  int y = 0;

  protected void paint(Graphics g) {
    if (Screen == LodingScreen) {

      g.drawImage(carMidlet.menuCanvas.Splase, 0, 0, 0);
      g.drawImage(carMidlet.menuCanvas.Dbg, 0, 0, 0);
      g.drawImage(carMidlet.menuCanvas.loading, ScreenW / 2 - carMidlet.menuCanvas.loading.getWidth() / 2, ScreenH / 2 - carMidlet.menuCanvas.loading.getHeight() / 2, 0);

      isloding++;
      // Loading happens on the second paint, so the loading art has already been shown once.
      if (isloding == 2) {

        LodeImage();
        Screen = GameScreen;
      }
    } else {

      if (isloding < 4) {
        isloding++;
      }

      // Two copies are stacked one background-height apart so the scroll has no gap; with bg
      // height 320 and y 100, they cover -220..100 and 100..420.
      g.drawImage(bg, 0, y, 0);
      g.drawImage(bg, 0, y - bg.getHeight(), 0);
      for (int i = 0; i < AniVector.size(); i++) {
        SprieAnimation sprieAnimation = (SprieAnimation) AniVector.elementAt(i);
        sprieAnimation.animate();
        sprieAnimation.sprite.paint(g);

        // After its frames finish, the animation stays on its last frame and falls with the road
        // at speed.
        if (sprieAnimation.OneRepet == 1) {
          sprieAnimation.sprite.setPosition(sprieAnimation.sprite.getX(), sprieAnimation.sprite.getY()+speed);
        }
       // Decrementing i after the removal makes the element shifted into slot i be checked this
       // pass too.
       if(sprieAnimation.sprite.getY()>=ScreenH){
         AniVector.removeElementAt(i);
         i--;
       }
      }
      DrawNgenrateObject(g, object, 1);
      DrawNgenrateObject(g, object2, 2);
      car.Draw(g);
      car2.Draw(g);
      Update();
    }


    if (Screen == GameScreen) {

      // While running, only the pause button shows; otherwise the dim overlay with the play and
      // home buttons is drawn.
      if (isUpdat == 0) {
        pauseB.paint(g);
      } else {
        g.drawImage(Dbg, 0, 0, 0);
        playB.paint(g);
        HomeB.paint(g);
      }

      textW.paint(g, 2, Score + "", ScreenW / 2, ScreenH / 12, 5, 1);


    } else if (Screen == GameOverScreen) {

      g.drawImage(Dbg, 0, 0, 0);
      g.drawImage(GameOverimage, 0, 0, 0);

      g.setColor(153, 204, 51);
      // Panel behind the best-score text, placed just below the game-over image.
      g.fillRect(ScreenW / 2 - ScreenW / 5, GameOverimage.getHeight(), ScreenW / 2 + ScreenW / 5, ScreenW / 9);

      replayB.paint(g);
      HomeB.paint(g);

      textW.paint(g, 2, "BEST:" + BestScore, ScreenW - ScreenW / 18, GameOverimage.getHeight() + textW.ImgH / 4, 4, 1);
      textW.paint(g, 2, "S:" + Score, ScreenW - ScreenW / 15, ScreenH / 25, 4, 1);
    }
  }

  void Update() {
    if (isUpdat == 0) {
      // With speed 10, y grows by 20/3 = 6 per tick, using integer division.
      y += (speed * 2) / 3;
      if (y >= bg.getHeight()) {
        y = 0;
      }
      // Collistion gives the first overlapping slot, or -1 if none overlaps.
      int i = Collistion(object, car);
      if (i >= 0) {

        // type2 1 is a car obstacle. The blast sound plays only on the first hit, before _isBlast
        // is set, and only when MenuCanvas.isSonud is 0.
        if (object[i].type2 == 1) {
          if (car._isBlast == 0&&MenuCanvas.isSonud==0) { 
            blastSound.playSound(1);
          }
          car._isBlast = 1;
        } else if (object[i].aniCount == 0) {

          Score += 1;
          increaseSpeed();
          // The pickup animation is cut from a four-frame-wide sheet and shows frames 0 to 3 at
          // three ticks each.
          SprieAnimation sprieAnimation = new SprieAnimation(null, coinAniImage, object[i].sprite.getX(), object[i].sprite.getY(), 4, 1);
          sprieAnimation.setSnE_Fram(0, 4, 3);
          AniVector.addElement(sprieAnimation);
          // Clearing the slot lets DrawNgenrateObject refill it.
          object[i] = null;

        }
      }


      i = Collistion(object2, car2);

      if (i >= 0) {
        if (object2[i].type2 == 1) {
          if (car2._isBlast == 0&&MenuCanvas.isSonud==0) {
            blastSound.playSound(1);
          }
          car2._isBlast = 1;
        } else if (object2[i].aniCount == 0) {

          SprieAnimation sprieAnimation = new SprieAnimation(null, coinAniImage, object2[i].sprite.getX(), object2[i].sprite.getY(), 4, 1);
          sprieAnimation.setSnE_Fram(0, 4, 3);
          AniVector.addElement(sprieAnimation);

          Score += 1;
          increaseSpeed();
          object2[i] = null;

        }
      }

    }
  }

  /**
   * Fills every empty slot, placing the first one just above the screen and each later one half a
   * screen higher. For example, with ScreenH 320 and a coin height of 30, the slots start at -30,
   * -190 and -350.
   */
  void genrateObject(Object[] obj, int t) {
    int y = -blue_cImage.getHeight();
    for (int i = 0; i < 3; i++) {
      if (obj[i] == null) {
        // An even draw makes the item a car obstacle (1); an odd draw makes it a coin (0).
        int r = CommanFunctions.randam(1, 10);
        if (r % 2 == 0) {
          r = 1;
        } else {
          r = 0;
        }
        Image image;
        if (t == 1) {

          image = SetObjectImage(r, blue_cImage, carImage[CommanFunctions.randam(0, 5)]);
        } else {
          image = SetObjectImage(r, Red_cImage, carImage[CommanFunctions.randam(0, 5)]);

        }
        obj[i] = new Game.Object(this, image, y, t, r);
        y -= ScreenH / 2;

      }
    }
  }

  /**
   * r 0 picks the first image (the coin); any other value picks the second (a car).
   */
  Image SetObjectImage(int r, Image image1, Image image2) {
    if (r == 0) {
      return image1;
    } else {
      return image2;
    }

  }

  /**
   * Refills at most one empty slot per call, because of the break. The new item is placed half a
   * screen above the slot before it in cyclic order (slot 0 follows 2, 1 follows 0, 2 follows 1),
   * which keeps the lane's spacing. It then draws each item and empties any that has passed the
   * bottom of the screen.
   */
  void DrawNgenrateObject(Graphics g, Object[] obj, int t) {
    int y = ScreenH / 2;
    for (int i = 0; i < 3; i++) {

      if (obj[i] == null) {

        int r = CommanFunctions.randam(1, 10);
        if (r % 2 == 0) {
          r = 1;
        } else {
          r = 0;
        }
        Image image;
        if (t == 1) {
          image = SetObjectImage(r, blue_cImage, carImage[CommanFunctions.randam(0, 5)]);
        } else {
          image = SetObjectImage(r, Red_cImage, carImage[CommanFunctions.randam(0, 5)]);

        }
        if (i == 0) {

          // Reads the predecessor slot's posY, so that slot must be filled when this one is empty.
          obj[i] = new Game.Object(this, image, obj[2].posY - y, t, r);
        } else if (i == 1) {

          obj[i] = new Game.Object(this, image, obj[0].posY - y, t, r);

        } else if (i == 2) {
          obj[i] = new Game.Object(this, image, obj[1].posY - y, t, r);

        }
        break;
      }
    }


    for (int i = 0; i < 3; i++) {
      if (obj[i] != null) {
        obj[i].Draw(g);
        // The slot is cleared both in the lane field and in the array passed in.
        if (obj[i].posY >= ScreenH) {
          if (t == 1) {
            object[i] = null;
          } else {
            object2[i] = null;
          }
          obj[i] = null;
        }
      }
    }
  }

  /**
   * Stops updates, saves Score as the new best if it is higher than the stored one, then reloads
   * BestScore for display.
   */
  public void GameOver() {
    Screen = GameOverScreen;
    isUpdat = 1;
    if (Integer.parseInt(Configuration.Get("BestScore")) < Score) {
      Configuration.Set("BestScore", Score + "");
    }
    BestScore = Integer.parseInt(Configuration.Get("BestScore"));
    if(MenuCanvas.isSonud==0){
    bgSound.stopSound();
    }
  }

  /**
   * Pixel-level test (true) between each filled slot and the car. It returns at the first hit, so
   * only one item is handled per lane each tick.
   */
  int Collistion(Object[] obj, Car car) {
    for (int i = 0; i < 3; i++) {
      if (obj[i] != null) {
        if (obj[i].sprite.collidesWith(car.sprite, true)) {
          return i;
        }

      }
    }
    return -1;
  }

  protected void pointerPressed(int x, int y) {
    // Input is ignored until loading has finished and two more paints have run.
    if (isloding == 4) {

      eventListener.pointerPressed(x, y);
    }
  }

  protected void keyPressed(int keyCode) {
    if (isloding == 4) {
      eventListener.keyPressed(keyCode);
    }
  }

  /**
   * Order matters here: the arrays and speed must exist before genrateObject, and the coin image
   * is read there for spacing.
   */
  void LodeImage() {
    object = new Game.Object[3];
    object2 = new Game.Object[3];
    carImage = new Image[6];
    speed = CommanFunctions.getPercentage(ScreenH, 6, 2);
    eventListener = new EventListener(this);
    for (int i = 0; i < 6; i++) {
      // Loads car images 1.png to 6.png, matching the randam(0, 5) index used when spawning.
      carImage[i] = CommanFunctions.LodeNscale("/res/car/" + (i + 1) + ".png", 0, 0);
      carImage[i] = CommanFunctions.scaleImage(carImage[i], CommanFunctions.getPercentage(ScreenW, carImage[i].getWidth(), 1), CommanFunctions.getPercentage(ScreenW, carImage[i].getHeight(), 1));
    }
    // The coin sheet is sized five frames wide because Object cuts it into five frames. The coin
    // animation sheet is likewise four frames wide.
    blue_cImage = CommanFunctions.LodeNscale("/res/coin.png", CommanFunctions.getPercentage(ScreenW, 25, 1) * 5, CommanFunctions.getPercentage(ScreenW, 27, 1));
    Red_cImage = CommanFunctions.LodeNscale("/res/coin.png", CommanFunctions.getPercentage(ScreenW, 25, 1) * 5, CommanFunctions.getPercentage(ScreenW, 27, 1));
    blueCani = CommanFunctions.LodeNscale("/res/aniBlue.png", CommanFunctions.getPercentage(ScreenW, 16, 1) * 2, CommanFunctions.getPercentage(ScreenW, 29, 1));
    RedCani = CommanFunctions.LodeNscale("/res/aniRed.png", CommanFunctions.getPercentage(ScreenW, 16, 1) * 2, CommanFunctions.getPercentage(ScreenW, 29, 1));
    blue_BImage = CommanFunctions.LodeNscale("/res/blast.png", CommanFunctions.getPercentage(ScreenW, 80, 1) * 3, CommanFunctions.getPercentage(ScreenW, 80, 1) * 2);
    red_BImage = CommanFunctions.LodeNscale("/res/blast.png", CommanFunctions.getPercentage(ScreenW, 80, 1) * 3, CommanFunctions.getPercentage(ScreenW, 80, 1) * 2);
    CarBlue = CommanFunctions.LodeNscale("/res/bcar.png", CommanFunctions.getPercentage(ScreenW, 44, 1), CommanFunctions.getPercentage(ScreenW, 60, 1));
    CarRed = CommanFunctions.LodeNscale("/res/rcar.png", CommanFunctions.getPercentage(ScreenW, 44, 1), CommanFunctions.getPercentage(ScreenW, 60, 1));
    Dbg = CommanFunctions.LodeNscale("/res/Dbg.png", ScreenW, ScreenH);
    GameOverimage = CommanFunctions.LodeNscale("/res/GameOver.png", CommanFunctions.getPercentage(ScreenW, 240, 1), CommanFunctions.getPercentage(ScreenW, 166, 1));
    coinAniImage = CommanFunctions.LodeNscale("/res/coinAni.png", CommanFunctions.getPercentage(ScreenW, 56, 1) * 4, CommanFunctions.getPercentage(ScreenW, 56, 1));

    // Both cars are created before any objects, because Update tests objects against them.
    car2 = new Car(CarRed, 2, this);
    car = new Car(CarBlue, 1, this);
    genrateObject(object, 1);
    genrateObject(object2, 2);

    replayB = new Sprite(CommanFunctions.LodeNscale("/res/replay.png", CommanFunctions.getPercentage(ScreenW, 80, 1), CommanFunctions.getPercentage(ScreenW, 80, 1)));
    replayB.setRefPixelPosition(ScreenW / 2 - replayB.getWidth() / 2, ScreenH / 2 + replayB.getHeight() / 2);
    playB = new Sprite(CommanFunctions.LodeNscale("/res/play.png", CommanFunctions.getPercentage(ScreenW, 80, 1), CommanFunctions.getPercentage(ScreenW, 80, 1)));
    playB.setRefPixelPosition(ScreenW / 2 - playB.getWidth() / 2, ScreenH / 2 - playB.getHeight() / 2);
    pauseB = new Sprite(CommanFunctions.LodeNscale("/res/pauseImage.png", CommanFunctions.getPercentage(ScreenW, 35, 1), CommanFunctions.getPercentage(ScreenW, 35, 1)));
    HomeB = new Sprite(CommanFunctions.LodeNscale("/res/Home.png", CommanFunctions.getPercentage(ScreenW, 35, 1), CommanFunctions.getPercentage(ScreenW, 35, 1)));

    // isNonTuch 0 puts the pause button at the top right; otherwise it is raised above the bottom
    // edge.
    if (MenuCanvas.isNonTuch == 0) {
      pauseB.setRefPixelPosition(ScreenW - pauseB.getWidth(), pauseB.getHeight() / 2);
      } else {
      pauseB.setRefPixelPosition(ScreenW - (pauseB.getWidth() * 2), ScreenH - pauseB.getHeight() * 2);
    }
    HomeB.setRefPixelPosition(ScreenW - HomeB.getWidth(), ScreenH - HomeB.getHeight());

    blastSound = new SoundHandler(carMidlet);
    blastSound.loadSound("/res/Explosion3.wav", 1);
    bgSound = new SoundHandler(null);
    bgSound.loadSound("/res/bg.wav", 1);

    textW = new TextWriter(20, 20);

    bg = CommanFunctions.LodeNscale("/res/bg.png", ScreenW, ScreenH);

    AniVector = new Vector(6);

    if (CommanFunctions._isNokiaAsha501) {
      backCommand = new Command("BACK", Command.BACK, 1);
      addCommand(backCommand);
      setCommandListener(this);

    }
    // Seeds BestScore with "0" when it reads as empty, so the parse in GameOver has a number.
    if(Configuration.Get("BestScore")==""){
           Configuration.Set("BestScore","0");
          }

  }

  /**
   * Keeps all loaded images and sounds. The slots are cleared first because genrateObject only
   * fills null slots.
   */
  void Restat() {
    Screen = GameScreen;
    isUpdat = 0;
    for (int i = 0; i < 3; i++) {
      object2[i] = null;
      object[i] = null;
    }

    car2 = new Car(CarRed, 2, this);
    car = new Car(CarBlue, 1, this);
    genrateObject(object, 1);
    genrateObject(object2, 2);
    Score = 0;
    speed = CommanFunctions.getPercentage(ScreenH, 6, 2);

  }

  /**
   * Called right after Score increases, so each threshold raises speed once per round, five steps
   * in all; after 60 the speed stays fixed.
   */
  public void increaseSpeed() {
    if (Score == 5 ||
            Score == 15 ||
            Score == 25 ||
            Score == 40 ||
            Score == 60) {

      speed += 1;
    }
  }

  private void startTimer() {
    // Only one timer is ever started, repainting about 33 times a second.
    if (t == null) {
      t = new Timer();
      t.schedule(new GameAnimation(this), 0, 30);
    }

  }

  /**
   * The back command is forwarded to the key handler as the right soft key, taking the same path as
   * that key, and the background sound is stopped.
   */
  public void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      eventListener.keyPressed(eventListener.RIGHT_SOFT_KEY);
      if(MenuCanvas.isSonud==0){
      bgSound.stopSound();
      }
    }

  }

  /**
   * Only requests repaints; all game progress happens inside paint.
   */
  static class GameAnimation extends TimerTask {

    GameController gameController;

    public GameAnimation(GameController gc) {
      gameController = gc;
    }

    public void run() {
      gameController.repaint();
    }
  }
}

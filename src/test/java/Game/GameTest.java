/*
 * Drives the whole program from outside through MicroEmulator's Headless launcher, injecting key
 * and pointer events and then reading the game's fields to check screens, scores, car lanes, sound
 * players and stored settings. Each test relies on the helpers at the bottom: key and tap push an
 * event and then settle; waitFor and serially read state on the event thread. Field reads go
 * through serially or waitFor so they never race a frame. Static fields outlive each MIDlet
 * restart, so the @After method puts back the ones tests change.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Menu.MenuCanvas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test starts the MIDlet afresh in MicroEmulator (240 x 400, record store in memory) and plays
 * it with keys and taps, while the game's own timer runs the frames.
 */
public class GameTest {

  static final int LEFT = -3, RIGHT = -4, OK = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
  GameMidlet midlet;

  @Before
  public void startMidlet() {
    // Written as java.lang.Object because the class Object in this package hides it. The previous
    // test's MIDlet is kept here so the wait below holds out for a new instance.
    java.lang.Object before = MIDletBridge.getCurrentMIDlet();
    Headless.main(new String[] {"--resizableDevice", "240", "400", "--rms", "memory", "--appclassloader", "system", "Game.GameMidlet"});
    // The midlet field is still null at this point, so waitFor checks directly instead of on a
    // Display that does not exist yet.
    waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != before && current() != null);
    midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
  }

  @After
  public void soundOn() {
    MenuCanvas.isSonud = 0;
    CommanFunctions._isNokiaAsha501 = false;
  }

  @Test
  public void startShowsTheMenu() {
    assertTrue(current() instanceof MenuCanvas);
  }

  @Test
  public void playShowsLoadingThenThePausedGame() {
    // On the 400 high screen the PLAY bar starts at ItemY(0) = 200, and x 120 lies inside 60..180,
    // so this tap lands on PLAY.
    tap(120, 205);
    GameController gc = midlet.gameController;
    assertEquals(gc.LodingScreen, gc.Screen);
    // Like play(), this treats isloding 4 as loading finished; the game then opens paused, with
    // isUpdat 1.
    waitFor("the game screen", () -> gc.isloding == 4);
    assertEquals(gc.GameScreen, gc.Screen);
    assertEquals(1, gc.isUpdat);
    assertEquals(0, gc.Score);
    assertSame(gc, current());
  }

  @Test
  public void okAndThePlayButtonStartTheGameWithMusic() {
    GameController gc = play();
    key(OK);
    assertEquals(0, gc.isUpdat);
    assertEquals(Player.STARTED, gc.bgSound.player.getState());
    key(RIGHT_SOFT);
    assertNotEquals(Player.STARTED, gc.bgSound.player.getState());
    // A tap at the screen centre must resume the game and restart the music, as OK does.
    tap(120, 200);
    assertEquals(0, gc.isUpdat);
    assertEquals(Player.STARTED, gc.bgSound.player.getState());
  }

  @Test
  public void keysAndTapsSwitchEachCarsLane() {
    GameController gc = play();
    // Without this, randomly placed objects could hit a car while the lanes are being checked.
    clearRoad(gc);
    key(OK);
    key(LEFT);
    // The left car switches between x 18 and 75, the right car between 137 and 196; _isMove 0
    // means the move has finished.
    waitFor("left car in its right lane", () -> gc.car.posX == 75 && gc.car._isMove == 0);
    key('4');
    waitFor("left car back", () -> gc.car.posX == 18 && gc.car._isMove == 0);
    key(RIGHT);
    waitFor("right car in its right lane", () -> gc.car2.posX == 196 && gc.car2._isMove == 0);
    key('6');
    waitFor("right car back", () -> gc.car2.posX == 137 && gc.car2._isMove == 0);
    tap(60, 300);
    waitFor("left car moved by a tap", () -> gc.car.posX == 75 && gc.car._isMove == 0);
    tap(180, 300);
    waitFor("right car moved by a tap", () -> gc.car2.posX == 196 && gc.car2._isMove == 0);
    // While paused, lane keys must not start a move.
    key(RIGHT_SOFT);
    key(LEFT);
    key(RIGHT);
    assertEquals(0, gc.car._isMove);
    assertEquals(0, gc.car2._isMove);
  }

  @Test
  public void aCoinMetAddsOneAndBursts() {
    GameController gc = play();
    clearRoad(gc);
    // A coin (type2 0) on side 1, in the left car's lane at x 18, falls onto that car.
    gc.object[0] = place(gc, 1, 0, 18, 220);
    key(OK);
    waitFor("the coin collected", () -> gc.Score == 1);
    assertEquals(1, gc.AniVector.size());
    // Taken on the frame it meets the car, whatever frame its animation shows.
    SprieAnimation burst = (SprieAnimation) gc.AniVector.elementAt(0);
    // A quarter of the burst's height below its top stands in for the coin's position. It must be
    // less than two speed steps past the point where a coin's height is above car.posY.
    int takenY = burst.sprite.getY() + burst.sprite.getHeight() / 4;
    assertTrue(takenY < gc.car.posY - gc.blue_cImage.getHeight() + 2 * gc.speed);
    assertEquals(gc.GameScreen, gc.Screen);
  }

  @Test
  public void aCarMetBlastsThenGameOver() {
    GameController gc = play();
    clearRoad(gc);
    // A car (type2 1) in the right car's lane at x 137.
    gc.object2[0] = place(gc, 2, 1, 137, 220);
    key(OK);
    waitFor("the blast", () -> gc.car2._isBlast == 1);
    assertEquals(gc.GameScreen, gc.Screen);
    waitFor("game over", () -> gc.Screen == gc.GameOverScreen);
    assertEquals(1, gc.isUpdat);
    key(OK);
    // Replay, then pause, so that crash's OK starts the game from the paused state play() leaves.
    key(RIGHT_SOFT);
    // The crash below must still reach game over with a blast sound loaded from this path.
    gc.blastSound = new SoundHandler(midlet);
    gc.blastSound.loadSound("/res/missing.wav", 1);
    crash(gc);
  }

  @Test
  public void aMissedCoinEndsTheGame() {
    GameController gc = play();
    clearRoad(gc);
    // x 75 is the left side's other lane, so the coin passes the car at 18 uncollected.
    gc.object[0] = place(gc, 1, 0, 75, 380);
    key(OK);
    waitFor("game over", () -> gc.Screen == gc.GameOverScreen);
    assertEquals(0, gc.Score);
  }

  @Test
  public void gameOverKeepsTheBestScore() {
    GameController gc = play();
    gc.Score = 3;
    crash(gc);
    assertEquals("3", stored());
    assertEquals(3, gc.BestScore);
    // The stored best is raised behind the game's back. After the next crash with 5, both the
    // store and BestScore must keep 9, the larger value.
    serially(() -> Configuration.Set("BestScore", "9"));
    key(OK);
    key(RIGHT_SOFT);
    gc.Score = 5;
    crash(gc);
    assertEquals("9", stored());
    assertEquals(9, gc.BestScore);
  }

  @Test
  public void replayStartsANewGameAndAsksForAnAd() {
    GameController gc = play();
    PrintStream out = System.out;
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    System.setOut(new PrintStream(console, true));
    try {
      gc.Score = 4;
      crash(gc);
      key(OK);
      assertNewRunningGame(gc);
      assertTrue(console.toString().contains("LaodAdd(1)"));
      assertTrue(console.toString().contains("FulladdShow(2)"));
      console.reset();
      key(RIGHT_SOFT);
      gc.Score = 4;
      crash(gc);
      // The second replay uses the game-over screen's tap target instead of OK.
      tap(120, 280);
      assertNewRunningGame(gc);
      assertTrue(console.toString().contains("FulladdShow(2)"));
    } finally {
      System.setOut(out);
    }
  }

  @Test
  public void pauseThenHomeResetsAndShowsTheMenu() {
    GameController gc = play();
    key(OK);
    key(RIGHT_SOFT);
    assertEquals(1, gc.isUpdat);
    tap(120, 200);
    assertEquals(0, gc.isUpdat);
    // A tap near the top right corner must pause the running game.
    tap(222, 30);
    assertEquals(1, gc.isUpdat);
    gc.Score = 6;
    // The right soft key while paused must return to the menu and reset the score to 0.
    key(RIGHT_SOFT);
    waitFor("the menu", () -> current() instanceof MenuCanvas);
    assertEquals(0, gc.Score);
    key(OK);
    // GameMidlet keeps its first GameController, so the menu's OK returns that same object, still
    // paused.
    waitFor("the same game", () -> current() == gc);
    assertEquals(1, gc.isUpdat);
    gc.Score = 6;
    tap(222, 382);
    waitFor("the menu", () -> current() instanceof MenuCanvas);
    assertEquals(0, gc.Score);
  }

  @Test
  public void soundOffStartsNoPlayer() {
    // ItemY(1) = 200 + 400 / 6 = 266, so y 271 hits the SOUND bar; 1 means off.
    tap(120, 271);
    assertEquals(1, MenuCanvas.isSonud);
    key(LEFT_SOFT);
    assertEquals(0, MenuCanvas.isSonud);
    key(LEFT_SOFT);
    assertEquals(1, MenuCanvas.isSonud);
    GameController gc = play();
    key(OK);
    assertEquals(0, gc.isUpdat);
    assertNotEquals(Player.STARTED, gc.bgSound.player.getState());
    key(RIGHT_SOFT);
    clearRoad(gc);
    gc.object[0] = place(gc, 1, 1, 18, 220);
    key(OK);
    waitFor("the blast", () -> gc.car._isBlast == 1);
    assertNotEquals(Player.STARTED, gc.blastSound.player.getState());
    waitFor("game over", () -> gc.Screen == gc.GameOverScreen);
    assertNotEquals(Player.STARTED, gc.bgSound.player.getState());
  }

  @Test
  public void backCommandActsAsTheRightSoftKey() throws Exception {
    // Pretends to be an Asha 501 so the game creates its BACK command, which is read by reflection
    // because the field is private.
    CommanFunctions._isNokiaAsha501 = true;
    GameController gc = play();
    Field back = GameController.class.getDeclaredField("backCommand");
    back.setAccessible(true);
    Command command = (Command) back.get(gc);
    key(OK);
    display().commandAction(command, gc);
    // commandAction is called here on the test thread, so settle lets the resulting events run
    // before the checks.
    settle();
    assertEquals(1, gc.isUpdat);
    assertNotEquals(Player.STARTED, gc.bgSound.player.getState());
    display().commandAction(command, gc);
    waitFor("the menu", () -> current() instanceof MenuCanvas);
  }

  @Test
  public void speedStepsAtFiveFifteenTwentyFiveFortyAndSixty() {
    GameController gc = play();
    // Speed must rise by exactly one at each of the five thresholds and stay put for every other
    // score up to 80.
    for (int score = 0; score <= 80; score++) {
      int speed = gc.speed;
      gc.Score = score;
      gc.increaseSpeed();
      boolean step = score == 5 || score == 15 || score == 25 || score == 40 || score == 60;
      assertEquals("score " + score, speed + (step ? 1 : 0), gc.speed);
    }
  }

  @Test
  public void aBlinkingCoinCannotBeCollected() {
    GameController gc = play();
    clearRoad(gc);
    Object coin = place(gc, 1, 0, 18, 270);
    // With aniCount 1 the coin must pass 60 below the car without scoring, and its slot must still
    // hold the same object.
    coin.aniCount = 1;
    gc.object[0] = coin;
    key(OK);
    waitFor("the coin past the car", () -> coin.posY > gc.car.posY + 60);
    assertEquals(0, gc.Score);
    assertSame(coin, gc.object[0]);
  }

  /** Opens the game from the menu and waits until it takes input. */
  GameController play() {
    // From the menu, OK calls DisplayGame.
    key(OK);
    GameController gc = midlet.gameController;
    waitFor("the game screen", () -> gc.isloding == 4 && current() == gc);
    return gc;
  }

  /** Runs a car into the left car and waits for the game over screen. */
  void crash(GameController gc) {
    clearRoad(gc);
    // A car placed at the left car's own x and 220 drops onto it.
    gc.object[0] = place(gc, 1, 1, gc.car.posX, 220);
    key(OK);
    waitFor("game over", () -> gc.Screen == gc.GameOverScreen);
  }

  void assertNewRunningGame(GameController gc) {
    assertEquals(gc.GameScreen, gc.Screen);
    assertEquals(0, gc.isUpdat);
    assertEquals(0, gc.Score);
  }

  /** Fills both sides with coins far above the screen, so nothing random comes down. */
  void clearRoad(GameController gc) {
    for (int i = 0; i < 3; i++) {
      // Three slots per side, all filled with coins at -100000, far enough up that none reaches
      // the cars while a test runs.
      gc.object[i] = place(gc, 1, 0, 18, -100000);
      gc.object2[i] = place(gc, 2, 0, 137, -100000);
    }
  }

  /** A coin (type2 0) or a car (type2 1) on side t at x, y. */
  Object place(GameController gc, int t, int type2, int x, int y) {
    // The constructor takes only the y position, so posX and the sprite position are set after it.
    Object o = new Object(gc, type2 == 1 ? gc.carImage[0] : gc.blue_cImage, y, t, type2);
    o.posX = x;
    o.sprite.setPosition(x, y);
    return o;
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  Displayable current() {
    // While midlet is still null during start-up, this falls back to the bridge's MIDlet.
    return Display.getDisplay(midlet != null ? midlet : MIDletBridge.getCurrentMIDlet()).getCurrent();
  }

  void key(int code) {
    display().keyPressed(code);
    settle();
  }

  void tap(int x, int y) {
    display().pointerPressed(x, y);
    settle();
  }

  /** Waits until the event queue has handled what was put in before. */
  void settle() {
    serially(() -> { });
  }

  /** Runs r on the event thread, between two frames, and waits for it. */
  void serially(Runnable r) {
    CountDownLatch done = new CountDownLatch(1);
    // callSerially runs after events already queued, so a finished latch also means those events
    // were handled. A stuck queue fails the test after 5 seconds.
    Display.getDisplay(midlet).callSerially(() -> {
      r.run();
      done.countDown();
    });
    try {
      assertTrue("the event queue is stuck", done.await(5, TimeUnit.SECONDS));
    } catch (InterruptedException ex) {
      throw new RuntimeException(ex);
    }
  }

  String stored() {
    // A one-element array carries the value out of the lambda.
    String[] value = new String[1];
    serially(() -> value[0] = Configuration.Get("BestScore"));
    return value[0];
  }

  /** Polls done between frames, for at most five seconds. */
  void waitFor(String what, BooleanSupplier done) {
    // Polls every 10 ms until the condition holds and fails once 5000 ms have passed.
    long end = System.currentTimeMillis() + 5000;
    AtomicBoolean met = new AtomicBoolean();
    while (true) {
      // serially needs the midlet's Display, so before startMidlet sets midlet the condition is
      // read directly.
      if (midlet == null) {
        met.set(done.getAsBoolean());
      } else {
        serially(() -> met.set(done.getAsBoolean()));
      }
      if (met.get()) {
        return;
      }
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      try {
        Thread.sleep(10);
      } catch (InterruptedException ex) {
        throw new RuntimeException(ex);
      }
    }
  }
}

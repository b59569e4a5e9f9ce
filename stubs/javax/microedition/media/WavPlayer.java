/*
 * Replays stored sound bytes by starting a new SampledAudioPlayer on each start.
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;

import javax.microedition.media.control.VolumeControl;

/**
 * Part of the Manager stand-in: a Player with the phone's loop count and states, and a
 * VolumeControl. MicroEmulator's SampledAudioPlayer plays each start, and closes itself when it
 * stops, so every start opens a fresh one on the same bytes.
 */
class WavPlayer implements Player, VolumeControl, PlayerListener {

  private final byte[] data;
  private final String type;
  private SampledAudioPlayer playing;
  private int state = Player.REALIZED;
  private int loopCount = 1;
  private int level = 100;
  private boolean muted;

  WavPlayer(byte[] data, String type) {
    this.data = data;
    this.type = type;
  }

  public void realize() {
  }

  public void prefetch() {
    state = Player.PREFETCHED;
  }

  public synchronized void start() throws MediaException {
    stop();
    playing = new SampledAudioPlayer();
    playing.open(new ByteArrayInputStream(data), type);
    playing.addPlayerListener(this);
    playing.start();
    if (loopCount != 1) {
      // javax.sound counts the repeats after the first play.
      playing.setLoopCount(loopCount < 0 ? -1 : loopCount - 1);
    }
    state = Player.STARTED;
  }

  public synchronized void stop() throws MediaException {
    if (playing != null) {
      playing.stop();
      playing = null;
    }
    if (state == Player.STARTED) {
      state = Player.PREFETCHED;
    }
  }

  public synchronized void playerUpdate(Player player, String event, java.lang.Object eventData) {
    if (player == playing) {
      playing = null;
      state = Player.PREFETCHED;
    }
  }

  public void deallocate() {
  }

  public void close() {
    try {
      stop();
    } catch (MediaException ex) {
    }
    state = Player.CLOSED;
  }

  public long setMediaTime(long now) {
    return 0;
  }

  public long getMediaTime() {
    return Player.TIME_UNKNOWN;
  }

  public int getState() {
    return state;
  }

  public long getDuration() {
    return Player.TIME_UNKNOWN;
  }

  public String getContentType() {
    return type;
  }

  public void setLoopCount(int count) {
    loopCount = count;
  }

  /**
   * Listeners are ignored here, unlike the Player interface, which delivers player events to them.
   */
  public void addPlayerListener(PlayerListener listener) {
  }

  public void removePlayerListener(PlayerListener listener) {
  }

  public Control[] getControls() {
    return new Control[] {this};
  }

  public Control getControl(String name) {
    return name.endsWith("VolumeControl") ? this : null;
  }

  /**
   * Mute and level only set fields here and leave playback as it is, unlike a real VolumeControl.
   */
  public void setMute(boolean mute) {
    muted = mute;
  }

  public boolean isMuted() {
    return muted;
  }

  public int setLevel(int level) {
    this.level = Math.max(0, Math.min(100, level));
    return this.level;
  }

  public int getLevel() {
    return level;
  }
}

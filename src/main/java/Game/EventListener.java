/*
 * Translates key presses and screen taps into game actions on the shared GameController: starting
 * a lane car's crossing, pausing or resuming play and background sound, restarting, and returning
 * to the menu. Both handlers branch first on gm.Screen and then on isUpdat, where 0 lets Car.Draw
 * move and animate the cars and 1 holds them. Sound is started or stopped only when
 * MenuCanvas.isSonud is 0.
 */
package Game;

import Menu.MenuCanvas;

class EventListener {
	/**
	 * These are the key codes matched in keyPressed; the digit constants equal the character codes
	 * of '0' to '9'.
	 */
	final int UP_KEY = -1;
	final int DOWN_KEY = -2;
	final int RIGHT_KEY = -4;
	final int LEFT_KEY = -3;
	final int OK_KEY = -5;	
	final int RIGHT_SOFT_KEY = -7;
	final int LEFT_SOFT_KEY = -6;	
	final int ZERO_KEY = 48;
	final int ONE_KEY = 49;
	final int TWO_KEY = 50;
	final int THREE_KEY = 51;
	final int FOUR_KEY = 52;
	final int FIVE_KEY = 53;
	final int SIX_KEY = 54;
	final int SEVEN_KEY = 55;
	final int EIGHT_KEY = 56;
	final int NINE_KEY = 57;
	final int ASTERIC_KEY = '*';
	final int HASH_KEY = '#';
	final int CLEAR_KEY = -8;

	GameController gm ;
	EventListener(GameController gmaController)
	{
		gm = gmaController;
	}
	public void keyPressed(int keyCode)
	{		
		switch (keyCode) {
		// Left or 4 moves car and right or 6 moves car2, only while playing; pressing again while
		// a car is already crossing has no further effect.
		case LEFT_KEY:
		case FOUR_KEY:
		{
			if (gm.Screen == gm.GameScreen) {
				if(gm.isUpdat==0){
					gm.car._isMove=1;
				}
			}
		}
			break;
		case RIGHT_KEY:
		case SIX_KEY:
		{
			if (gm.Screen == gm.GameScreen) {
				if(gm.isUpdat==0){
					gm.car2._isMove=1;
				}
			}
		}
			break;
		// In the game, this key pauses a running game, while a press on an already paused game
		// restarts it and opens the menu; the sound stop applies in both cases.
		case RIGHT_SOFT_KEY:
		{
			if (gm.Screen == gm.GameScreen) {
				if(gm.isUpdat==1){gm.Restat();
				gm.isUpdat=1;
				gm.carMidlet.DisplayMenu();
				}else
					if(gm.isUpdat==0){
						gm.isUpdat=1;
					}
				if(MenuCanvas.isSonud==0){
					gm.bgSound.stopSound();
				}
			} else if(gm.Screen == gm.GameOverScreen)
			{
				gm.Restat();
				gm.isUpdat=1;
				gm.carMidlet.DisplayMenu();
			}
		}	
		break;
		case OK_KEY:
		{
			if (gm.Screen == gm.GameScreen) {
				gm.isUpdat=0;
				if(MenuCanvas.isSonud==0){
					gm.bgSound.playSound(-1);
				}
			} else if(gm.Screen == gm.GameOverScreen)
			{
				// On the game over screen, OK calls LaodAdd(1) and FulladdShow(2) before Restat,
				// then restarts the background sound.
				gm.carMidlet.LaodAdd(1);
				gm.carMidlet.FulladdShow(2);
				gm.Restat();
				if(MenuCanvas.isSonud==0){
					gm.bgSound.playSound(-1);
				}
			}
		}	
		break;
		}
	}
	/**
	 * Hit tests use strict inequalities, so a tap on a button's exact edge misses it.
	 */
	protected void pointerPressed(int x, int y) {		  
		if (gm.Screen == gm.GameScreen) {
			if(gm.isUpdat==0)
			{
				// While running, a tap in the top-right square as wide as HomeB is tall pauses the
				// game, as does a tap in the area at pauseB's position sized by playB.
				if (x > GameController.ScreenW - gm.HomeB.getHeight()&& y < gm.HomeB.getHeight()) {	
					gm.isUpdat=1;
					if(MenuCanvas.isSonud==0){
						gm.bgSound.stopSound();
					}
				} else if(x > gm.pauseB.getX()
						&& x < gm.pauseB.getX() + gm.playB.getWidth()
						&& y > gm.pauseB.getY()
						&& y < gm.pauseB.getY() + gm.playB.getHeight())
				{
					gm.isUpdat=1;
					if(MenuCanvas.isSonud==0){
						gm.bgSound.stopSound();
					}
				}
			else {
				//for right side key 
				if(gm.car2._isMove == 0 && x > GameController.ScreenW/2){
					// Only a stationary car2 is started by a right-half tap, and a tap exactly at
					// ScreenW/2 matches neither half.
					gm.car2._isMove=1;
				}
				//for left side key
				else if(gm.car._isMove == 0 &&  x < GameController.ScreenW/2 ){
					gm.car._isMove=1;
				}
			}			}else if(gm.isUpdat==1){

				// While paused, playB resumes play and sound, and HomeB restarts the game and
				// opens the menu.
				if (x > gm.playB.getX()
						&& x < gm.playB.getX() +gm.playB.getWidth()
						&& y > gm.playB.getY()
						&& y < gm.playB.getY() +gm.playB.getHeight()) 
				{
					gm.isUpdat=0;
					if(MenuCanvas.isSonud==0){
						gm.bgSound.playSound(-1);
					}
				} else if(x > gm.HomeB.getX()&& x < gm.HomeB.getX() + gm.HomeB.getWidth()
						&& y > gm.HomeB.getY()
						&& y < gm.HomeB.getY() + gm.HomeB.getHeight())
				{
					gm.Restat();
					gm.isUpdat=1;
					gm.carMidlet.DisplayMenu();
				}
			}
		} else if(gm.Screen == gm.GameOverScreen)
		{
			// On game over, replayB restarts the game, plays the sound and then calls
			// FulladdShow(2) before LaodAdd(1), the reverse of the OK key's order; HomeB restarts
			// and shows the menu.
			if (x > gm.replayB.getX()
					&& x < gm.replayB.getX() +gm.replayB.getWidth()
					&& y > gm.replayB.getY()
					&& y < gm.replayB.getY() +gm.replayB.getHeight()) 
			{
				gm.Restat();
				if(MenuCanvas.isSonud==0){
					gm.bgSound.playSound(-1);
				}
				gm.carMidlet.FulladdShow(2);
				gm.carMidlet.LaodAdd(1);
			} else if(x > gm.HomeB.getX()&& x < gm.HomeB.getX() + gm.HomeB.getWidth()
					&& y > gm.HomeB.getY()
					&& y < gm.HomeB.getY() + gm.HomeB.getHeight())
			{
				gm.Restat();
				gm.isUpdat=1;
				gm.carMidlet.DisplayMenu();
			}
		}
    }
}

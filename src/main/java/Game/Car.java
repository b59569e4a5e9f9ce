/*
 * Draws one of two lane cars, moves it between two fixed horizontal positions, and switches to an
 * exploding animation that ends the game. Draw is the per-frame entry point. While _isBlast is 0,
 * it paints the car with its two-frame side animation. When _isMove is set and the controller's
 * isUpdat is 0, it steps Move for type 1 or Move2 for type 2. Each move runs until TargetPox is
 * reached, then points TargetPox at the opposite end and clears _isMove, so one trigger makes one
 * full crossing.
 */
package Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Car {

	Sprite sprite,spriteAni,spriteBlastAni;
	int posX, posY,TargetPox,TargetPox2;
	int MoveSpeed,_isMove=0,_isBlast=0;
	int type,aniTimer = 0,aniB_Timer=0;
	GameController gameController;	
    SprieAnimation blastAnimation;

	/**
	 * Type 1 starts at the 18 position and heads for 75; type 2 starts at 137 and heads for 196,
	 * each value passed through getPercentage with the screen width.
	 */
	public Car(Image carImg,int type,GameController gtc)
	{
		gameController = gtc;
		sprite = new Sprite(carImg, carImg.getWidth(), carImg.getHeight());
		MoveSpeed = CommanFunctions.getPercentage(GameController.ScreenW, 7, 1);
		posY = CommanFunctions.getPercentage(GameController.ScreenH, 300, 2);
        
		this.type=type;
		if(type == 1)
		{
			posX = CommanFunctions.getPercentage(GameController.ScreenW, 18, 1);
			TargetPox = CommanFunctions.getPercentage(GameController.ScreenW, 75, 1);
		    // The blast image is cut into a 3 by 2 grid of frames, and the side animation image
		    // into two frames side by side.
		    spriteBlastAni = new Sprite(gameController.blue_BImage,(gameController.blue_BImage.getWidth()/3),(gameController.blue_BImage.getHeight()/2));
		    spriteAni = new Sprite(gameController.blueCani,(gameController.blueCani.getWidth()/2),(gameController.blueCani.getHeight()));
		}
		else if(type == 2)
		{
			posX = CommanFunctions.getPercentage(GameController.ScreenW,137, 1);
			TargetPox = CommanFunctions.getPercentage(GameController.ScreenW,196, 1);
		    spriteBlastAni = new Sprite(gameController.red_BImage,(gameController.red_BImage.getWidth()/3),(gameController.red_BImage.getHeight()/2));
		    spriteAni = new Sprite(gameController.RedCani,(gameController.RedCani.getWidth()/2),(gameController.RedCani.getHeight()));
		}
		blastAnimation=new SprieAnimation(spriteBlastAni,null,0,0,3,2);
		blastAnimation.setSnE_Fram(0, 6,2);
	}
	public void Draw(Graphics g)
	{
		if(_isBlast == 0)
		{
			// The side animation sits one frame width to the right of posX and 10 pixels above the
			// car's bottom edge.
			spriteAni.setPosition(posX+spriteAni.getWidth(),posY+sprite.getHeight()-10);
			spriteAni.paint(g);
			sprite.setPosition(posX, posY);
			sprite.paint(g);
			if(gameController.isUpdat==0)
			{
				aniTimer++;
			}
			// The timer counts only while isUpdat is 0, so the animation freezes on pause. Values
			// 1 to 3 show frame 0 and 4 to 8 show frame 1, and reaching 8 resets the timer, giving
			// a cycle of eight unpaused draws.
			if(aniTimer<4)
			{
				spriteAni.setFrame(0);
			} else{
				spriteAni.setFrame(1);
				if(aniTimer==8){aniTimer=0;}
			}
			if(_isMove==1&&gameController.isUpdat==0)
			{
				if(type==1){Move();}
				else if(type==2){Move2();}
			}
		}else if(_isBlast==1)
		{
			// The blast is painted twice, once centred on the car and once shifted toward its left
			// quarter.
			spriteBlastAni.setPosition(posX+(sprite.getWidth()/2)-(spriteBlastAni.getWidth()/2),posY+(sprite.getHeight()/2)-(spriteBlastAni.getHeight()/2));
			spriteBlastAni.paint(g);
			spriteBlastAni.setPosition(posX+(sprite.getWidth()/4)-(spriteBlastAni.getWidth()/3),posY+(sprite.getHeight()/2)-(spriteBlastAni.getHeight()/3));
			spriteBlastAni.paint(g);
			blastAnimation.animate();
			// The game ends once the blast animation reports OneRepet as 1.
			if (blastAnimation.OneRepet ==1) {
				gameController.GameOver();
			}
		}
	}
	/**
	 * sprite.getX() equals posX here because Draw sets the sprite position just before calling
	 * this method, and any overshoot is clamped to TargetPox. Example: arriving at 75 while moving
	 * right sets the next target to 18, so the next trigger drives the car back left.
	 */
	public void Move(){
		if(sprite.getX()<TargetPox){
			posX+=MoveSpeed;
			if(posX>=TargetPox)
			{
				posX=TargetPox;
				TargetPox = CommanFunctions.getPercentage(GameController.ScreenW, 18, 1);
				_isMove=0;
			}
		} else
			if(sprite.getX()>TargetPox){
				posX-=MoveSpeed;
				if(posX<=TargetPox)
				{
					posX=TargetPox;
					TargetPox = CommanFunctions.getPercentage(GameController.ScreenW, 75, 1);
					_isMove=0;
				}
			}
	}
	/**
	 * Performs the same single crossing as Move, between the 137 and 196 positions used for type
	 * 2.
	 */
	public void Move2(){
		if(sprite.getX()<TargetPox){
			posX+=MoveSpeed;
			if(posX>=TargetPox)
			{
				posX=TargetPox;
				TargetPox = CommanFunctions.getPercentage(GameController.ScreenW, 137, 1);
				_isMove=0;
			}
		} else
			if(sprite.getX()>TargetPox){
				posX-=MoveSpeed;
				if(posX<=TargetPox)
				{
					posX=TargetPox;
					TargetPox = CommanFunctions.getPercentage(GameController.ScreenW, 196, 1);
					_isMove=0;
				}
			}
	}
}

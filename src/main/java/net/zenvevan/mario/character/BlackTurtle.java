/*
 * Defines a walking enemy on top of Character that moves at its configured velocity and dies in an
 * upside-down hop and fall. Both constructors delegate to Character, one with explicit coordinates
 * and one with placement from a TMX map object, and then set a three-frame walk cycle and a score
 * of 5. animate keeps the sprite animation in step with state. A hero kill shows the score and
 * then follows the same death path as damage.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.MarioActivity;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class BlackTurtle extends Character {
	public BlackTurtle(	float x     , float y    , GameLevel gameLevel  , 
						Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld,
						Float density        , Float     elasticity		     , Float friction,
						Byte initialHealth     		 , BodyDef.BodyType bodyType  ,      Boolean visible    ,
			    		Short categoryBits   , Short maskBits 		         , Short groupIndex   ,
			    		Boolean canHold      , Boolean canHide				 ,Float velocity	  ,
			    		VertexBufferObjectManager vboManager, TiledTextureRegion... tiledTextureRegions				  ){
		
		super(x, y, gameLevel, scene, fixedStepPhysicsWorld,
				density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex, canHold, canHide, velocity ,vboManager,
				tiledTextureRegions);
		// One 100 ms duration for each frame of the 0..2 range that animate loops, since
		// AndEngine's animate expects one duration per frame.
		moveDuration	= new long[]{100,100,100};
		score = 5;
	}
	
	
	public BlackTurtle(	GameLevel gameLevel  , Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld, TMXTiledMap tme,
						String objectName  	, String propertyValue, Float density,
						Float     elasticity		     , Float friction,Byte initialHealth     		 ,
						BodyDef.BodyType bodyType, Boolean visible    , Short categoryBits   ,
			    		Short    maskBits 		 , Short groupIndex   ,Boolean canHold      ,
			    		Boolean canHide	,Float velocity	  ,
			    		VertexBufferObjectManager vboManager, TiledTextureRegion[] tiledTextureRegions				  ){
		super( gameLevel, scene, fixedStepPhysicsWorld,  tme,
				 objectName, propertyValue,  density,
				 elasticity,  friction,  initialHealth, bodyType, visible,  categoryBits,
				maskBits,  groupIndex, canHold, canHide, velocity,  vboManager,  tiledTextureRegions);
		
		moveDuration	= new long[]{100,100,100};
		score = 5;
	}

	@Override
	public  void animate()
	{	
		// Drops the timer left by any earlier call, so repeated animate calls do not stack polling
		// timers on the sprite.
		mainFigure.unregisterUpdateHandler(animateTimer);
				
		// Checks state every 0.04 s and only starts or stops the animation when it is not already
		// in that condition, so a running walk cycle is never restarted. Other states, such as
		// DIE, leave the sprite alone.
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state){
				case STANDING:
					if (mainFigure.isAnimationRunning()){
						mainFigure.stopAnimation(0);
					}
					break;
				case MOVING:
					if (!mainFigure.isAnimationRunning()){
						mainFigure.animate(moveDuration,0,2,true);
					}
					break;
				}

			}
		});
		mainFigure.registerUpdateHandler( animateTimer);
		
	}// animate
	
	@Override
	public  void createSignalList()
	{
		signalList.add(new Signal[]{Signal.PUSHUP,Signal.KILL,Signal.KILL,Signal.KILL});
	
	}// createSignalList
	
	@Override
	public  void createFeasibleSignal()
	{
		insertFeasibleSignal(Signal.KILL,Signal.KILLDIRECT ,Signal.KILLDIRECTBYHERO,
				Signal.KILLDIRECTUPBYHERO,Signal.PUSHBACK,Signal.PUSHBACKBYHERO,Signal.KILLDIRECTBYFIRE);
	}// createFeasibleSignal
	

	/****************************action**********************************/
	public void moveRight()
	{
		mainFigure.setFlippedHorizontal(false);
		// Only x changes; the current y velocity is kept so a fall continues while walking.
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}// moveRight
	
	
	public void moveLeft()
	{
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}// moveLeft
	
	
	public void stand(){
		body.setLinearVelocity(0, body.getLinearVelocity().y);

	}
	
	public  void actWhenDamaged()
	{	
		// Once DIE is set, the animate timer's switch matches no case and stops touching the
		// sprite.
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
		
		// hop up, then fall off the bottom of the screen
		SequenceEntityModifier	sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// isAlive is cleared and bridge is notified only after both legs finish, so
				// removal waits for the fall to play out.
				isAlive = false;
				bridge.notifyCharacter();
			}
			
		}, new MoveYModifier(0.5f,mainFigure.getY(), mainFigure.getY()- mainFigure.getHeight()), 
											new MoveYModifier(0.4f,mainFigure.getY()-(mainFigure.getHeight()*3/4),MarioActivity.CAMERA_HEIGHT+mainFigure.getY()));
		// Positions are taken from Y at the moment of death. With Y 100 and height 32, the first
		// leg moves from 100 to 68 over 0.5 s, and the second runs from 76 to CAMERA_HEIGHT + 100
		// over 0.4 s.
		mainFigure.registerEntityModifier(sem);
	}
	@Override
	public void actWhenKilledByHero() {
		bridge.notifyText(score+"");
		actWhenDamaged();
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// A hit from below by the hero scores and dies like any other hero kill.
		actWhenKilledByHero();
		
	}

	
}

/*
 * Defines the boss's projectile on Character; it moves horizontally at its velocity with a looping
 * three-frame animation. Both constructors delegate to Character and set one 100 ms duration for
 * each frame. Each kill or push-back handler here does the same thing: it clears isAlive and
 * notifies bridge at once, with no death animation and no score shown.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BossFireBall extends Character{

	public BossFireBall(float x     , float y    , GameLevel gameLevel  , 
				Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld,
				Float density        , Float     elasticity		     , Float friction,
				Byte initialHealth     		 , BodyDef.BodyType bodyType  ,      Boolean visible    ,
			    Short categoryBits   , Short maskBits 		         , Short groupIndex   ,
			    Boolean canHold      , Boolean canHide				 ,Float velocity	  ,
			    VertexBufferObjectManager vboManager, TiledTextureRegion... tiledTextureRegions				  ){
		super(x, y, gameLevel, scene, fixedStepPhysicsWorld,
				density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex, canHold, canHide, velocity ,vboManager,
				tiledTextureRegions);
		moveDuration = new long[]{100,100,100};
		
	}
	
	public BossFireBall(	GameLevel gameLevel  , Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld, TMXTiledMap tme,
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
		
		moveDuration = new long[]{100,100,100};
	}
	@Override
	public  void animate()
	{
		
		// Checks state every 0.1 s and starts the 0..2 loop whenever no animation is running.
		animateTimer = new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state){
				// STANDING has no break and falls through into MOVING, so the fireball animates
				// whether it is moving or standing.
				case STANDING:
					
				case MOVING:
					if (!mainFigure.isAnimationRunning()){
						mainFigure.animate(moveDuration,0,2 ,true);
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
		// Adds one four-entry row to signalList, with KILL in every entry.
		signalList.add(new Signal[]{Signal.KILL,Signal.KILL,Signal.KILL,Signal.KILL});
	
	}// createSignalList
	
	@Override
	public  void actWhenPushBackByHero()
	{
		// Being pushed back by the hero removes the fireball immediately.
		isAlive = false;
		bridge.notifyCharacter();
	}
	
	@Override
	public  void actWhenDamaged()
	{	
		
	
		isAlive = false;
		bridge.notifyCharacter();
	
		
	}// actWhenDamaged
	
	@Override
	public  void actWhenKilledByHero()
	{
		isAlive = false;
		bridge.notifyCharacter();
		
	}// actWhenKilledByHero
	
	
	 
	@Override
	public  void createFeasibleSignal()
	{
		insertFeasibleSignal(Signal.PUSHBACKBYHERO,Signal.PUSHBACK	,Signal.KILLBYHERO,Signal.KILLDIRECT,
					Signal.KILLDIRECTBYHERO,Signal.KILLDIRECTUPBYHERO);
	}// createFeasibleSignal
	

	/****************************action**********************************/
	public void moveRight()
	{
		mainFigure.setFlippedHorizontal(false);
		// Only x is set and the current y velocity is kept; the flip set in moveLeft makes the
		// sprite face its direction of travel.
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}// moveRight
	
	
	public void moveLeft()
	{
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}// moveLeft

	@Override
	public void actWhenKilledDirectUpByHero() {
		// A hit from below by the hero is handled as a plain hero kill, which removes the
		// fireball.
		actWhenKilledByHero();
		
	}



	
}

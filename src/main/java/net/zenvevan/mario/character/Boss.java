/*
 * Defines a boss enemy on Character that walks, jumps and periodically spawns fireballs through
 * bridge. Both constructors delegate to Character and then set a two-frame cycle and the vertical
 * speeds used by jump and stand. animate loops the cycle while the boss is moving or jumping and
 * freezes it while standing. fire counts its calls in count and emits a fireball and a sound only
 * on every fifth call.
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

public class Boss extends Character{

	public Boss(float x     , float y    , GameLevel gameLevel  , 
				Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld,
				Float density        , Float     elasticity		     , Float friction,
				Byte initialHealth     		 , BodyDef.BodyType bodyType  ,      Boolean visible    ,
			    Short categoryBits   , Short maskBits 		         , Short groupIndex   ,
			    Boolean canHold      , Boolean canHide				 ,Float velocity	  ,
			    VertexBufferObjectManager vboManager, TiledTextureRegion... tiledTextureRegions				  ){
		super(x, y, gameLevel, scene, fixedStepPhysicsWorld,
				density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex, canHold, canHide, velocity ,vboManager,
				tiledTextureRegions);
		// Two 100 ms durations match the 0..1 frame range. jumpF is negative and fallF is
		// positive, so jump and stand push the body in opposite vertical directions.
		moveDuration = new long[]{100,100};
		jumpF		= -10f;
		fallF = 10f;
		
	}
	
	public Boss(	GameLevel gameLevel  , Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld, TMXTiledMap tme,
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
		
		moveDuration = new long[]{100,100};
		jumpF = -10f;
		fallF = 10f;
	}
	@Override
	public  void animate()
	{
		// Removes the timer left by any earlier call, so only one polling timer runs.
		mainFigure.unregisterUpdateHandler(animateTimer);
		
		
		// Every 0.04 s, JUMPING and MOVING start the same looping cycle if nothing is already
		// running, and STANDING stops on frame 0. Other states leave the sprite alone.
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state){
				case STANDING:
					if (mainFigure.isAnimationRunning()){
						mainFigure.stopAnimation(0);
					}
					break;
				case JUMPING:
					if (!mainFigure.isAnimationRunning()){
						mainFigure.animate(moveDuration,0,1,true);
					}
					break;
				case MOVING:
					if (!mainFigure.isAnimationRunning()){
						mainFigure.animate(moveDuration,0,1,true);
					}
					break;

				}// switch

			}
		});
		mainFigure.registerUpdateHandler( animateTimer);
		
	}// animate

	@Override
	public  void createSignalList()
	{
		signalList.add(new Signal[]{Signal.KILL,Signal.KILL,Signal.KILL,Signal.KILL});
	
	}// createSignalList
	
	@Override
	public  void createFeasibleSignal()
	{
		insertFeasibleSignal(Signal.DONOTHING,Signal.PUSHBACK	,Signal.KILL);
	}// createFeasibleSignal

	
	/****************************action**********************************/
	public void jump()
	{
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
	}
	public void moveRight()
	{
		mainFigure.setFlippedHorizontal(false);
		body.setLinearVelocity(velocity,body.getLinearVelocity().y);
	}// moveRight
	
	public void moveLeft()
	{
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity,body.getLinearVelocity().y);

	}// moveLeft
	
	/**
	 * Empty body: a direct hit from below by the hero causes no reaction.
	 */
	public void actWhenKilledDirectUpByHero()
	{
		
	}

	@Override
	public void stand() {
		// x goes to zero and y is set to fallF instead of keeping the current vertical speed.
		body.setLinearVelocity(0,fallF);
		
	}
	/**
	 * Calls to fire since the last shot; it is reset to 0 after each shot.
	 */
	int count =0;
	// spawns a fireball on every fifth call, heading the way the boss faces
	public void fire()
	{
		// Over the first five calls count runs 0, 1, 2, 3, 4. Calls one to four only increment it,
		// and the fifth sees 4, fires and resets, so shots repeat every five calls.
		if (count >=4){
			// Direction 0 is sent when the sprite is flipped, which moveLeft sets, and 1
			// otherwise. The spawn point is the sprite's x, at its y plus half its height.
			if(mainFigure.isFlippedHorizontal()){
				bridge.notifyNew(CharacterInfor.BOSSFIREBALL, (int)mainFigure.getX(), (int)(mainFigure.getY()+(mainFigure.getHeight()/2)),0);
			}
			else
				bridge.notifyNew(CharacterInfor.BOSSFIREBALL, (int)mainFigure.getX(), (int)(mainFigure.getY()+(mainFigure.getHeight()/2)),1);
			bridge.notifySound(GameLevel.BOSSFIRESOUND);
			count =0;
		}
		else
			count++;
	}
	
}

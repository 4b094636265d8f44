/*
 * Defines a brick block on Character that bumps when hit from below and breaks once its health is
 * used up or when the hero kills it. Both constructors only delegate to Character. Each hit runs a
 * short up-and-back MoveYModifier sequence, and the break happens in that sequence's finish
 * callback. There state becomes DIE, and bridge is told to update the character, record the broken
 * brick's position and play the break sound. A hero kill also releases the first item in
 * userData's reference list.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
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

public class Brick extends Character{
	public Brick(	float x     , float y    , GameLevel gameLevel  , 
			Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld,
			Float density        , Float     elasticity		     , Float friction,
			Byte initialHealth     		 , BodyDef.BodyType bodyType  ,      Boolean visible    ,
			Short categoryBits   , Short maskBits 		         , Short groupIndex   ,
			Boolean canHold      , Boolean canHide				 ,Float velocity	  ,
			VertexBufferObjectManager vboManager, TiledTextureRegion... tiledTextureRegions				  ){
				
				super(x, y, gameLevel, scene, fixedStepPhysicsWorld,
						density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex, canHold, canHide, velocity ,vboManager,
						tiledTextureRegions);
		
}

public Brick(		GameLevel gameLevel  , Scene scene          ,FixedStepPhysicsWorld fixedStepPhysicsWorld, TMXTiledMap tme,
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
				
				
}
@Override
public  void animate()
{
	mainFigure.unregisterUpdateHandler(animateTimer);
	
	// idle frame depends on the brick variant
	final int sprite = name.equals("brick")? 0:45;
			
	// Every 0.04 s while STANDING, the chosen idle frame is applied again; no other state changes
	// the sprite here.
	animateTimer = new TimerHandler(0.04f, true, new ITimerCallback(){
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			switch (state){
			case STANDING:
				mainFigure.stopAnimation(sprite);
				break;

			}

		}
	});
	mainFigure.registerUpdateHandler( animateTimer);
	
}// animate

@Override
public  void createSignalList()
{
	signalList.add(new Signal[]{Signal.DONOTHING,Signal.PUSHBACK ,Signal.PUSHDOWN,Signal.PUSHBACK});

}// createSignalList

@Override
public  void createFeasibleSignal()
{
	insertFeasibleSignal(Signal.PUSHUP,Signal.PUSHUPBYHERO,Signal.KILLDIRECTUPBYHERO,Signal.BREAK);
	
}// createFeasibleSignal
	


public  void actWhenKilledByHero()
{
	// set up
	body.setLinearVelocity(body.getLinearVelocity().x,-20);
	
	// release the first hidden item
	if(!userData.getReference().isEmpty()){
		// Invoking index 0 and then removing it releases one item per kill, in list order; an
		// empty list skips this step.
		userData.getReference().get(0).invoke();
		userData.getReference().remove(0);
	}
	
	SequenceEntityModifier	sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){

		@Override
		public void onModifierStarted(
				IModifier<IEntity> pModifier, IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(
				IModifier<IEntity> pModifier, IEntity pItem) {
			state = State.DIE;
			bridge.notifyCharacter();
			bridge.notifyBrokenBrickPos();
			bridge.notifySound(GameLevel.BREAKSOUND);
		}
		
	}, new MoveYModifier(0.1f,mainFigure.getY(), mainFigure.getY()- ((mainFigure.getHeight()*3)/4)), 
										new MoveYModifier(0.1f,mainFigure.getY()-((mainFigure.getHeight()*3)/4),mainFigure.getY()));
	// The bump rises by three quarters of the height over 0.1 s and returns over 0.1 s, so a
	// height of 32 gives 24 px up and back. The break only happens after the bump finishes.
	mainFigure.registerEntityModifier(sem);

	
}// actWhenKilledByHero




@Override
public void actWhenPushedUpByHero(final byte type)
{
	// If health is already at zero or below, the brick goes straight to DIE with no bump, no sound
	// and no bridge notifications.
	if (health > 0){
	
		// Only type 1 costs health; any other type just bumps the brick. For example, a brick with
		// health 2 takes two type-1 hits and breaks after the second bump.
		if (type == 1)
			health--;
			
		
		SequenceEntityModifier	sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){
	
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
	
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// health is read when the bump ends, so it reflects any change made during the 0.2
				// s animation.
				if (health<=0){
					state = State.DIE;
					bridge.notifyCharacter();
					bridge.notifyBrokenBrickPos();
					bridge.notifySound(GameLevel.BREAKSOUND);
				}
			}
			
		}, new MoveYModifier(0.1f,mainFigure.getY(), mainFigure.getY()- ((mainFigure.getHeight()*3)/4)), 
											new MoveYModifier(0.1f,mainFigure.getY()-((mainFigure.getHeight()*3)/4),mainFigure.getY()));
		mainFigure.registerEntityModifier(sem);
	}
	else
		state = State.DIE;
	
	
}// actWhenPushedUpByHero

@Override
public void actWhenKilledDirectUpByHero() {
	// A hit from below by the hero is passed as type 1, so it always costs one health.
	actWhenPushedUpByHero((byte)1);
}


}

/*
 * A character that stays hidden until invoked and then either keeps its default GROW signals or
 * switches to a CANFIRE set with walking frames, depending on the hero's health. Both constructors
 * pass everything to the parent unchanged. animate installs a polling timer that drives the frames
 * while the state is STANDING or MOVING. moveLeft and moveRight set only the horizontal speed and
 * mirror the sprite. Every hero interaction handler here reports to the bridge through
 * notifyCharacter.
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

public class GrowMushroom extends Character {

	public GrowMushroom(float pX, float pY, GameLevel level,
			Scene theScene, FixedStepPhysicsWorld thePhysicsWorld,
			Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyDef.BodyType bt, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		super(pX, pY, level, theScene, thePhysicsWorld, density, elasticity,
				friction, initialHealth, bt, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
	}

	public GrowMushroom(GameLevel level, Scene theScene,
			FixedStepPhysicsWorld thePhysicsWorld, TMXTiledMap theTMXTiledMap,
			String characterName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt,
			Boolean visible, Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbo, TiledTextureRegion[] region) {
		super(level, theScene, thePhysicsWorld, theTMXTiledMap, characterName,
				propertyValue, density, elasticity, friction, initialHealth, bt,
				visible, categoryBits, maskBits, groupIndex, canHold, canHide,
				velocity, vbo, region);
	}

	
	@Override
	public void animate() {
		// Removes the previous timer before a new one is built, so a repeated animate call does
		// not leave two callbacks driving the same sprite.
		mainFigure.unregisterUpdateHandler(animateTimer);
		animateTimer = new TimerHandler(0.04F, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
				case MOVING:
					// With no frame durations set, the sprite is held on frame 10. Otherwise the
					// loop over frames 0 to 2 is started only when nothing is running, so the 0.04
					// s poll does not restart it on every tick.
					if (moveDuration == null) {
						mainFigure.stopAnimation(10);
					} else if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 0, 2, true);
					}
					break;
				default:
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void invoke() {
		// Health 1 keeps the GROW row from createSignalList and turns action on. Any other health
		// takes the else branch.
		if(gamelevel.mario.health==1){
			mainFigure.setVisible(true);
			setAction(true);
			bridge.notifyBits();
		}
		else{
			// The three 100 ms durations match the three frames 0 to 2 that animate loops over.
			moveDuration = new long[] { 100, 100, 100 };
			mainFigure.setVisible(true);
			setAction(false);
			bridge.notifyBits();
			// The list is cleared first so that the new CANFIRE row is at index 0, which the next
			// line reads into currentSignal.
			signalList.removeAllElements();
			signalList.add(new Signal[]{Signal.CANFIRE,Signal.CANFIRE,Signal.CANFIRE,Signal.CANFIRE});
			currentSignal = signalList.elementAt(0);
		}
	}
	
	
	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.GROW, Signal.GROW, Signal.GROW,
				Signal.GROW });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING, Signal.PUSHBACK,
				Signal.PUSHBACKBYHERO, Signal.PUSHUPBYHERO, Signal.KILLBYHERO,
				Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO,Signal.BREAK);
	}

	@Override
	public void moveRight() {
		mainFigure.setFlippedHorizontal(false);
		// The current vertical velocity is carried over, so moving sideways does not cancel a
		// fall.
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}

	@Override
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}

	@Override
	public void actWhenPushBackByHero() {
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenPushedUpByHero(byte flag) {
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenKilledByHero() {
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// Delegates so that a direct upward kill is handled exactly like an ordinary kill.
		actWhenKilledByHero();
	}
}

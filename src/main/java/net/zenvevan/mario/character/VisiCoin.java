/*
 * A coin character worth 5 points that loops frames 6 to 9 while standing and dies on any hero
 * hit. Both constructors pass everything to Character, then set frame timing and score. animate
 * installs a repeating timer that reads the shared state field on each tick. The hit handlers set
 * state to DIE, call setNoBits, show the score and play the coin sound, and the next timer tick
 * reports the death through bridge. The feasible-signal list decides which handlers are reachable,
 * and the signal list answers every case with DONOTHING.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class VisiCoin extends Character {

	public VisiCoin(float cX, float cY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld physicsWorld, Float density,
			Float elasticity, Float friction, Byte initialHealth,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity,
			VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion... pTiledTextureRegions) {
		super(cX, cY, gl, scene, physicsWorld, density, elasticity,
				friction, initialHealth, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, pVertexBufferObjectManager,
				pTiledTextureRegions);
		// Four 100 ms entries, one for each frame of the 6 to 9 range that animate plays.
		moveDuration = new long[] { 100, 100, 100, 100 };
		score = 5;
	}

	public VisiCoin(GameLevel gl, Scene scene,
			FixedStepPhysicsWorld physicsWorld, TMXTiledMap tmxTiledMap,
			String nameCharacter, String propertyValue, Float density,
			Float elasticity, Float friction, Byte initialHealth,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion[] pTiledTextureRegions) {
		super(gl, scene, physicsWorld, tmxTiledMap, nameCharacter,
				propertyValue, density, elasticity, friction, initialHealth, bodyType,
				visible, categoryBits, maskBits, groupIndex, canHold, canHide, velocity,
				pVertexBufferObjectManager, pTiledTextureRegions);
		moveDuration = new long[] { 100, 100, 100, 100 };
		score = 5;
	}

	@Override
	public void animate() {
		// Drops the earlier timer from every sprite in figure, so repeated animate calls leave a
		// single handler.
		for (AnimatedSprite r : figure)
			r.unregisterUpdateHandler(animateTimer);
		// Fires every 0.004 s and repeats, so a change of state is picked up almost at once.
		animateTimer = new TimerHandler(0.004f, true,
				new ITimerCallback() {
			@Override
			public void onTimePassed(
					TimerHandler curTimerHandler) {
				switch (state) {
				case STANDING:
					// The guard stops each tick from restarting the loop at frame 6.
					if (!mainFigure.isAnimationRunning())
						mainFigure.animate(moveDuration, 6, 9, true);
					break;

				case DIE:
					// Sent on every tick for as long as state stays DIE.
					bridge.notifyCharacter();
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void actWhenPushedUpByHero(byte speed) {
		// Same steps as the other hit handlers; the text shown is the score as a string, "5" here.
		state = State.DIE;
		setNoBits();
		bridge.notifyText(score+"");
		bridge.notifySound(GameLevel.COINSOUND);
	}

	@Override
	public void actWhenDamaged() {
		state = State.DIE;
		setNoBits();
		bridge.notifyText(score+"");
		bridge.notifySound(GameLevel.COINSOUND);
	}

	@Override
	public void actWhenPushBackByHero() {
		state = State.DIE;
		setNoBits();
		bridge.notifyText(score+"");
		bridge.notifySound(GameLevel.COINSOUND);
	}

	@Override
	public void createSignalList() {
		// A single row: the coin answers with DONOTHING in all four slots.
		signalList.add(new Signal[] { Signal.DONOTHING, Signal.DONOTHING,
				Signal.DONOTHING, Signal.DONOTHING });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHUPBYHERO, Signal.PUSHBACKBYHERO,
				Signal.KILLBYHERO, Signal.BREAK,
				Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO);
	}

	@Override
	public void actWhenKilledByHero() {
		state = State.DIE;
		setNoBits();
		bridge.notifyText(score+"");
		bridge.notifySound(GameLevel.COINSOUND);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		actWhenKilledByHero();
	}
	
}

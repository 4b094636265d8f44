package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.command.StateInput;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Object axe: dung o cuoi level, khi bi cham vao mario se mat
 * 
 */
public class Axe extends Character {
	/**
	 * Tao moi
	 * @param pX
	 * @param pY
	 * @param level
	 * @param scene
	 * @param physicsWorld
	 * @param density
	 * @param elasticity
	 * @param friction
	 * @param initialHealth
	 * @param bodyType
	 * @param visible
	 * @param categoryBits
	 * @param maskBits
	 * @param groupIndex
	 * @param canHold
	 * @param canHide
	 * @param velocity
	 * @param vertexBufferObject
	 * @param gameTextureRegion
	 */
	public Axe(float pX, float pY, GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity,
			VertexBufferObjectManager vertexBufferObject,
			TiledTextureRegion[] gameTextureRegion) {
		super(pX, pY, level, scene, physicsWorld, density, elasticity, friction, initialHealth,
				bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vertexBufferObject, gameTextureRegion);
		// jump() applies jumpF as the vertical velocity and stand() applies fallF, so the opposite
		// signs send the axe in opposite vertical directions.
		jumpF = -10.0f;
		fallF = 10.0f;
	}

	/**
	 * Tao lai tu file Map
	 * @param level
	 * @param scene
	 * @param physicsWorld
	 * @param map
	 * @param objectName
	 * @param propertyValue
	 * @param density
	 * @param elasticity
	 * @param friction
	 * @param initialHealth
	 * @param bodyType
	 * @param visible
	 * @param categoryBits
	 * @param maskBits
	 * @param groupIndex
	 * @param canHold
	 * @param canHide
	 * @param velocity
	 * @param vertexBufferObject
	 * @param gameTextureRegion
	 */
	public Axe(GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, TMXTiledMap map, String objectName,
			String propertyValue, Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vertexBufferObject,
			TiledTextureRegion[] gameTextureRegion) {
		super(level, scene, physicsWorld, map, objectName, propertyValue, density, elasticity, friction,
				initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vertexBufferObject, gameTextureRegion);

		// Same motion values as the other constructor, so an axe read from the map moves like one
		// created at runtime.
		jumpF = -10.0f;
		fallF = 10.0f;
	}

	@Override
	/**
	 * tao dong huyen phu
	 */
	public void animate() {
		// Remove the previous timer from every figure before making a new one, so repeated calls
		// do not stack rotation timers.
		for (AnimatedSprite a : figure) {
			a.unregisterUpdateHandler(animateTimer);
		}
		// Spin only: every 0.04 s the sprite turns 20 degrees, so a full turn takes 18 ticks,
		// about 0.72 s.
		animateTimer = new TimerHandler(0.040f, true,
				new ITimerCallback() {
					// Wrapped modulo 360 below, so it stays in 0..340 and never overflows the
					// short.
					short angle = 0;
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mainFigure.setRotation(angle);
						angle+=20;
						angle %= 360;
					}
				});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	/**
	 * tao danh sach signal
	 */
	public void createSignalList() {
		// The same signal in all four slots, so the result is KILL whichever slot is read.
		signalList.add(new Signal[] { Signal.KILL, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	@Override
	/**
	 * cac signal co the nhan
	 */
	public void createFeasibleSignal() {
		// Every handler this class overrides ends the axe the same way, so receiving any of these
		// removes it.
		this.insertFeasibleSignal(Signal.DONOTHING, Signal.PUSHBACKBYHERO,
				Signal.PUSHBACK, Signal.KILLBYHERO, Signal.KILLDIRECT,
				Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTBYFIRE,
				Signal.KILLDIRECTUPBYHERO);
	}

	@Override
	public void actWhenPushedBack() {
		// The flag is cleared before notifying, so the bridge sees the axe as no longer alive when
		// it reacts.
		isAlive = false;
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenDoneNothing() {
		isAlive = false;
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenPushBackByHero() {
		isAlive = false;
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenKilledByHero() {
		isAlive = false;
		bridge.notifyCharacter();
	}

	@Override
	public void jump() {
		// Horizontal speed takes the side of the auto action, so a jump carries the axe the way
		// it is thrown.
		body.setLinearVelocity(autoAction.contains(StateInput.MOVELEFT) ? -velocity : velocity, jumpF);
	}

	@Override
	public void moveRight() {
		mainFigure.setFlippedHorizontal(false);
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}

	@Override
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}

	@Override
	public void stand() {
		// Does not stop vertical motion: horizontal speed becomes 0 and vertical speed is forced
		// to fallF.
		body.setLinearVelocity(0.0f, fallF);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// Handled the same as a normal kill by the hero.
		actWhenKilledByHero();
	}
}

/*
 * An enemy that walks, jumps and throws axes toward the hero. Its body velocity is set by the move
 * methods, while a fast repeating timer keeps the sprite animation in step with the shared state
 * field. Every third call to fire() asks the bridge to spawn an AXE. On damage it turns upside
 * down and plays a rise-then-drop tween, and only when that ends is it marked dead and the bridge
 * notified. A kill by the hero first shows the score.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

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
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Object AxeTurtle: con rua cay rang, co the bi don, tra ve diem, di chuyen va ban bua ve phia mario
 * 
 */
public class AxeTurtle extends Character {
	/**
	 * Counts fire() calls since the last throw. Starting at 0, calls one and two raise it to 1 and
	 * 2, and call three sees 2, throws and resets it, so an axe goes out on every third call.
	 */
	int count = 0;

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
	public AxeTurtle(float pX, float pY, GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vertexBufferObject,
			TiledTextureRegion... gameTextureRegion) {
		super(pX, pY, level, scene, physicsWorld, density, elasticity, friction, initialHealth,
				bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vertexBufferObject,
				gameTextureRegion);
		// Seven 100 ms entries, one for each frame 0 to 6 that animate() plays, so the array
		// length must match that frame range.
		moveDuration = new long[] { 100, 100, 100, 100, 100, 100, 100 };
		fallF = 10.0f;
		jumpF = -10.0f;
		// Shown as floating text by actWhenKilledByHero.
		score = 5;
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
	public AxeTurtle(GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, TMXTiledMap map, String objectName,
			String propertyValue, Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vertexBufferObject, TiledTextureRegion[]gameTextureRegion) {
		super(level, scene, physicsWorld, map, objectName, propertyValue, density, elasticity, friction,
				initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex, canHold,
				canHide, velocity, vertexBufferObject, gameTextureRegion);
		// Mirrors the other constructor, so both ways of creating the turtle must be kept in step.
		moveDuration = new long[] { 100, 100, 100, 100, 100, 100, 100 };
		fallF = 10.0f;
		jumpF = -10.0f;
		score = 5;
	}

	@Override
	/**
	 * tao dong huyen phu
	 */
	public void animate() {
		// Drops the previous timer from every figure before building a new one, so repeated
		// animate() calls do not stack timers.
		for (AnimatedSprite a : figure) {
			a.unregisterUpdateHandler(animateTimer);
		}
		// Runs every 0.004 s. Each case only starts or stops the animation when its running flag
		// disagrees, so most ticks change nothing.
		animateTimer = new TimerHandler(0.004f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
					if (mainFigure.isAnimationRunning())
						mainFigure.stopAnimation(0);
					break;
				case MOVING:
					if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 0, 6, true);
					}
					break;
				// Jumping reuses the same looping walk cycle as moving.
				case JUMPING:
					if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 0, 6, true);
					}
					break;
				case DIE:
					if (mainFigure.isAnimationRunning())
						mainFigure.stopAnimation(0);
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	/**
	 * tao danh sach signal
	 */
	public void createSignalList() {

		signalList.add(new Signal[] { Signal.KILL, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	@Override
	/**
	 * cac signal co the nhan
	 */
	public void createFeasibleSignal() {
		this.insertFeasibleSignal(Signal.DONOTHING, Signal.KILL,
				Signal.KILLDIRECT, Signal.KILLBYHERO, Signal.KILLDIRECTBYHERO,
				Signal.KILLDIRECTUPBYHERO, Signal.PUSHBACK,
				Signal.PUSHBACKBYHERO, Signal.KILLDIRECTBYFIRE);
	}

	@Override
	public void jump() {
		// Keeps the current horizontal speed, so a jump carries on in the walking direction.
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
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
		// Clears only horizontal motion and leaves the vertical speed as it is, so a fall in
		// progress continues.
		body.setLinearVelocity(0.0f, body.getLinearVelocity().y);
	}

	@Override
	public void actWhenDamaged() {
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
		// With y = 100 and height 32, the first tween runs 100 to 68 over 0.5 s. The second starts
		// at 76 and runs to 100 + CAMERA_HEIGHT over 0.4 s. Death is signalled only after both
		// finish.
		SequenceEntityModifier s = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isAlive = false;
						bridge.notifyCharacter();
					}
				}, new MoveYModifier(0.5f, mainFigure.getY(), mainFigure
						.getY()
						- mainFigure.getHeight()), new MoveYModifier(0.4f,
						mainFigure.getY() - (3.0f/4) * mainFigure.getHeight(),
						mainFigure.getY() + MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(s);
	}

	@Override
	public void actWhenKilledByHero() {
		// The score text is sent before the death tween starts.
		bridge.notifyText(Integer.toString(score));
		actWhenDamaged();
	}

	@Override
	public void fire() {
		if (count >= 2) {
			// moveLeft flips the sprite horizontally, so a flipped sprite sends direction 0 and an
			// unflipped one sends 1. The axe starts at the sprite's x and vertical middle, e.g. y
			// 200 and height 40 give 220.
			if (mainFigure.isFlippedHorizontal()) {
				bridge.notifyNew(CharacterInfor.AXE,
						(int) mainFigure.getX(),
						(int) (mainFigure.getY() + mainFigure.getHeight() / 2.0f),
						0);
			} else {
				bridge.notifyNew(CharacterInfor.AXE,
						(int) mainFigure.getX(),
						(int) (mainFigure.getY() + mainFigure.getHeight() / 2.0f),
						1);
			}
			bridge.notifySound(GameLevel.HAMMERSOUND);
			count = 0;
		} else {
			count++;
		}
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// An upward kill by the hero counts as a normal hero kill, score included.
		actWhenKilledByHero();
	}
}

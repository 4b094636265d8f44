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
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Swimming enemy worth 5 points, moved like CuttleFish by setting its vertical velocity directly.
 * It hurts the hero from every side, so it cannot be stomped; fire or a direct kill ends it.
 */
public class Fish extends Character {

	public Fish(float pX, float pY,GameLevel gl, Scene s, FixedStepPhysicsWorld fs, Float density, Float elasticity,
			Float friction, Byte groupIndex, BodyType bodyType, Boolean isUnlimitedPerSaFrictionCoefficient,
			Short categoryBits, Short maskBits, Short groupIndex_, Boolean canDie, Boolean canBeMoved, Float velocity,
			VertexBufferObjectManager pVBO, TiledTextureRegion... pTiledTextureRegion) {
		super(pX, pY, gl,s, fs, density, elasticity, friction, groupIndex, bodyType, isUnlimitedPerSaFrictionCoefficient, categoryBits, maskBits,
				groupIndex_, canDie, canBeMoved, velocity, pVBO,  pTiledTextureRegion);
		// Four durations for the frame 0..3 loop in animate(), the same frames of the fish art
		// that JumpingFish plays.
		moveDuration = new long[] { 100, 100, 100, 100 };
		jumpF =  - 8;
		fallF = 8;
		score = 5;
	}

	public Fish(GameLevel gl,Scene s, FixedStepPhysicsWorld fs, TMXTiledMap tmxTiledMap,
			String tApproach, String type, Float density, Float elasticity, Float friction, Byte groupIndex, BodyType bodyType,
			Boolean isUnlimitedPerSaFrictionCoefficient, Short categoryBits,
			Short maskBits, Short groupIndex_, Boolean canDie, Boolean canBeMoved, Float velocity,
			VertexBufferObjectManager pVBO,
			TiledTextureRegion[] pTiledTextureRegion) {
		
		super(gl,s, fs, tmxTiledMap, tApproach, type, density, elasticity,
				friction, groupIndex, bodyType, isUnlimitedPerSaFrictionCoefficient,
				categoryBits, maskBits, groupIndex_, canDie, canBeMoved, velocity, pVBO,
				pTiledTextureRegion);
		moveDuration = new long[] { 100, 100, 100, 100 };
		jumpF =  - 8;
		fallF = 8;
		score = 5;
	}

	@Override
	public void animate() {
		mainFigure.unregisterUpdateHandler(animateTimer);
		animateTimer = new TimerHandler(.04f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler arg0) {
						switch (state) {
						case MOVING:
							if (!mainFigure.isAnimationRunning()) {
								mainFigure.animate(moveDuration, 0, 3, true);
							}
							break;
						case STANDING:
							mainFigure.stopAnimation(0);
							break;

						default:
							break;
						}

					}
				});

		mainFigure.registerUpdateHandler(animateTimer);
		
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.KILL, Signal.KILL,
				Signal.KILL, Signal.KILL });
		
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHBACKBYHERO, Signal.DONOTHING,
				Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO,
				Signal.PUSHBACK, Signal.KILL, Signal.KILLDIRECTBYFIRE);
		
	}

	@Override
	public void moveDown() {
		body.setLinearVelocity(body.getLinearVelocity().x, fallF);
		
	}

	@Override
	public void moveUp() {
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
	public void actWhenKilledByHero() {
		bridge.notifyText(score + "");
		actWhenDamaged();
	}

	@Override
	public void actWhenDamaged() {
		// Same death as CuttleFish: flip, rise by its height, then fall off the bottom of the
		// screen, and be removed only when the fall ends.
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
		
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> arg0,
							IEntity arg1) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> arg0,
							IEntity arg1) {
						isAlive = false;
						bridge.notifyCharacter();
					}
				},
				new MoveYModifier(
						0.5f,
						mainFigure.getY(),
						mainFigure.getY()
								- mainFigure
										.getHeight()),
				new MoveYModifier(
						.4f,
						mainFigure.getY()
								- 3
								* mainFigure
										.getHeight()
								/ 4.0f,
						mainFigure.getY()
								+ MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(sem);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		actWhenKilledByHero();
		
	}

}

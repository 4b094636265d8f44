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
 * Object BabySnail: con rua nho, khi khong lam gi se tao ra SNAIL, tra ve diem khi bi giet
 * 
 */
public class BabySnail extends Character {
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
	public BabySnail(float pX, float pY, GameLevel level, Scene scene,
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
		// Two durations for frames 0..1 used in animate(); the counts must match.
		moveDuration = new long[] { 100, 100 };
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
	public BabySnail(GameLevel level, Scene scene,
			FixedStepPhysicsWorld physicsWorld, TMXTiledMap map, String objectName,
			String propertyValue, Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vertexBufferObject, TiledTextureRegion[] gameTextureRegion) {
		super(level, scene, physicsWorld, map, objectName, propertyValue, density, elasticity, friction,
				initialHealth, bodyType, visible, categoryBits, maskBits, groupIndex, canHold,
				canHide, velocity, vertexBufferObject, gameTextureRegion);
		moveDuration = new long[] { 100, 100 };
		score = 5;
	}

	@Override
	/**
	 * tao dong huyen phu
	 */
	public void animate() {
		// Removes the old timer only from mainFigure.
		mainFigure.unregisterUpdateHandler(animateTimer);
		// Only STANDING starts the two-frame loop. Other states leave the current animation
		// unchanged.
		animateTimer = new TimerHandler(0.040f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
					if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 0, 1, true);
					}
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void actWhenDoneNothing() {
		// Replaced in place: a SNAIL is spawned at this position with direction 0, then this
		// object is reported as gone.
		isAlive = false;
		bridge.notifyNew(CharacterInfor.SNAIL,
				(int) mainFigure.getX(), (int) mainFigure.getY(), 0);
		bridge.notifyCharacter();
	}

	@Override
	/**
	 * tao danh sach signal
	 */
	public void createSignalList() {

		// Two identical rows, so signalList ends with two entries that both give KILL in every
		// slot.
		signalList.add(new Signal[] { Signal.KILL, Signal.KILL, Signal.KILL,
				Signal.KILL });

		signalList.add(new Signal[] { Signal.KILL, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	@Override
	/**
	 * cac signal co the nhan
	 */
	public void createFeasibleSignal() {
		// Unlike AxeTurtle, KILLBYHERO and PUSHBACKBYHERO are not listed here.
		this.insertFeasibleSignal(Signal.DONOTHING, Signal.KILL,
				Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO,
				Signal.KILLDIRECTUPBYHERO, Signal.PUSHBACK,
				Signal.KILLDIRECTBYFIRE);
	}

	@Override
	public void actWhenDamaged() {
		// Same death sequence as AxeTurtle: rise by its height, then fall CAMERA_HEIGHT below the
		// start, and be removed only when the fall ends.
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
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
						mainFigure.getY() - (3.0f/4) * mainFigure.getHeight(), mainFigure
								.getY() + MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(s);
	}

	@Override
	public void actWhenKilledByHero() {
		// Score text is shown before the death sequence starts.
		bridge.notifyText(Integer.toString(score));
		actWhenDamaged();
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// Handled the same as a normal kill by the hero, so score is shown and the death sequence
		// runs.
		actWhenKilledByHero();
	}
}

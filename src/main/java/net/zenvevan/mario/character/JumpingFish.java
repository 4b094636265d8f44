package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.MarioActivity;
import net.zenvevan.mario.command.StateInput;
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
 * Enemy that loops frames 0 to 3 while standing or jumping, turns around when damaged instead of
 * dying, and when killed by the hero flips upside down and drops off screen before it is removed.
 */
public class JumpingFish extends Character {
	byte count = 0;

	/**
	 * Constructor tham số - Khởi tạo
	 * 
	 * @param pX
	 *            Tọa độ x
	 * @param pY
	 *            Tọa độ y
	 * @param pGameLevel
	 *            Class quản lý level
	 * @param pScene
	 *            Scene hiện tại
	 * @param pPhysicsWorld
	 *            Thế giới vật lý
	 * @param pDensity
	 *            Mật độ
	 * @param pElasticity
	 *            Đàn hồi
	 * @param pFriction
	 *            Ma sát
	 * @param pHealth
	 *            Máu
	 * @param pBodyType
	 *            Loại Body
	 * @param pVisible
	 *            Tính chất nhìn thấy của đối tượng
	 * @param pCategoryBits
	 *            Loại đối tượng
	 * @param pMaskBits
	 *            Mặt nạ đối tượng
	 * @param pGroupIndex
	 *            Nhóm đối tượng
	 * @param pCanHold
	 *            Có thể cầm
	 * @param pCanHide
	 *            Có thể ẩn
	 */
	public JumpingFish(final float pX, final float pY,
			final GameLevel pGameLevel, final Scene pScene,
			final FixedStepPhysicsWorld pPhysicsWorld, Float pDensity,
			Float pElasticity, Float pFriction, Byte pHealth,
			BodyType pBodyType, Boolean pVisible, Short pCategoryBits,
			Short pMaskBits, Short pGroupIndex, Boolean pCanHold,
			Boolean pCanHide, Float pVelocity,
			VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(pX, pY, pGameLevel, pScene, pPhysicsWorld, pDensity, pElasticity,
				pFriction, pHealth, pBodyType, pVisible, pCategoryBits,
				pMaskBits, pGroupIndex, pCanHold, pCanHide, pVelocity,
				pVertexBufferObjectManager, pTiledTextureRegion);
		// One 100 ms duration per frame. animate() plays frames 0 to 3, so this array must keep
		// exactly four entries.
		moveDuration = new long[] { 100, 100, 100, 100 };
		// jump() writes this straight into the vertical velocity, so a negative value moves upward
		// in this y-down scene.
		jumpF = -20;
		fallF = 20;
		score = 5;
	}

	/**
	 * Constructor tham số - Khởi tạo
	 * 
	 * @param pGameLevel
	 *            Class quản lý level
	 * @param pScene
	 *            Scene hiện tại
	 * @param pPhysicsWorld
	 *            Thế giới vật lý
	 * @param pStaticTileMap
	 *            Đối tượng sử dụng Map
	 * @param pId
	 *            ID của đối tượng
	 * @param pType
	 *            Loại đối tượng
	 * @param pDensity
	 *            Mật độ
	 * @param pElasticity
	 *            Đàn hồi
	 * @param pFriction
	 *            Ma sát
	 * @param pHealth
	 *            Máu
	 * @param pBodyType
	 *            Loại Body
	 * @param pVisible
	 *            Tính chất nhìn thấy của đối tượng
	 * @param pCategoryBits
	 *            Loại đối tượng
	 * @param pMaskBits
	 *            Mặt nạ đối tượng
	 * @param pGroupIndex
	 *            Nhóm đối tượng
	 * @param pCanHold
	 *            Có thể cầm
	 * @param pCanHide
	 *            Có thể ẩn
	 */
	public JumpingFish(GameLevel pGameLevel, Scene pScene,
			FixedStepPhysicsWorld pPhysicsWorld, TMXTiledMap pStaticTileMap,
			String pId, String pType, Float pDensity, Float pElasticity,
			Float pFriction, Byte pHealth, BodyType pBodyType,
			Boolean pVisible, Short pCategoryBits, Short pMaskBits,
			Short pGroupIndex, Boolean pCanHold, Boolean pCanHide,
			Float pVelocity, VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(pGameLevel, pScene, pPhysicsWorld, pStaticTileMap, pId, pType,
				pDensity, pElasticity, pFriction, pHealth, pBodyType, pVisible,
				pCategoryBits, pMaskBits, pGroupIndex, pCanHold, pCanHide,
				pVelocity, pVertexBufferObjectManager, pTiledTextureRegion);
		moveDuration = new long[] { 100, 100, 100, 100 };
		jumpF = -20;
		fallF = 20;
		score = 5;
	}

	/**
	 * Hàm xử lý hoạt ảnh cho nhân vật
	 */
	public void animate() {
		// Drop the previous timer first so that repeated animate() calls never leave two timers
		// polling the same sprite.
		mainFigure.unregisterUpdateHandler(animateTimer);
		// The state is polled every 0.04 s. The loop is started only when no animation is running,
		// so a running loop is not reset to frame 0 on every tick.
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
				case JUMPING:
					if (!mainFigure.isAnimationRunning()) {
						mainFigure
								.animate(moveDuration, 0, 3, true);
					}
					break;
				case DIE:
					// Reapplied on every tick, so a dead fish stays frozen on frame 0.
					mainFigure.stopAnimation(0);
					break;
				default:
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	/**
	 * Định nghĩa các bảng tín hiệu đối tượng có thể nhận.
	 */
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.PUSHUP, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	/**
	 * Tạo danh sách các tín hiệu khả thi đối tượng gửi tới.
	 */
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHBACKBYHERO, Signal.DONOTHING,
				Signal.KILLBYHERO, Signal.KILLDIRECTBYHERO,
				Signal.KILLDIRECTUPBYHERO, Signal.KILLDIRECT,
				Signal.PUSHBACK, Signal.KILL, Signal.KILLDIRECTBYFIRE);
	}

	/**
	 * Nhân vật di chuyển sang trái
	 */
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(false);
		// The current vertical velocity is kept so that walking does not cancel a jump or a fall.
		// For this sprite, left means not flipped.
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}

	/**
	 * Nhân vật di chuyển sang phải
	 */
	public void moveRight() {
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}

	/**
	 * Nhảy
	 */
	public void jump() {
		// Only the vertical velocity is replaced. Repeated calls reset it to jumpF rather than
		// adding to it.
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
	}

	@Override
	public void actWhenKilledByHero() {
		// DIE is set first so the animate timer freezes the frame on its next tick.
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
		bridge.notifyText(score + "");
		// Positions are captured now. For y = 100 and height 32, it rises to 68 over 0.5 s, then
		// restarts at 76 and falls to 100 + CAMERA_HEIGHT over 0.4 s.
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					/*
					 * (non-Javadoc)
					 * 
					 * @see org.andengine.util.modifier.IModifier.
					 * IModifierListener#onModifierFinished(org.andengine.util
					 * .modifier.IModifier, java.lang.Object)
					 */
					@Override
					public void onModifierFinished(
							IModifier<IEntity> arg0, IEntity arg1) {
						// Runs only after both moves finish, so the body is still counted as alive
						// during the fall.
						isAlive = false;
						bridge.notifyCharacter();
					}

					/*
					 * (non-Javadoc)
					 * 
					 * @see org.andengine.util.modifier.IModifier.
					 * IModifierListener#onModifierStarted(org.andengine.util.
					 * modifier.IModifier, java.lang.Object)
					 */
					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {
					}
				}, new MoveYModifier(0.5f, mainFigure.getY(),
						mainFigure.getY() - mainFigure.getHeight()),
				new MoveYModifier(0.4f, mainFigure.getY() - mainFigure.getHeight() * 3 / 4,
						mainFigure.getY() + MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(sem);
	}

	@Override
	public void actWhenDamaged() {
		state = State.STANDING;
		// Health is set back to 1 on every hit, so damage never wears it down.
		health = 1;
		// A byte index means autoAction can hold at most 128 entries.
		byte index = 0;
		// Đảo chiều các hành động di chuyển tự động
		for (StateInput input : autoAction) {
			if (input.equals(StateInput.MOVELEFT)) {
				// Replacing an entry keeps the list size. Each move is swapped once and all other
				// inputs are left as they are.
				autoAction.set(index,
						StateInput.MOVERIGHT);
			} else if (input.equals(StateInput.MOVERIGHT)) {
				autoAction.set(index,
						StateInput.MOVELEFT);
			}
			index++;
		}
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		actWhenKilledByHero();
	}

}

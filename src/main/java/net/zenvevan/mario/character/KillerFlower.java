package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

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

/**
 * Enemy that loops two frames, hops only on every eleventh jump() call, and is removed as soon as
 * it is hit, with no death animation.
 */
public class KillerFlower extends Character {
	short count = 0;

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
	public KillerFlower(final float pX, final float pY,
			final GameLevel pGameLevel, final Scene pScene,
			final FixedStepPhysicsWorld pPhysicsWorld, Float pDensity,
			Float pElasticity, Float pFriction, Byte pHealth,
			BodyType pBodyType, Boolean pVisible, Short pCategoryBits,
			Short pMaskBits, Short pGroupIndex, Boolean pCanHold,
			Boolean pCanHide, Float pVelocity,
			VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion... pTiledTextureRegion) {
		super(pX, pY, pGameLevel, pScene, pPhysicsWorld, pDensity, pElasticity,
				pFriction, pHealth, pBodyType, pVisible, pCategoryBits,
				pMaskBits, pGroupIndex, pCanHold, pCanHide, pVelocity,
				pVertexBufferObjectManager, pTiledTextureRegion);
		// Two durations, matching frames 0 and 1 in animate().
		moveDuration = new long[] { 100, 100 };
		// A lower hop than the other jumpers. Negative means upward.
		jumpF = -10;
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
	public KillerFlower(GameLevel pGameLevel, Scene pScene,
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
		moveDuration = new long[] { 100, 100 };
		jumpF = -10;
		score = 5;
	}

	/**
	 * Hàm xử lý hoạt ảnh cho nhân vật
	 */
	public void animate() {
		// The old timer is removed from every figure, but the new one is registered only on
		// mainFigure.
		for (AnimatedSprite sprite : figure) {
			sprite.unregisterUpdateHandler(animateTimer);
		}
		// The state is polled every 0.004 s. The two-frame loop starts only when it has stopped,
		// so a running loop is not restarted.
		animateTimer = new TimerHandler(0.004f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
				case JUMPING:
					if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 0, 1, true);
					}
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
		signalList.add(new Signal[] { Signal.KILL, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	/**
	 * Tạo danh sách các tín hiệu khả thi đối tượng gửi tới.
	 */
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO,
				Signal.DONOTHING, Signal.KILLDIRECTBYFIRE,
				Signal.KILLDIRECTUPBYHERO);
	}

	/**
	 * Nhảy, chỉ sau mỗi 10 lần gọi
	 */
	public void jump() {
		// Starting at 0, ten calls raise count to 10 and the eleventh call jumps and resets it.
		// After that, one call in eleven jumps, and count never passes 10.
		if (count >= 10) {
			body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
			count = 0;
		} else
			count++;
	}

	@Override
	public void actWhenKilledByHero() {
		// The score text is shown only on a kill by the hero. Plain damage goes straight to
		// removal.
		bridge.notifyText(score + "");
		actWhenDamaged();
	}

	@Override
	public void actWhenDamaged() {
		// Removal happens immediately, with no fall or flip like the fish.
		setNoBits();
		isAlive = false;
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		actWhenKilledByHero();
	}

}

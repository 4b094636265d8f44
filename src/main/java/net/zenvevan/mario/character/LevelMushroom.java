package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Pickup that stays hidden until invoke() and is consumed on any contact with the hero. Plain
 * damage removes it without the "+1" text or the sound.
 */
public class LevelMushroom extends Character {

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
	public LevelMushroom(final float pX, final float pY,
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
	public LevelMushroom(GameLevel pGameLevel, Scene pScene,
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
	}

	/**
	 * Hàm xử lý hoạt ảnh cho nhân vật
	 */
	public void animate() {
		mainFigure.unregisterUpdateHandler(animateTimer);
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
				case MOVING:
					// Tile 11 is held while standing or moving and reapplied on every tick, so the
					// texture region must contain at least twelve tiles.
					mainFigure.stopAnimation(11);
					break;
				default:
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	/**
	 * Hiện đối tượng và kích hoạt hành động.
	 */
	public void invoke() {
		// The sprite is shown and its action enabled before notifyBits(), so the bridge sees it
		// already active.
		mainFigure.setVisible(true);
		setAction(true);
		bridge.notifyBits();
	}

	@Override
	public void actWhenPushedUpByHero(byte type) {
		// Being pushed up by the hero counts as a pickup, not as a hit.
		actWhenPushBackByHero();
	}

	@Override
	public void actWhenDamaged() {
		// Removal without the "+1" text or the sound that a pickup triggers.
		setAlive(false);
		setNoBits();
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenPushBackByHero() {
		// alive is cleared before any notification, so listeners see it as gone. The text, sound
		// and removal notices follow in that order.
		setAlive(false);
		setNoBits();
		bridge.notifyUp();
		bridge.notifyText("+1");
		bridge.notifySound(GameLevel.UPSOUND);
		bridge.notifyCharacter();
	}

	@Override
	public void actWhenKilledByHero() {
		actWhenPushBackByHero();
	}

	/**
	 * Định nghĩa các bảng tín hiệu đối tượng có thể nhận.
	 */
	public void createSignalList() {
		// All four entries are LEVELUP.
		signalList.add(new Signal[] {Signal.LEVELUP,Signal.LEVELUP, Signal.LEVELUP,
				Signal.LEVELUP });
	}

	/**
	 * Tạo danh sách các tín hiệu khả thi đối tượng gửi tới.
	 */
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING, Signal.PUSHBACK,
				Signal.PUSHBACKBYHERO, Signal.BREAK,
				Signal.PUSHUPBYHERO, Signal.KILLDIRECTUPBYHERO,
				Signal.KILLDIRECTBYHERO, Signal.KILLBYHERO,
				Signal.KILL, Signal.KILLDIRECT);
	}

	/**
	 * Nhân vật di chuyển sang phải
	 */
	public void moveRight() {
		// For this sprite, right means not flipped, the opposite of JumpingFish.
		mainFigure.setFlippedHorizontal(false);
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}

	/**
	 * Nhân vật di chuyển sang trái
	 */
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}

	/**
	 * Đối tượng gửi tín hiệu KILLDIRECTUPBYHERO tới, hồi đáp.
	 */
	public void actWhenKilledDirectUpByHero() {
		actWhenKilledByHero();
	}
}

/*
 * Runs one playable level. onLoadResources loads the screen-layout map, the level's TMX map (named
 * from level, gate, bonus, trans and ends), and every texture, sound and font the map's objects
 * call for. onLoadScene then builds the physics world, the background, the characters, the
 * invisible collision zones and the HUD with its touch pads and buttons. Game objects report
 * events back through update, which only records them in queues, flags or sounds. A per-frame
 * handler later applies those queued changes to bodies, filters and the scene, outside the physics
 * contact callbacks. Level exits, deaths and the game's end all lead to changeScene or a return to
 * the menu, both of which unload this level's resources first.
 */
package net.zenvevan.mario;

import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import net.zenvevan.mario.character.Castle;
import net.zenvevan.mario.character.CharacterFactory;
import net.zenvevan.mario.character.CharacterInfor;
import net.zenvevan.mario.character.Mario;
import net.zenvevan.mario.character.State;
import net.zenvevan.mario.character.TransInfor;
import net.zenvevan.mario.character.UserData;
import net.zenvevan.mario.command.Fire;
import net.zenvevan.mario.command.Jump;
import net.zenvevan.mario.command.MoveDown;
import net.zenvevan.mario.command.MoveLeft;
import net.zenvevan.mario.command.MoveRight;
import net.zenvevan.mario.command.MoveUp;
import net.zenvevan.mario.command.Stand;
import net.zenvevan.mario.command.StateInput;
import net.zenvevan.mario.command.Stop;
import net.zenvevan.mario.signal.Signal;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Serves as the Observer that game objects notify, and as the Screen whose onLoadResources,
 * onLoadScene and onUnloadResources the activity drives. onLoadResources must run before
 * onLoadScene. It stores the activity and loads levelMap, screenMap, the font and every region the
 * scene reads. Building the scene first would meet null maps and regions.
 */
public class GameLevel implements Observer, Screen, IScenePattern {
	// ------------------------------------------------------------------------------------------
	// General
	private int marioPosX = -1;
	private int marioPosY = -1;
	private MarioActivity baseGameActivity;
	/**
	 * Taken from the caller and set to 0 when Mario dies. changeScene passes mario.getFigurePos()
	 * to the next level rather than this field.
	 */
	private int marioFigure = 0;
	/**
	 * Level, gate, bonus, trans and ends together name the level map file. For example, level 1,
	 * gate 2 and three zeros load 1-2-0-0-0.tmx.
	 */
	private int currentLevel = 1;
	private int currentGate = 1;
	private int currentBonus = 0;
	/**
	 * A nonzero value marks a transition level. There Mario acts on his own through the 0.2 s
	 * timer, and the jump and fire buttons ignore taps.
	 */
	private int currentTrans = 0;
	private int currentEnds = 0;
	/**
	 * Property name and value that mark the spawn object getMarioPosition searches for, such as
	 * "des" with value "1".
	 */
	private String currentDes = null;
	private String currentDesValue = null;
	/**
	 * Raised by returnToMenu. The frame handler reacts on every frame while it stays true by
	 * tearing the level down and switching to Menu.
	 */
	private boolean toMenu = false;
	/**
	 * Raised by update on NOTIFYENDLEVEL and NOTIFYENDGAME. The frame handler shows the matching
	 * text once and schedules the next step.
	 */
	private boolean endLevel = false;
	private boolean endGame = false;
	/**
	 * Queues that update fills and the frame handler drains. Game objects notify from inside
	 * contact callbacks. Creating, destroying or retyping Box2D bodies is not allowed while the
	 * world is locked, so the changes wait for the next frame. Each entry here is an Object[] of
	 * {CharacterInfor, x, y, direction}.
	 */
	private Vector<Object> newList = null;
	private Vector<net.zenvevan.mario.character.Character> bitsList = null;
	private Vector<net.zenvevan.mario.character.Character> noBitsList = null;
	private Vector<net.zenvevan.mario.character.Character> generateList = null;
	/**
	 * Bodies waiting to be destroyed outside the physics step.
	 */
	private Vector<Body> staticBodyList = null;
	private Vector<net.zenvevan.mario.character.Character> transtoDynamicList = null;
	private Vector<net.zenvevan.mario.character.Character> currentCharacterList = null;
	/**
	 * Each entry holds the x and y where a brick broke. The frame handler spawns four flying
	 * pieces there.
	 */
	private Vector<float[]> brokenBrickPosList = null;
	/**
	 * Each entry is {Float x, Float y, String text}, shown as a label that floats up and vanishes.
	 */
	private Vector<Object[]> textPosList = null;
	/**
	 * Set on NOTIFYTRANS. While it is non-null, the frame handler calls changeScene with its
	 * target level, gate, bonus, trans, ends and spawn marker.
	 */
	private TransInfor transInfor = null;
	/**
	 * Chosen by initBackGround from the map's sky, black or beach object. generateCharacters hands
	 * it to Mario, so the background must be set up first.
	 */
	private byte mapType = SKY;
	/**
	 * Seconds on the clock at level start. onLoadResources copies it into time, and the one-second
	 * timer counts down from there.
	 */
	private static final int TIME = 300;
	private int time;
	private int life;
	private int score;
	private Text scoreText;
	private Text lifeText;
	private Text timeText;
	private Text endLevelText;
	private Text endGameText;
	private TMXTiledMap screenMap;
	/**
	 * Held direction for the first pad (…1) and the second pad (…2). The touch listener keeps at
	 * most one flag true per pad, and the 0.1 s timer turns each held flag into a command.
	 */
	boolean up1 = false;
	boolean left1 = false;
	boolean right1 = false;
	boolean down1 = false;
	boolean up2 = false;
	boolean left2 = false;
	boolean right2 = false;
	boolean down2 = false;
	/**
	 * Codes carried in element 0 of the Object[] that update receives. Element 1 holds the
	 * payload, and each case casts it to its own type.
	 */
	public static final byte NOTIFYGROW      = 0;
	public static final byte NOTIFYDIE       = 1;
	public static final byte NOTIFYBITS      = 2;
	public static final byte NOTIFYDIEBEFORE = 3;
	public static final byte NOTIFYACTION    = 4;
	public static final byte NOTIFYSTATICBODY= 5;
	public static final byte NOTIFYTODYNAMICBODY= 6;
	public static final byte NOTIFYTRANS= 7;
	public static final byte NOTIFYNEW= 8;
	public static final byte NOTIFYENDLEVEL= 9;
	public static final byte NOTIFYENDGAME= 10;
	public static final byte NOTIFYNOBITS= 11;
	public static final byte NOTIFYBROKENBRICK= 12;
	public static final byte NOTIFYSTEXT= 13;
	public static final byte NOTIFYSOUND= 14;
	public static final byte NOTIFYUP= 15;
	/**
	 * Values stored in mapType. These three are static but not final, unlike the codes around
	 * them.
	 */
	public static byte SKY = 0;
	public static byte BLACK = 1;
	public static byte BEACH = 2;
	/**
	 * Payload codes for NOTIFYSOUND. update maps each one to a Sound field and ignores any other
	 * value.
	 */
	public static final byte JUMPSOUND = 0;
	public static final byte KICKSOUND = 1;
	public static final byte FIRESOUND = 2;
	public static final byte BREAKSOUND = 3;
	public static final byte COINSOUND = 4;
	public static final byte HAMMERSOUND = 5;
	public static final byte BOSSFIRESOUND = 6;
	public static final byte UPSOUND = 7;
	/**
	 * Command objects that observe creates with mario as their observer. They stay null until
	 * onLoadScene calls observe, which is why the button and timer code tests each one for null.
	 */
	private Jump jump;
	private Fire fire;
	private Stop stop;
	private Stand stand;
	private MoveDown moveDown;
	private MoveLeft moveLeft;
	private MoveRight moveRight;
	private MoveUp moveUp;
	// ------------------------------------------------------------------------------------------
	// Music
	private Music theme;
	/**
	 * Short effects played from update on NOTIFYSOUND. They all load in one try block, so an
	 * IOException leaves the failing sound and every sound after it null.
	 */
	private Sound jumpSound;
	private Sound kickSound;
	private Sound fireSound;
	private Sound breakSound;
	private Sound coinSound;
	private Sound hammerSound;
	private Sound bossFireSound;
	private Sound upSound;

	// ------------------------------------------------------------------------------------------
	// Screen
	private TMXTiledMap levelMap;
	/**
	 * Steps at 60 fixed steps per second with three times earth gravity, unless a beach map lowers
	 * it.
	 */
	private FixedStepPhysicsWorld mPhysicsWorld;
	/**
	 * Assigned by generateCharacters when the factory returns a Mario. The camera, commands,
	 * contact zones and timers all read it.
	 */
	public Mario mario;
	private Font font;
	private TMXLayer tmxLayer;

	// ------------------------------------------------------------------------------------------
	// On-screen controls
	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private TiledTextureRegion jumpButtonRegion;
	private TiledTextureRegion fireButtonRegion;
	/**
	 * Base sprites for the first and second move pad found in the screen map. Whether Control1 is
	 * null decides which pad a move object becomes.
	 */
	Sprite Control1 = null;
	Sprite Control2 = null;
	/**
	 * Direction hit boxes that are never attached or drawn. The touch listener only calls contains
	 * on them with the touch's HUD coordinates.
	 */
	private Rectangle upControl1;
	private Rectangle leftControl1;
	private Rectangle rightControl1;
	private Rectangle downControl1;
	private Rectangle upControl2;
	private Rectangle leftControl2;
	private Rectangle rightControl2;
	private Rectangle downControl2;
	/**
	 * Tap buttons built from three-frame strips, registered as HUD touch areas.
	 */
	private ButtonSprite jumpButton;
	private ButtonSprite fireButton;

	// ------------------------------------------------------------------------------------------
	//resource
	private BitmapTextureAtlas staticMarioAtlas;
	private ITextureRegion staticMarioRegion;
	private BitmapTextureAtlas princessAtlas;
	private TiledTextureRegion princessRegion;
	/**
	 * Eight colour variants. Indices 0 to 3 use 12 frames of 39 px and 4 to 7 use 11 frames of 24
	 * px. They are handed to MARIO after the small, big and fire regions.
	 */
	private TiledTextureRegion[] colorMarioRegion;
	private BitmapTextureAtlas colorMarioAtlas0;
	private BitmapTextureAtlas colorMarioAtlas1;
	private BitmapTextureAtlas colorMarioAtlas2;
	private BitmapTextureAtlas colorMarioAtlas3;
	private BitmapTextureAtlas colorMarioAtlas4;
	private BitmapTextureAtlas colorMarioAtlas5;
	private BitmapTextureAtlas colorMarioAtlas6;
	private BitmapTextureAtlas colorMarioAtlas7;
	private BitmapTextureAtlas smallMarioAtlas;
	private TiledTextureRegion smallMarioRegion;
	private BitmapTextureAtlas bigMarioAtlas;
	private TiledTextureRegion bigMarioRegion;
	private BitmapTextureAtlas fireMarioAtlas;
	private TiledTextureRegion fireMarioRegion;
	private BitmapTextureAtlas babyAtlas;
	private TiledTextureRegion babyRegion;

	private BitmapTextureAtlas mushroomAtlas;
	private TiledTextureRegion mushroomRegion;
	private BitmapTextureAtlas turtleAtlas;
	private TiledTextureRegion turtleRegion;
	private BitmapTextureAtlas snailAtlas;
	private TiledTextureRegion snailRegion;
	private BitmapTextureAtlas flyTurtleAtlas;
	private TiledTextureRegion flyTurtleRegion;
	private BitmapTextureAtlas fishAtlas;
	private TiledTextureRegion fishRegion;
	private BitmapTextureAtlas bossAtlas;
	private TiledTextureRegion bossRegion;
	private BitmapTextureAtlas cuttleFishAtlas;
	private TiledTextureRegion cuttleFishRegion;
	private BitmapTextureAtlas axeTurtleAtlas;
	private TiledTextureRegion axeTurtleRegion;
	private BitmapTextureAtlas blackTurtleAtlas;
	private TiledTextureRegion blackTurtleRegion;
	private BitmapTextureAtlas cloudTurtleAtlas;
	private TiledTextureRegion cloudTurtleRegion;
	private BitmapTextureAtlas gun1Atlas;
	private TiledTextureRegion gun1Region;
	private BitmapTextureAtlas gun2Atlas;
	private TiledTextureRegion gun2Region;
	private BitmapTextureAtlas gun3Atlas;
	private TiledTextureRegion gun3Region;
	private BitmapTextureAtlas killerFlowerAtlas;
	private TiledTextureRegion killerFlowerRegion;
	private BitmapTextureAtlas babySnailAtlas;
	private TiledTextureRegion babySnailRegion;
	private BitmapTextureAtlas herofireBallAtlas;
	private TiledTextureRegion herofireBallRegion;
	private BitmapTextureAtlas herofireBallBoomAtlas;
	private TiledTextureRegion herofireBallBoomRegion;
	private BitmapTextureAtlas jumpingFireBallAtlas;
	private TiledTextureRegion jumpingFireBallRegion;
	private BitmapTextureAtlas springAtlas;
	private TiledTextureRegion springRegion;
	private BitmapTextureAtlas bossFireBallAtlas;
	private TiledTextureRegion bossFireBallRegion;
	private BitmapTextureAtlas axeAtlas;
	private TiledTextureRegion axeRegion;
	private BitmapTextureAtlas marbleAtlas;
	private TiledTextureRegion marbleRegion;

	private BitmapTextureAtlas skyAtlas;
	private ITextureRegion skyRegion;
	private BitmapTextureAtlas beachAtlas;
	private ITextureRegion beachRegion;
	private BitmapTextureAtlas castleAtlas;
	private TiledTextureRegion castleRegion;
	private BitmapTextureAtlas bigCastleAtlas;
	private TiledTextureRegion bigCastleRegion;
	private BitmapTextureAtlas cloudAtlas;
	private ITextureRegion cloudRegion;
	/**
	 * Public, unlike the other regions. It holds 15 item frames, each 22 px wide (330 / 15).
	 */
	public TiledTextureRegion itemRegion;
	private BitmapTextureAtlas itemAtlas;
	private BitmapTextureAtlas barAtlas;
	private TiledTextureRegion barRegion;
	private BitmapTextureAtlas mapAtlas;
	private TiledTextureRegion mapRegion;
	private BitmapTextureAtlas brokenBrickAtlas;
	private TiledTextureRegion brokenBrickRegion;
	private BitmapTextureAtlas grassAtlas;
	private TiledTextureRegion grassRegion;
	private BitmapTextureAtlas dynamicCloudAtlas;
	private TiledTextureRegion dynamicCloudRegion1;

	// ------------------------------------------------------------------------------------------
	public GameLevel(int figure, int level, int gate, int bonus, int trans, int ends, String des, String value, int life, int score) {
		// Only records the arguments through init. The activity, maps and textures are bound later
		// in onLoadResources.
		init(figure, level, gate, bonus, trans, ends, des, value, life, score);
	}

	// ------------------------------------------------------------------------------------------
	// Private
	private void init(int figure, int level, int gate, int bonus, int trans, int ends, String des, String value, int life, int score) {
		// Puts the activity into its playing state as soon as the level object exists, before
		// anything loads.
		MarioActivity.setState(MarioActivity.playing);
		// Every queue starts empty. update only ever appends to them, and the frame handler
		// empties them after applying.
		generateList = new Vector<net.zenvevan.mario.character.Character>();
		bitsList = new Vector<net.zenvevan.mario.character.Character>();
		noBitsList = new Vector<net.zenvevan.mario.character.Character>();
		staticBodyList = new Vector<Body>();
		currentCharacterList = new Vector<net.zenvevan.mario.character.Character>();
		transtoDynamicList = new Vector<net.zenvevan.mario.character.Character>();
		newList = new Vector<Object>();
		brokenBrickPosList = new Vector<float[]>();
		textPosList = new Vector<Object[]>();
		// No pending transition, so the first frame does not leave the level.
		transInfor = null;
		currentDes = des;
		currentDesValue = value;
		marioFigure = figure;
		currentLevel = level;
		currentGate = gate;
		currentBonus = bonus;
		currentTrans = trans;
		currentEnds = ends;
		this.life = life;
		this.score = score;
	}

	public int getMarioPosX() {
		// Stays -1 until onLoadScene runs getMarioPosition.
		return marioPosX;
	}

	public int getMarioPosY() {
		return marioPosY;
	}

	public int getMarioFigure() {
		return marioFigure;
	}

	private void initUnderGround(Scene mScene) {
		// The loop bound is 1, so only the first layer can be attached as underground. Any other
		// layer with underGround=1 is skipped by both this loop and the plain-layer loop in
		// onLoadScene.
		for (int i = 0; i < 1; i++) {
			tmxLayer = levelMap.getTMXLayers().get(i);
			// Null and empty property sets are ruled out before the lookup. A layer without
			// properties is attached later as a plain layer instead.
			if (tmxLayer.getTMXLayerProperties() != null && !tmxLayer.getTMXLayerProperties().isEmpty()
					&& tmxLayer.getTMXLayerProperties().containsTMXProperty("underGround", "1")) {
				tmxLayer.setPosition(0, 0);
				mScene.attachChild(tmxLayer);
			}
		}
		for (int i = 0; i < levelMap.getTMXObjectGroups().size(); i++) {
			TMXObjectGroup tog = levelMap.getTMXObjectGroups().get(i);
			ArrayList<TMXObject> objects = tog.getTMXObjects();
			for (int j = 0; j < objects.size(); j++) {
				TMXObject obj = objects.get(j);
				// grassRegion and dynamicCloudRegion1 exist only when loadMapResource found these
				// same properties, which these branches also test, so a region is never null here.
				if (obj.getTMXObjectProperties().containsTMXProperty("grass", "1")) {
					AnimatedSprite s = new AnimatedSprite(obj.getX(), obj.getY(), this.grassRegion, baseGameActivity.getVertexBufferObjectManager());
					// Shows a new frame every 100 ms and loops without end.
					s.animate(100);
					mScene.attachChild(s);
				} else if (obj.getTMXObjectProperties().containsTMXProperty("dynamicCloud1", "1")) {
					AnimatedSprite s = new AnimatedSprite(obj.getX(), obj.getY(), this.dynamicCloudRegion1, baseGameActivity.getVertexBufferObjectManager());
					s.animate(100);
					mScene.attachChild(s);
				}
			}
		}
	}

	private void initBackGround(Scene mScene, float width, float height) {
		// Picks the background from the first sky, black or beach object in a group and records
		// mapType. A later pass then adds a static sprite for each cloud object.
		for (int i = 0; i < levelMap.getTMXObjectGroups().size(); i++) {
			TMXObjectGroup tog = levelMap.getTMXObjectGroups().get(i);
			ArrayList<TMXObject> objects = tog.getTMXObjects();
			for (int j = 0; j < objects.size(); j++) {
				TMXObject obj = objects.get(j);
				if (obj.getTMXObjectProperties().containsTMXProperty("sky", "1")) {
					mapType = SKY;
					// Tiles the sky across the level. With a width of 3200 and a 390 px region,
					// tileCount is 8 and 9 copies are drawn, covering 3510 px. The extra copy
					// covers the part left over by integer division.
					int tileCount = (int) (width / skyRegion.getWidth());
					SpriteBatch background = new SpriteBatch(skyAtlas, tileCount + 1, baseGameActivity.getVertexBufferObjectManager());
					for (int k = 0; k < tileCount + 1; k++)
						background.draw(skyRegion, skyRegion.getWidth() * k, 0, skyRegion.getWidth() + 1, height, 0, 1, 1, 1, 1);
					// submit pushes the drawn copies into the batch's buffer. Without it the batch
					// shows nothing.
					background.submit();
					mScene.attachChild(background);
					// break leaves only this group's object loop. Another group with its own
					// background object would attach a second background over this one.
					break;
				} else if (obj.getTMXObjectProperties().containsTMXProperty("black", "1")) {
					mapType = BLACK;
					// A plain black rectangle the size of the level replaces a tiled texture on
					// black maps.
					Rectangle background = new Rectangle(0, 0, width, height, baseGameActivity.getVertexBufferObjectManager());
					background.setColor(new Color(0, 0, 0));
					mScene.attachChild(background);
					break;
				} else if (obj.getTMXObjectProperties().containsTMXProperty("beach", "1")) {
					// Beach maps use one earth gravity, a third of the world's default of 29.41995
					// (3 × 9.80665).
					mPhysicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
					mapType = BEACH;
					int tileCount = (int) (width / beachRegion.getWidth());
					SpriteBatch background = new SpriteBatch(beachAtlas, tileCount + 1, baseGameActivity.getVertexBufferObjectManager());
					for (int k = 0; k < tileCount + 1; k++)
						background.draw(beachRegion, beachRegion.getWidth() * k, 0, beachRegion.getWidth() + 1, height, 0, 1, 1, 1, 1);
					background.submit();
					mScene.attachChild(background);
					break;
				}
			}
		}
		// Second pass, run after the background is attached, so the clouds draw above it.
		for (int i = 0; i < levelMap.getTMXObjectGroups().size(); i++) {
			TMXObjectGroup tog = levelMap.getTMXObjectGroups().get(i);
			ArrayList<TMXObject> objects = tog.getTMXObjects();
			for (int j = 0; j < objects.size(); j++) {
				TMXObject obj = objects.get(j);
				if (obj.getTMXObjectProperties().containsTMXProperty("cloud", "1")) {
					Sprite s = new Sprite(obj.getX(), obj.getY(), cloudRegion, baseGameActivity.getVertexBufferObjectManager());
					mScene.attachChild(s);
				}
			}
		}
	}

	private void changeScene(int level, int gate, int bonus, int trans, int ends, String des, String value) {
		// Three exits follow, chosen by the target. With level at least 1, gate above 3 and
		// isActive false, the code only shows dialog 4 on the UI thread, and this level keeps
		// running.
		if (level >= 1 && gate > 3 && !baseGameActivity.isActive()) {
			baseGameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					baseGameActivity.showDialog(4);
				}
			});
		} else if (level == 0 && gate == 0 || !value.equals("1")) {
			// Unloads this level's atlases before the next level loads its own.
			onUnloadResources(baseGameActivity);
			WaitLoading wl = new WaitLoading();
			GameLevel gl = new GameLevel(mario.getFigurePos(), level, gate, bonus, trans, ends, des, value, life, score);
			// Life and score are saved here. A later death restores score through getCurrentScore,
			// so points earned after this save are lost on dying.
			SavedGame.getInstance(baseGameActivity).saveLife(life);
			SavedGame.getInstance(baseGameActivity).saveScore(score);
			SceneSwitcher.switchScene(baseGameActivity, gl, wl.onLoadScene(baseGameActivity), wl, true);
		} else {

			// A normal level start. The camera drops its HUD, update handlers and chase entity and
			// is recentred. Progress is saved, and the Loading screen shows before a fresh
			// GameLevel with zero bonus, trans and ends and the des/"1" spawn marker.
			baseGameActivity.getEngine().getCamera().setHUD(null);
			baseGameActivity.getEngine().getCamera().clearUpdateHandlers();
			baseGameActivity.getEngine().getCamera().setChaseEntity(null);
			baseGameActivity.getEngine().getCamera().setCenter(0, 0);
			onUnloadResources(baseGameActivity);
			SavedGame.getInstance(baseGameActivity).save(level, gate, life, score);
			Loading loading = new Loading(mario.getFigurePos(), level, gate, life, score);
			loading.onLoadResources(baseGameActivity);
			GameLevel game = new GameLevel(mario.getFigurePos(), level, gate, 0, 0, 0, "des", "1", life, score);
			SceneSwitcher.switchScene(baseGameActivity, game, loading.onLoadScene(baseGameActivity), loading, true);
		}
	}

	private void getMarioPosition() {
		// Finds the object whose only property is currentDes=currentDesValue and stores its x and
		// y as the spawn point.
		for (int i = 0; i < levelMap.getTMXObjectGroups().size(); i++) {
			TMXObjectGroup tog = levelMap.getTMXObjectGroups().get(i);
			ArrayList<TMXObject> objects = tog.getTMXObjects();
			for (int j = 0; j < objects.size(); j++) {
				TMXObject obj = objects.get(j);
				// size()==1 rules out objects that carry further properties. A src exit, for
				// example, holds des together with level, gate and others, so it is never taken as
				// a spawn point.
				if (obj.getTMXObjectProperties().containsTMXProperty(currentDes, currentDesValue) && obj.getTMXObjectProperties().size() == 1) {
					marioPosX = obj.getX();
					marioPosY = obj.getY();
					// break ends only the inner loop. A match in a later object group replaces
					// this one, so the last group with a match wins.
					break;
				}
			}
		}
	}

	private void generateCharacters(Scene mScene) {
		// Walks every CharacterInfor kind and asks the factory for characters of that kind from
		// levelMap. Each kind is a pass through the same loop.
		for (CharacterInfor ci : CharacterInfor.values()) {
			boolean flag = true;
			// Asks the factory for this kind again and again. The first returned character that is
			// not alive ends the loop and is dropped, so each kind may yield any number of
			// characters, including none.
			while (flag) {
				net.zenvevan.mario.character.Character c = CharacterFactory.getInstance().generateCharacter(
						ci.getMyClass(),
						this,
						mScene,
						mPhysicsWorld,
						levelMap,
						ci.getName(),
						ci.getValue(),
						0, 0, 0,
						ci.getHealth(),
						ci.getBodyType(),
						ci.isVisible(),
						ci.getCategoryBits(),
						ci.getMaskBits(),
						ci.getGroupIndex(),
						ci.canHold(),
						ci.canHide(),
						ci.getVelocity(),
						baseGameActivity.getVertexBufferObjectManager(),
						ci.getTiledRegions());
				if (c.isAlive()) {
					// Each behavior entry is a Vector holding a State at index 0 and, at index 1,
					// the StateInput array allowed in that state.
					for (Object v : ci.getBehavior()) {
						State state = (State) ((Vector) v).get(0);
						StateInput[] ss = (StateInput[]) ((Vector) v).get(1);
						c.setPermission(state, ss);
					}
					// Characters with an auto action start inactive. A NOTIFYACTION range passed
					// to setAction wakes them, and the 0.2 s timer acts only on active characters.
					if (ci.getAutoAction() != null) {
						c.setAutoAction(ci.getAutoAction());
						c.setAction(false);
					}
					// Mario is always active. If the factory returns more than one Mario, the last
					// one becomes the field.
					if (c instanceof Mario) {
						c.setAction(true);
						mario = (Mario) c;
						// On beach maps, jump input is also allowed while Mario is already
						// JUMPING.
						if (mapType == BEACH) mario.addPermission(State.JUMPING, StateInput.JUMP);
						mario.setType(mapType);
					}
					// Every living character goes into currentCharacterList, which the timers, the
					// death handling and setAction/setDie iterate.
					currentCharacterList.add(c);
				} else
					flag = false;
			}
		}
	}

	private void initBoundMap(Scene mScene) {
		// Turns map objects into invisible rectangles with box bodies. UserData on each body
		// decides the signal each side sends on contact. The method also places the hidden end
		// texts. dieOnClose zones are collected here for chaining after the loop.
		Vector<UserData> dieOnCloseZones = new Vector<UserData>();

		// These defaults are set once, outside the loop. A later src object that lacks a property
		// keeps the value read from an earlier src object.
		int level = 1;
		int gate = 1;
		int bonus = 0;
		int trans = 0;
		int ends = 0;
		boolean isDirect = false;
		String des = null;
		String desValue = null;
		// One FixtureDef with zero density, elasticity and friction is reused. Each branch sets
		// its own categoryBits before creating a body, so a branch that skipped this step would
		// inherit the previous branch's category.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		Rectangle r;
		UserData ud;
		Body b;

		for (int i = 0; i < levelMap.getTMXObjectGroups().size(); i++) {
			TMXObjectGroup tog = levelMap.getTMXObjectGroups().get(i);
			ArrayList<TMXObject> objects = tog.getTMXObjects();
			for (int j = 0; j < objects.size(); j++) {
				TMXObject obj = objects.get(j);
				// Plain walls in CharacterInfor.wallBits, static and hidden.
				if (obj.getTMXObjectProperties().containsTMXProperty("bound", "1")) {
					wallFixtureDef.filter.categoryBits = CharacterInfor.wallBits;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.DONOTHING, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.StaticBody, wallFixtureDef);
					b.setUserData(ud);
					ud.setBody(b);
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// src objects are walls that also carry a transition target, which is read from
				// their properties and stored on their UserData.
				if (obj.getTMXObjectProperties().containsTMXProperty("src", "1")) {
					wallFixtureDef.filter.categoryBits = CharacterInfor.wallBits;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.DONOTHING, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.StaticBody, wallFixtureDef);
					b.setUserData(ud);
					ud.setBody(b);
					// Reads the target from this object's properties. A non-number in level, gate,
					// bonus, trans or ends throws NumberFormatException.
					for (TMXObjectProperty top : obj.getTMXObjectProperties()) {
						if (top.getName().equals("level"))
							level = Integer.parseInt(top.getValue());
						else if (top.getName().equals("gate"))
							gate = Integer.parseInt(top.getValue());
						else if (top.getName().equals("bonus"))
							bonus = Integer.parseInt(top.getValue());
						else if (top.getName().equals("trans"))
							trans = Integer.parseInt(top.getValue());
						else if (top.getName().equals("ends"))
							ends = Integer.parseInt(top.getValue());
						else if (top.getName().equals("direct")) {
							// Only the exact string "0" gives false. Any other value, such as
							// "yes", gives true.
							if (top.getValue().equals("0"))
								isDirect = false;
							else
								isDirect = true;
						} else if (top.getName().equals("des")) {
							// des takes the literal property name, while desValue takes the value
							// written in the map.
							des = top.getName();
							desValue = top.getValue();
						}
					}
					// Values are cast to byte, so map numbers above 127 wrap (200 becomes -56).
					// mario must already exist here, so generateCharacters has to run before
					// initBoundMap. The target point is the object's horizontal center and its
					// top: a 32-wide object at x 480 gives 496.
					ud.generateTransInfor((byte) level, (byte) gate, (byte) bonus, (byte) trans, (byte) ends, isDirect, mario.getFigurePos(), des,
							desValue, obj.getX() + obj.getWidth() / 2, obj.getY());
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// dynamicBound bodies are dynamic and in CharacterInfor.dynamicBits. Unlike every
				// other zone here, they move under physics.
				if (obj.getTMXObjectProperties().containsTMXProperty("dynamicBound", "1")) {
					wallFixtureDef.filter.categoryBits = CharacterInfor.dynamicBits;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.DONOTHING, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.DynamicBody, wallFixtureDef);
					b.setUserData(ud);
					ud.setBody(b);
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// dieOnClose zones sit in category 1 and get setDieOnCollision. They are kept in
				// map order for chaining.
				if (obj.getTMXObjectProperties().containsTMXProperty("dieOnClose", "1")) {
					wallFixtureDef.filter.categoryBits = 1;
					// XOR takes fireBallBits out of the shared mask for this zone only, so fireballs
					// pass through it; the second XOR puts the mask back for the objects after it.
					wallFixtureDef.filter.maskBits ^= CharacterInfor.fireBallBits;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.DONOTHING, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.StaticBody, wallFixtureDef);
					wallFixtureDef.filter.maskBits ^= CharacterInfor.fireBallBits;
					b.setUserData(ud);
					ud.setBody(b);
					ud.setDieOnCollision();
					dieOnCloseZones.add(ud);
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// dead zones send KILLDIRECT on every side, whatever direction the contact comes
				// from.
				if (obj.getTMXObjectProperties().containsTMXProperty("dead", "1")) {
					wallFixtureDef.filter.categoryBits = 1;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.KILLDIRECT, Signal.KILLDIRECT, Signal.KILLDIRECT, Signal.KILLDIRECT);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.StaticBody, wallFixtureDef);
					b.setUserData(ud);
					ud.setBody(b);
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// endLevel zones send ENDLEVEL on every side.
				if (obj.getTMXObjectProperties().containsTMXProperty("endLevel", "1")) {
					wallFixtureDef.filter.categoryBits = 1;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.ENDLEVEL, Signal.ENDLEVEL, Signal.ENDLEVEL, Signal.ENDLEVEL);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.StaticBody, wallFixtureDef);
					b.setUserData(ud);
					ud.setBody(b);
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// Creates the hidden end-of-level message at the text object's position. The frame
				// handler shows it only if it exists, so without this object endLevel never leads
				// to the next level.
				if (obj.getTMXObjectProperties().containsTMXProperty("text", "1")) {
					endLevelText = new Text(obj.getX(), obj.getY(), font, MarioActivity.language == MarioActivity.VIETNAMESE ? "Cảm ơn Pi!\n\nNhưng công chúa ở trong \nlâu đài khác! ":
							"Thanks Pi!\n\n But our princess is in another castle!", baseGameActivity.getVertexBufferObjectManager());
					// Stretched by Menu.RATIOX and Menu.RATIOY, the same factors the HUD items
					// use.
					endLevelText.setWidth(endLevelText.getWidth()*Menu.RATIOX);
					endLevelText.setHeight(endLevelText.getHeight()*Menu.RATIOY);
					endLevelText.setVisible(false);
					mScene.attachChild(endLevelText);
				}
				// endGame zones send ENDGAME on every side.
				if (obj.getTMXObjectProperties().containsTMXProperty("endGame", "1")) {
					wallFixtureDef.filter.categoryBits = 1;
					r = new Rectangle(obj.getX(), obj.getY(), obj.getWidth(), obj.getHeight(), baseGameActivity.getVertexBufferObjectManager());
					ud = new UserData(r, this, Signal.ENDGAME, Signal.ENDGAME, Signal.ENDGAME, Signal.ENDGAME);
					b = PhysicsFactory.createBoxBody(mPhysicsWorld, r, BodyType.StaticBody, wallFixtureDef);
					b.setUserData(ud);
					ud.setBody(b);
					r.setVisible(false);
					mScene.attachChild(r);
				}
				// Creates the hidden end-of-game message. As with endLevelText, the frame handler
				// needs it to be non-null before it reacts to endGame.
				if (obj.getTMXObjectProperties().containsTMXProperty("endText", "1")) {
					endGameText = new Text(obj.getX(), obj.getY(), font, MarioActivity.language == MarioActivity.VIETNAMESE ? "Cảm ơn Pi!\n\nNhiệm vụ của bạn đã kết thúc!" :
							"Thanks Pi!\n\nYour request is over!", baseGameActivity.getVertexBufferObjectManager());
					endGameText.setWidth(endGameText.getWidth()*Menu.RATIOX);
					endGameText.setHeight(endGameText.getHeight()*Menu.RATIOY);
					endGameText.setVisible(false);
					mScene.attachChild(endGameText);
				}
			}
		}
		// Links each dieOnClose zone to the next one's shape in map order. Zones A, B and C give A
		// to B and B to C. The last zone, or a single zone, gets no link.
		for (int i = 0; i < dieOnCloseZones.size() - 1; i++)
			dieOnCloseZones.get(i).setNext(dieOnCloseZones.get(i + 1).getShape());
	}

	private void initBoundCamera(float width, float height) {
		// Keeps the shared camera inside the level, with x from 0 to width and y from 0 to height,
		// in the first layer's pixel size.
		MarioActivity.camera.setBounds(0, 0, width, height);
		MarioActivity.camera.setBoundsEnabled(true);
	}

	private void observe(Mario mario) {
		// Creates one command per input and adds mario as its observer, so each command's
		// notifications go to mario. Must run after generateCharacters has set mario.
		this.moveLeft = new MoveLeft();
		moveLeft.addObserver(mario);
		this.moveRight = new MoveRight();
		moveRight.addObserver(mario);
		this.stand = new Stand();
		stand.addObserver(mario);
		this.moveDown = new MoveDown();
		moveDown.addObserver(mario);
		this.moveUp = new MoveUp();
		moveUp.addObserver(mario);
		this.jump = new Jump();
		jump.addObserver(mario);
		this.fire = new Fire();
		fire.addObserver(mario);
		this.stop = new Stop();
		stop.addObserver(mario);
	}

	// ------------------------------------------------------------------------------------------
	// Override
	@Override
	public void update(Observable observable, Object data) {
		// Game objects call this through notifyObservers with an Object[] whose element 0 is a
		// Byte code. Any other shape throws ClassCastException. Each case only records state,
		// updates life or plays a sound. World changes wait for the frame handler.
		byte code = (Byte) ((Object[]) data)[0];
		byte sound;
		float[] f;
		Object[] o;
		Body b;
		Object obj;

		switch (code) {
		case NOTIFYGROW:
			net.zenvevan.mario.character.Character cg = (net.zenvevan.mario.character.Character) ((Object[]) data)[1];
			// contains keeps a character from being queued twice before the next frame drains the
			// list.
			if (!generateList.contains(cg))
				generateList.add(cg);
			break;
		case NOTIFYDIE:
			net.zenvevan.mario.character.Character cd = (net.zenvevan.mario.character.Character) ((Object[]) data)[1];
			// Only flags the death. The frame handler then hides the figure, disables the body and
			// adds the score.
			cd.setAlive(false);
			break;
		case NOTIFYBITS:
			net.zenvevan.mario.character.Character cb = (net.zenvevan.mario.character.Character) ((Object[]) data)[1];
			if (!bitsList.contains(cb))
				bitsList.add(cb);
			break;
		case NOTIFYDIEBEFORE:
			Float fl = (Float) ((Object[]) data)[1];
			// Passes strict as false.
			setDie(fl, false);
			break;
		case NOTIFYACTION:
			// Payload is {from x, to x}, handed straight to setAction.
			f = (float[]) ((Object[]) data)[1];
			setAction(f[0], f[1]);
			break;
		case NOTIFYSTATICBODY:
			b = (Body) ((Object[]) data)[1];
			// The body cannot be destroyed inside a contact callback, so it waits here for the
			// next frame.
			if (!staticBodyList.contains(b))
				staticBodyList.add(b);
			break;
		case NOTIFYTODYNAMICBODY:
			net.zenvevan.mario.character.Character czc = (net.zenvevan.mario.character.Character) ((Object[]) data)[1];
			// Retyping must also wait until the world is unlocked.
			if (!transtoDynamicList.contains(czc))
				transtoDynamicList.add(czc);
			break;
		case NOTIFYTRANS:
			// Only the latest target is kept. A second NOTIFYTRANS before the next frame
			// overwrites the first.
			transInfor = (TransInfor) ((Object[]) data)[1];
			break;
		case NOTIFYENDLEVEL:
			endLevel = true;
			break;
		case NOTIFYENDGAME:
			endGame = true;
			break;
		case NOTIFYNOBITS:
			net.zenvevan.mario.character.Character cnb = (net.zenvevan.mario.character.Character) ((Object[]) data)[1];
			if (!noBitsList.contains(cnb))
				noBitsList.add(cnb);
			break;
		case NOTIFYNEW:
			obj = ((Object[]) data)[1];
			// Vector.contains uses equals. For arrays that is identity, so the same array is not
			// queued twice, but two arrays with equal contents both are.
			if (!newList.contains(obj))
				newList.add(obj);
			break;
		case NOTIFYBROKENBRICK:
			f = (float[]) ((Object[]) data)[1];
			// Same identity rule as newList, so one break reported twice with the same array
			// spawns one set of pieces.
			if (!brokenBrickPosList.contains(f))
				brokenBrickPosList.add(f);
			break;
		case NOTIFYSTEXT:
			o = (Object[]) ((Object[]) data)[1];
			if (!textPosList.contains(o))
				textPosList.add(o);
			break;
		case NOTIFYSOUND:
			sound = (Byte) ((Object[]) data)[1];
			// Codes other than the eight listed are ignored without a sound.
			switch (sound) {
			case JUMPSOUND:
				jumpSound.play();
				break;
			case KICKSOUND:
				kickSound.play();
				break;
			case FIRESOUND:
				fireSound.play();
				break;
			case BREAKSOUND:
				breakSound.play();
				break;
			case COINSOUND:
				coinSound.play();
				break;
			case HAMMERSOUND:
				hammerSound.play();
				break;
			case BOSSFIRESOUND:
				bossFireSound.play();
				break;
			case UPSOUND:
				upSound.play();
				break;
			}
			break;
		case NOTIFYUP:
			// Counts the extra life and shows it at once. lifeText comes from the screen map's
			// life object.
			life++;
			lifeText.setText("x" + life);
			break;
		}
	}

	private void setDie(Float fl, boolean strict) {
		// Kills every kinematic or dynamic character left of fl, except Mario and Castle
		// instances. It returns at once when strict is false or fl is negative, such as a
		// marioPosX of -1 when no spawn object matched.
		if (fl < 0 || !strict) return;
		for (net.zenvevan.mario.character.Character c : currentCharacterList) {
			// Static bodies such as bricks are never touched. For example, fl 640 kills an enemy
			// at x 320 but not one at 700.
			if (c.getBody().getType().equals(BodyType.KinematicBody) || c.getBody().getType().equals(BodyType.DynamicBody)) {
				if (c.getFigure().getX() < fl && !(c instanceof Mario) && !(c instanceof Castle))
					c.setAlive(false);
			}
		}
	}

	public void setAction(float fl, float close) {
		// Activates alive, visible characters whose x lies in [fl, close], bounds included. For
		// example, fl 100 and close 500 wake a character at 300 but not one at 600. A negative
		// close does nothing.
		if (close < 0) return;
		for (net.zenvevan.mario.character.Character c : currentCharacterList) {
			if (c.getFigure().getX() >= fl && c.getFigure().getX() <= close && c.getFigure().isVisible() && c.isAlive()) {
				c.setAction(true);
			}
		}
	}

	@Override
	public void returnToMenu() {
		// Only raises the flag. The teardown happens on the update thread in the frame handler.
		toMenu = true;
	}

	// ------------------------------------------------------------------------------------------
	// Interface
	@Override
	public void onLoadResources(BaseGameActivity baseGameActivity) {
		// The cast requires a MarioActivity. The activity reference is stored here for every later
		// step, and the level registers itself as the activity's current screen.
		this.baseGameActivity = (MarioActivity) baseGameActivity;
		this.baseGameActivity.setCurrentScreen(this);
		// Restores the clock to TIME, so a reloaded level starts with the full 300 seconds.
		time = TIME;
		String folder;
		// Displays up to 480 px wide use the 480x320 layout assets and the smaller font texture.
		// Wider displays use 1280x800.
		if (baseGameActivity.getWindowManager().getDefaultDisplay().getWidth() <= 480) {
			folder = "480x320";
		} else {
			folder = "1280x800";
		}
		
		int fontTextureSize, fontSize;
		if (baseGameActivity.getWindowManager().getDefaultDisplay().getWidth() <= 480) {
			fontTextureSize = 256;
			fontSize = 20;
		} else {
			fontTextureSize = 1024;
			fontSize = 20;
		}

		// Asset base paths are global to each factory. Every loader sets its own path before
		// creating regions, so the order of these calls matters.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		TMXLoader tmxLoader = new TMXLoader(baseGameActivity.getAssets(), baseGameActivity.getEngine().getTextureManager(), TextureOptions.BILINEAR,
				baseGameActivity.getVertexBufferObjectManager());
		try {
			// On failure the stack trace is printed and the field keeps its old value, null for a
			// new instance. Later steps then fail when they read it.
			screenMap = tmxLoader.loadFromAsset(folder + ".tmx");
		} catch (final TMXLoadException e) {
			e.printStackTrace();
		}
		
		tmxLoader = new TMXLoader(baseGameActivity.getAssets(), baseGameActivity.getEngine().getTextureManager(), TextureOptions.BILINEAR,
				baseGameActivity.getVertexBufferObjectManager());
		try {
			// File name from the five level numbers. For example, level 2, gate 1, bonus 0, trans
			// 1 and ends 0 load 2-1-0-1-0.tmx.
			levelMap = tmxLoader.loadFromAsset(currentLevel + "-" + currentGate + "-" + currentBonus + "-" + currentTrans + "-" + currentEnds
					+ ".tmx");
		} catch (final TMXLoadException e) {
			e.printStackTrace();
		}
		// These loaders call checkExist on levelMap, so the level map must be loaded first.
		loadMario(folder);
		loadEnemy();
		loadMapResource();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/"+folder+"/");
		// The control atlas layout depends on the asset size. In the large atlas the knob starts
		// at x 254, jump at 369, and fire on a second row at y 270. In the small atlas they sit in
		// one row at 96, 139 and 337. Jump and fire are three-frame strips for the ButtonSprite
		// states.
		if(folder.equals("1280x800")){
			this.mOnScreenControlTexture = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 1024, 500, TextureOptions.BILINEAR);
			this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "Move_Pad_01.png", 0, 0);
			this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "Move_Pad_02.png", 254, 0);
			this.jumpButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "jump.png", 369, 0, 3, 1);
			this.fireButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "fire.png", 0, 270, 3, 1);
			this.mOnScreenControlTexture.load();
		}else{
			this.mOnScreenControlTexture = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 550, 100, TextureOptions.BILINEAR);
			this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "Move_Pad_01.png", 0, 0);
			this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "Move_Pad_02.png", 96, 0);
			this.jumpButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "jump.png", 139, 0, 3, 1);
			this.fireButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mOnScreenControlTexture, baseGameActivity.getAssets(), "fire.png", 337, 0, 3, 1);
			this.mOnScreenControlTexture.load();
		}
		
		// ------------------------------------------------------------------------------------------
		// Music Initialization
		MusicFactory.setAssetBasePath("music/");
		// A failure leaves theme null, and setMusic checks for that.
		try {
			theme = MusicFactory.createMusicFromAsset(baseGameActivity.getMusicManager(), baseGameActivity, "theme.mid");
			theme.setLooping(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		SoundFactory.setAssetBasePath("music/");
		try {
			jumpSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "jump.wav");
			breakSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "break.wav");
			fireSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "fire.mp3");
			kickSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "kick.wav");
			coinSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "coin.mp3");
			hammerSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "hammer.mp3");
			bossFireSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "bossfire.mp3");
			upSound = SoundFactory.createSoundFromAsset(baseGameActivity.getSoundManager(), baseGameActivity, "1-up.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		FontFactory.setAssetBasePath("game/"+folder+"/");
		// The font texture is square, 256 or 1024 px per side. The font is size 20, antialiased
		// and white, loaded from the same resolution folder as the controls.
		ITexture fontTexture = new BitmapTextureAtlas(this.baseGameActivity.getTextureManager(), fontTextureSize, fontTextureSize, TextureOptions.BILINEAR);
		this.font = FontFactory.createFromAsset(this.baseGameActivity.getFontManager(), fontTexture, this.baseGameActivity.getAssets(), "font.ttf", fontSize, true, android.graphics.Color.WHITE);
		this.font.load();
	}

	private void loadMapResource() {
		// Loads scenery and item textures and hands their regions to CharacterInfor entries.
		// Optional atlases load only when checkExist finds a matching object, while items, map
		// tiles and brick pieces always load. Regions of skipped atlases stay null and are passed
		// on as null.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/character/");

		if (checkExist("sky", "1")) {
			this.skyAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 390, 320, TextureOptions.BILINEAR); 
			this.skyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.skyAtlas, baseGameActivity.getAssets(), "sky2.png", 0, 0);
			this.skyAtlas.load();
		}
		if (checkExist("beach", "1")) {
			this.beachAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 384, 210, TextureOptions.BILINEAR); 
			this.beachRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.beachAtlas, baseGameActivity.getAssets(), "beach.png", 0, 0);
			this.beachAtlas.load();
		}
		if (checkExist("castle", "1")) {
			this.castleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 94, 80, TextureOptions.BILINEAR); 
			this.castleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.castleAtlas, baseGameActivity.getAssets(), "castle1.png", 0, 0, 1, 1);
			this.castleAtlas.load();
		}
		if (checkExist("bigCastle", "1")) {
			this.bigCastleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 158, 96, TextureOptions.BILINEAR); 
			this.bigCastleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bigCastleAtlas, baseGameActivity.getAssets(), "castle.png", 0, 0, 1, 1);
			this.bigCastleAtlas.load();
		}
		if (checkExist("cloud", "1")) {
			this.cloudAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 48, 32, TextureOptions.BILINEAR); 
			this.cloudRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cloudAtlas, baseGameActivity.getAssets(), "cloud.png", 0, 0);
			this.cloudAtlas.load();
		}
		this.itemAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 330, 22, TextureOptions.BILINEAR); 
		// 330 px across 15 frames gives items 22 px wide, shared by coins, mushrooms, the fire
		// flower and the star.
		this.itemRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.itemAtlas, baseGameActivity.getAssets(), "item.png", 0, 0, 15, 1);
		this.itemAtlas.load();
		if (checkExist("fallingBar", "1")) {
			this.barAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 96, 12, TextureOptions.BILINEAR); 
			this.barRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.barAtlas, baseGameActivity.getAssets(), "stell.png", 0, 0, 1, 1);
			this.barAtlas.load();
		}
		this.mapAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 480, 120, TextureOptions.BILINEAR); 
		// 480x120 split into 20 columns and 5 rows gives 24x24 tiles, shared by BRICK, BLACKBRICK
		// and UNKNOWNBOX.
		this.mapRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mapAtlas, baseGameActivity.getAssets(), "map.png", 0, 0, 20, 5);
		this.mapAtlas.load();
		this.brokenBrickAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 60, 12, TextureOptions.BILINEAR); 
		// 60x12 split five ways gives 12x12 pieces. The broken-brick spawner offsets its 2x2 grid
		// by that size.
		this.brokenBrickRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.brokenBrickAtlas, baseGameActivity.getAssets(), "fireBall.png", 0, 0, 5, 1);
		this.brokenBrickAtlas.load();
		if (checkExist("grass", "1")) {
			this.grassAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 256, 25, TextureOptions.BILINEAR); 
			this.grassRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.grassAtlas, baseGameActivity.getAssets(), "grass.png", 0, 0, 4, 1);
			this.grassAtlas.load();
		}
		if (checkExist("dynamicCloud1", "1")) {
			this.dynamicCloudAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 272, 26, TextureOptions.BILINEAR); 
			this.dynamicCloudRegion1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.dynamicCloudAtlas, baseGameActivity.getAssets(), "dynamicCloud1.png", 0, 0, 8, 1);
			this.dynamicCloudAtlas.load();
		}

		CharacterInfor.BRICK.setTiledRegion(mapRegion);
		CharacterInfor.BLACKBRICK.setTiledRegion(mapRegion);
		CharacterInfor.INVICOIN.setTiledRegion(itemRegion);
		CharacterInfor.VISICOIN.setTiledRegion(itemRegion);
		CharacterInfor.UNKNOWNBOX.setTiledRegion(mapRegion);
		CharacterInfor.GROWMUSHROOM.setTiledRegion(itemRegion);
		CharacterInfor.LEVELMUSHROOM.setTiledRegion(itemRegion);
		CharacterInfor.CASTLE.setTiledRegion(castleRegion);
		CharacterInfor.BIGCASTLE.setTiledRegion(bigCastleRegion);
		CharacterInfor.FALLINGBAR.setTiledRegion(barRegion);
		CharacterInfor.FIREFLOWER.setTiledRegion(itemRegion);
		CharacterInfor.SUPERSTAR.setTiledRegion(itemRegion);
	}

	private void loadEnemy() {
		// Loads enemy and projectile textures, each shared region once for every kind that uses
		// it, then assigns them to CharacterInfor entries. Regions skipped by checkExist reach
		// their entries as null.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/character/");
		if (checkExist("mushroom", "1")) {
			this.mushroomAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 125, 26, TextureOptions.BILINEAR); 
			this.mushroomRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mushroomAtlas, baseGameActivity.getAssets(), "mushroom.png", 0, 0, 5, 1);
			this.mushroomAtlas.load();
		}
		if (checkExist("turtle", "1")) {
			this.turtleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 232, 30, TextureOptions.BILINEAR); 
			this.turtleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.turtleAtlas, baseGameActivity.getAssets(), "turtle2.png", 0, 0, 8, 1);
			this.turtleAtlas.load();
		}
		// snail.png is also the second region of BABYSNAIL, so it loads for snail, babySnail or
		// cloudTurtle maps.
		if (checkExist("snail", "1")
				|| checkExist("babySnail", "1")
				|| checkExist("cloudTurtle", "1")) {
			this.snailAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 36, 18, TextureOptions.BILINEAR); 
			this.snailRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.snailAtlas, baseGameActivity.getAssets(), "snail.png", 0, 0, 2, 1);
			this.snailAtlas.load();
		}
		if (checkExist("flyTurtle", "1")) {
			this.flyTurtleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 348, 31, TextureOptions.BILINEAR); 
			this.flyTurtleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.flyTurtleAtlas, baseGameActivity.getAssets(), "turtle1.png", 0, 0, 12, 1);
			this.flyTurtleAtlas.load();
		}
		// fish.png serves both FISH and JUMPINGFISH.
		if (checkExist("fish", "1")
				|| checkExist("jumpingFish", "1")) {
			this.fishAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 312, 20, TextureOptions.BILINEAR); 
			this.fishRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.fishAtlas, baseGameActivity.getAssets(), "fish.png", 0, 0, 12, 1);
			this.fishAtlas.load();
		}
		if (checkExist("boss", "1")) {
			this.bossAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 504, 84, TextureOptions.BILINEAR); 
			this.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bossAtlas, baseGameActivity.getAssets(), "boss.png", 0, 0, 6, 1);
			this.bossAtlas.load();
		}
		if (checkExist("cuttleFish", "1")) {
			this.cuttleFishAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 100, 35, TextureOptions.BILINEAR); 
			this.cuttleFishRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.cuttleFishAtlas, baseGameActivity.getAssets(), "cuttleFish.png", 0, 0, 4, 1);
			this.cuttleFishAtlas.load();
		}
		if (checkExist("axeTurtle", "1")) {
			this.axeTurtleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 168, 39, TextureOptions.BILINEAR); 
			this.axeTurtleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.axeTurtleAtlas, baseGameActivity.getAssets(), "turtle3.png", 0, 0, 7, 1);
			this.axeTurtleAtlas.load();
		}
		if (checkExist("blackTurtle", "1")) {
			this.blackTurtleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 48, 17, TextureOptions.BILINEAR); 
			this.blackTurtleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.blackTurtleAtlas, baseGameActivity.getAssets(), "turtle4.png", 0, 0, 3, 1);
			this.blackTurtleAtlas.load();
		}
		if (checkExist("cloudTurtle", "1")) {
			this.cloudTurtleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 48, 32, TextureOptions.BILINEAR); 
			this.cloudTurtleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.cloudTurtleAtlas, baseGameActivity.getAssets(), "turtle5.png", 0, 0, 2, 1);
			this.cloudTurtleAtlas.load();
		}
		if (checkExist("gun1", "1")) {
			this.gun1Atlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 16, 16, TextureOptions.BILINEAR); 
			this.gun1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gun1Atlas, baseGameActivity.getAssets(), "gun1.png", 0, 0, 1, 1);
			this.gun1Atlas.load();
		}
		// gun2 and gun3 match only the values "2" and "3", unlike the other checks, which look for
		// "1".
		if (checkExist("gun2", "2")) {
			this.gun2Atlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 16, 32, TextureOptions.BILINEAR); 
			this.gun2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gun2Atlas, baseGameActivity.getAssets(), "gun2.png", 0, 0, 1, 1);
			this.gun2Atlas.load();
		}
		if (checkExist("gun3", "3")) {
			this.gun3Atlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 16, 48, TextureOptions.BILINEAR); 
			this.gun3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gun3Atlas, baseGameActivity.getAssets(), "gun3.png", 0, 0, 1, 1);
			this.gun3Atlas.load();
		}
		if (checkExist("killerFlower", "1")) {
			this.killerFlowerAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 108, 42, TextureOptions.BILINEAR); 
			this.killerFlowerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.killerFlowerAtlas, baseGameActivity.getAssets(), "killer.png", 0, 0, 4, 1);
			this.killerFlowerAtlas.load();
		}
		// The baby snail, hero fireball, its burst, the axe and the marble always load, whatever
		// the map holds.
		this.babySnailAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 28, 16, TextureOptions.BILINEAR); 
		this.babySnailRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.babySnailAtlas, baseGameActivity.getAssets(), "snail2.png", 0, 0, 2, 1);
		this.babySnailAtlas.load();
		this.herofireBallAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 10, 10, TextureOptions.BILINEAR); 
		this.herofireBallRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.herofireBallAtlas, baseGameActivity.getAssets(), "herofireball.png", 0, 0, 1, 1);
		this.herofireBallAtlas.load();
		this.herofireBallBoomAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 16, 16, TextureOptions.BILINEAR); 
		this.herofireBallBoomRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.herofireBallBoomAtlas, baseGameActivity.getAssets(), "boom.png", 0, 0, 1, 1);
		this.herofireBallBoomAtlas.load();
		if (checkExist("jumpingFireBall", "1")) {
			this.jumpingFireBallAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 192, 32, TextureOptions.BILINEAR); 
			this.jumpingFireBallRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.jumpingFireBallAtlas, baseGameActivity.getAssets(), "fire.png", 0, 0, 6, 1);
			this.jumpingFireBallAtlas.load();
		}
		if (checkExist("spring", "1")) {
			this.springAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 96, 28, TextureOptions.BILINEAR); 
			this.springRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.springAtlas, baseGameActivity.getAssets(), "spring.png", 0, 0, 4, 1);
			this.springAtlas.load();
		}
		// The boss fireball loads together with the boss, under the same check.
		if (checkExist("boss", "1")) {
			this.bossFireBallAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 87, 18, TextureOptions.BILINEAR); 
			this.bossFireBallRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bossFireBallAtlas, baseGameActivity.getAssets(), "bossfireball.png", 0, 0, 3, 1);
			this.bossFireBallAtlas.load();
		}
		this.axeAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 12, 17, TextureOptions.BILINEAR); 
		this.axeRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.axeAtlas, baseGameActivity.getAssets(), "axe.png", 0, 0, 1, 1);
		this.axeAtlas.load();
		this.marbleAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 16, 16, TextureOptions.BILINEAR); 
		this.marbleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.marbleAtlas, baseGameActivity.getAssets(), "gun.png", 0, 0, 1, 1);
		this.marbleAtlas.load();

		CharacterInfor.MUSHROOM.setTiledRegion(mushroomRegion);
		CharacterInfor.TURTLE.setTiledRegion(turtleRegion);
		CharacterInfor.SNAIL.setTiledRegion(snailRegion);
		CharacterInfor.FLYTURTLE.setTiledRegion(flyTurtleRegion);
		CharacterInfor.FISH.setTiledRegion(fishRegion);
		CharacterInfor.BOSS.setTiledRegion(bossRegion);
		CharacterInfor.CUTTLEFISH.setTiledRegion(cuttleFishRegion);
		CharacterInfor.AXETURTLE.setTiledRegion(axeTurtleRegion);
		CharacterInfor.BLACKTURTLE.setTiledRegion(blackTurtleRegion);
		CharacterInfor.CLOUDTURTLE.setTiledRegion(cloudTurtleRegion);
		// Each gun kind receives all three gun regions in the same order.
		CharacterInfor.GUN1.setTiledRegion(gun1Region, gun2Region, gun3Region);
		CharacterInfor.GUN2.setTiledRegion(gun1Region, gun2Region, gun3Region);
		CharacterInfor.GUN3.setTiledRegion(gun1Region, gun2Region, gun3Region);
		CharacterInfor.KILLERFLOWER.setTiledRegion(killerFlowerRegion);
		// BABYSNAIL gets its own region first and the snail region second.
		CharacterInfor.BABYSNAIL.setTiledRegion(babySnailRegion, snailRegion);
		CharacterInfor.FIREBALL.setTiledRegion(herofireBallRegion, herofireBallBoomRegion);
		CharacterInfor.BOSSFIREBALL.setTiledRegion(bossFireBallRegion);
		CharacterInfor.JUMPINGFIREBALL.setTiledRegion(jumpingFireBallRegion);
		CharacterInfor.SPRING.setTiledRegion(springRegion);
		CharacterInfor.JUMPINGFISH.setTiledRegion(fishRegion);
		CharacterInfor.AXE.setTiledRegion(axeRegion);
		CharacterInfor.MARBLE.setTiledRegion(marbleRegion);
	}

	private void loadMario(String folder) {
		// Loads every player, baby and princess texture whatever the map holds. MARIO then gets
		// its eleven regions in a fixed order: small, big, fire, then colour 0 to 7.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/character/");
		this.smallMarioAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 264, 27, TextureOptions.BILINEAR); 
		// 264 / 11 gives 24 px frames for the small figure. The big and fire figures use 39 px
		// frames (429 / 11 and 468 / 12).
		this.smallMarioRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smallMarioAtlas, baseGameActivity.getAssets(), "smallPirio.png", 0, 0, 11, 1);
		this.smallMarioAtlas.load();
		this.bigMarioAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 429, 47, TextureOptions.BILINEAR); 
		this.bigMarioRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.bigMarioAtlas, baseGameActivity.getAssets(), "bigPirio.png", 0, 0, 11, 1);
		this.bigMarioAtlas.load();
		this.fireMarioAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 468, 47, TextureOptions.BILINEAR); 
		this.fireMarioRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.fireMarioAtlas, baseGameActivity.getAssets(), "firePirio.png", 0, 0, 12, 1);
		this.fireMarioAtlas.load();
		this.babyAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 17, 24, TextureOptions.BILINEAR); 
		this.babyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.babyAtlas, baseGameActivity.getAssets(), "baby.png", 0, 0, 1, 1);
		this.babyAtlas.load();
		
		// pi.png comes from the resolution folder, so the base path switches here and is set back
		// to game/character/ right after.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/"+folder+"/");
		this.staticMarioAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 58, 102, TextureOptions.BILINEAR); 
		this.staticMarioRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.staticMarioAtlas, baseGameActivity.getAssets(), "pi.png", 0, 0);
		this.staticMarioAtlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/character/");
		this.colorMarioRegion = new TiledTextureRegion[8];
		colorMarioAtlas0 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 468, 47, TextureOptions.BILINEAR); 
		this.colorMarioRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas0, baseGameActivity.getAssets(), "pirio1.png", 0, 0, 12, 1);
		this.colorMarioAtlas0.load();
		colorMarioAtlas1 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 468, 47, TextureOptions.BILINEAR); 
		this.colorMarioRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas1, baseGameActivity.getAssets(), "pirio2.png", 0, 0, 12, 1);
		this.colorMarioAtlas1.load();
		colorMarioAtlas2 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 468, 47, TextureOptions.BILINEAR); 
		this.colorMarioRegion[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas2, baseGameActivity.getAssets(), "pirio3.png", 0, 0, 12, 1);
		this.colorMarioAtlas2.load();
		colorMarioAtlas3 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 468, 47, TextureOptions.BILINEAR); 
		this.colorMarioRegion[3] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas3, baseGameActivity.getAssets(), "pirio4.png", 0, 0, 12, 1);
		this.colorMarioAtlas3.load();
		colorMarioAtlas4 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 264, 27, TextureOptions.BILINEAR); 
		this.colorMarioRegion[4] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas4, baseGameActivity.getAssets(), "pirio5.png", 0, 0, 11, 1);
		this.colorMarioAtlas4.load();
		colorMarioAtlas5 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 264, 27, TextureOptions.BILINEAR); 
		this.colorMarioRegion[5] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas5, baseGameActivity.getAssets(), "pirio6.png", 0, 0, 11, 1);
		this.colorMarioAtlas5.load();
		colorMarioAtlas6 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 264, 27, TextureOptions.BILINEAR); 
		this.colorMarioRegion[6] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas6, baseGameActivity.getAssets(), "pirio7.png", 0, 0, 11, 1);
		this.colorMarioAtlas6.load();
		colorMarioAtlas7 = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 264, 27, TextureOptions.BILINEAR); 
		this.colorMarioRegion[7] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.colorMarioAtlas7, baseGameActivity.getAssets(), "pirio8.png", 0, 0, 11, 1);
		this.colorMarioAtlas7.load();

		this.princessAtlas = new BitmapTextureAtlas(baseGameActivity.getTextureManager(), 24, 47, TextureOptions.BILINEAR); 
		this.princessRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.princessAtlas, baseGameActivity.getAssets(), "princess.png", 0, 0, 1, 1);
		this.princessAtlas.load();

		CharacterInfor.MARIO.setTiledRegion(smallMarioRegion, bigMarioRegion, fireMarioRegion, colorMarioRegion[0], colorMarioRegion[1],
				colorMarioRegion[2], colorMarioRegion[3], colorMarioRegion[4], colorMarioRegion[5], colorMarioRegion[6], colorMarioRegion[7]);
		CharacterInfor.BABY.setTiledRegion(babyRegion);
		CharacterInfor.PRINCESS.setTiledRegion(princessRegion);
	}

	@Override
	public Scene onLoadScene(BaseGameActivity gameActivity) {
		// Builds the scene and registers every per-frame and timed handler. The steps run in an
		// order that matters: spawn point, size, camera, world, background, underground,
		// characters, zones, plain layers, then HUD and handlers.
		final Scene mScene = new Scene();
		// Logs frames per second through an engine-level handler.
		baseGameActivity.getEngine().registerUpdateHandler(new FPSLogger());

		setMusic();
		// Resets the character id counter, so this level's characters number from the start again.
		net.zenvevan.mario.character.Character.resetID();

		// Alias that lets the anonymous frame handler pass this level to the factory.
		final GameLevel gameLevel = this;
		// Must run before setDie at the end, which sweeps from marioPosX.
		getMarioPosition();
		// Level size in pixels, taken from the first layer. The camera bounds and the background
		// both use it.
		float height = levelMap.getTMXLayers().get(0).getHeight();
		float width = levelMap.getTMXLayers().get(0).getWidth();
		
		initBoundCamera(width, height);
		// three times earth gravity
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 29.41995f), true);
		// Must follow the world's creation, since a beach map replaces its gravity. Must precede
		// generateCharacters, which reads mapType.
		initBackGround(mScene, width, height);
		// Registered on the scene, so the world steps along with scene updates.
		mScene.registerUpdateHandler(mPhysicsWorld);
		// After the background, so underground tiles and animated sprites draw above it.
		initUnderGround(mScene);
		// Needs mPhysicsWorld and the mapType set by initBackGround.
		generateCharacters(mScene);
		// Runs after generateCharacters, because src zones read mario.
		initBoundMap(mScene);

		for (int i = 0; i < levelMap.getTMXLayers().size(); i++) {
			tmxLayer = levelMap.getTMXLayers().get(i);
			// Layers without properties are the plain tile layers. They are attached last so they
			// draw above everything added so far. Layers with any property are left out.
			if (tmxLayer.getTMXLayerProperties() == null || tmxLayer.getTMXLayerProperties().isEmpty()) {
				tmxLayer.setPosition(0, 0);
				mScene.attachChild(tmxLayer);
			}
		}

		// mario is set only in generateCharacters, so a map that yields no Mario fails here.
		MarioActivity.camera.setChaseEntity(mario.getFigure());
		// The HUD buttons and timers use the commands, which stay null until this call.
		observe(mario);
		HUD hud = new HUD();

		{
			// touch[0] and touch[1] stop a second zone of the same pad from matching during one
			// event. Both are cleared at the end of each event.
			final boolean[] touch = new boolean[2];
			for (int i = 0; i < screenMap.getTMXObjectGroups().size(); i++) {
				TMXObjectGroup tog = screenMap.getTMXObjectGroups().get(i);
				// Only object groups tagged game=1 in the screen map describe the HUD.
				if (tog.getTMXObjectGroupProperties().containsTMXProperty("game", "1")) {
					ArrayList<TMXObject> objects = tog.getTMXObjects();
					for (int j = 0; j < objects.size(); j++) {
						TMXObject obj = objects.get(j);
						if (obj.getTMXObjectProperties().containsTMXProperty("move", "1")) {
							// The first move object becomes pad 1. Every later one becomes pad 2,
							// replacing any earlier second pad.
							if(Control1==null){
								Control1 = new Sprite(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.mOnScreenControlBaseTextureRegion,baseGameActivity.getVertexBufferObjectManager());
								Control1.setWidth(Control1.getWidth()*Menu.RATIOX);
								Control1.setHeight(Control1.getHeight()*Menu.RATIOY);
								hud.attachChild(Control1);
								// Four half-size boxes centred on the pad's edge midpoints. For a
								// 100x100 pad at (20, 200): up covers x 45–95, y 175–225; left
								// covers x -5–45, y 225–275; right covers x 95–145, y 225–275;
								// down covers x 45–95, y 275–325. They meet only along their
								// edges.
								upControl1 = new Rectangle(Control1.getX()+Control1.getWidth()/4, Control1.getY()-Control1.getHeight()/4, Control1.getWidth()/2, Control1.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								upControl1.setVisible(false);
								leftControl1 = new Rectangle(Control1.getX()-Control1.getWidth()/4, Control1.getY()+Control1.getHeight()/4, Control1.getWidth()/2, Control1.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								leftControl1.setVisible(false);
								rightControl1 = new Rectangle(Control1.getX()+Control1.getWidth()*3/4, Control1.getY()+Control1.getHeight()/4, Control1.getWidth()/2, Control1.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								rightControl1.setVisible(false);
								downControl1 = new Rectangle(Control1.getX()+Control1.getWidth()/4, Control1.getY()+Control1.getHeight()*3/4, Control1.getWidth()/2, Control1.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								downControl1.setVisible(false);
							}else{
								Control2 = new Sprite(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.mOnScreenControlBaseTextureRegion,baseGameActivity.getVertexBufferObjectManager());
								Control2.setWidth(Control2.getWidth()*Menu.RATIOX);
								Control2.setHeight(Control2.getHeight()*Menu.RATIOY);
								hud.attachChild(Control2);
								upControl2 = new Rectangle(Control2.getX()+Control2.getWidth()/4, Control2.getY()-Control2.getHeight()/4, Control2.getWidth()/2, Control2.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								upControl2.setVisible(false);
								leftControl2 = new Rectangle(Control2.getX()-Control2.getWidth()/4, Control2.getY()+Control2.getHeight()/4, Control2.getWidth()/2, Control2.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								leftControl2.setVisible(false);
								rightControl2 = new Rectangle(Control2.getX()+Control2.getWidth()*3/4, Control2.getY()+Control2.getHeight()/4, Control2.getWidth()/2, Control2.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								rightControl2.setVisible(false);
								downControl2 = new Rectangle(Control2.getX()+Control2.getWidth()/4, Control2.getY()+Control2.getHeight()*3/4, Control2.getWidth()/2, Control2.getHeight()/2, baseGameActivity.getVertexBufferObjectManager());
								downControl2.setVisible(false);
							}
						} else if (obj.getTMXObjectProperties().containsTMXProperty("jump", "1")) {
							// Position and size are multiplied by Menu.RATIOX and Menu.RATIOY,
							// like every HUD item here.
							jumpButton = new ButtonSprite(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.jumpButtonRegion, baseGameActivity.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {
								@Override
								public void onClick(ButtonSprite button, float pTouchAreaLocalX, float pTouchAreaLocalY) {
									// Ignored on transition levels, where currentTrans is nonzero,
									// and before observe has created the command.
									if (currentTrans == 0 && jump != null)
										jump.execute();
								}
							});
							// Standard alpha blending, so the button's transparent pixels let the
							// level show through.
							jumpButton.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
							jumpButton.setWidth(jumpButton.getWidth()*Menu.RATIOX);
							jumpButton.setHeight(jumpButton.getHeight()*Menu.RATIOY);
							hud.attachChild(jumpButton);
							hud.registerTouchArea(jumpButton);
						} else if (obj.getTMXObjectProperties().containsTMXProperty("fire", "1")) {
							fireButton = new ButtonSprite(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.fireButtonRegion, baseGameActivity.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {
								@Override
								public void onClick(ButtonSprite button, float pTouchAreaLocalX, float pTouchAreaLocalY) {
									// Same guard as jump: no firing on transition levels.
									if (currentTrans == 0 && fire != null)
										fire.execute();
								}
							});
							fireButton.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
							fireButton.setWidth(fireButton.getWidth()*Menu.RATIOX);
							fireButton.setHeight(fireButton.getHeight()*Menu.RATIOY);
							hud.attachChild(fireButton);
							hud.registerTouchArea(fireButton);
						} else if (obj.getTMXObjectProperties().containsTMXProperty("staticMario", "1")) {
							Sprite s = new Sprite(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.staticMarioRegion, baseGameActivity.getVertexBufferObjectManager());
							s.setWidth(s.getWidth()*Menu.RATIOX);
							s.setHeight(s.getHeight()*Menu.RATIOY);
							hud.attachChild(s);
						} else if (obj.getTMXObjectProperties().containsTMXProperty("life", "1")) {
							// Text capacity is 10 characters for life and 50 for time and score.
							lifeText = new Text(obj.getX()*Menu.RATIOX , obj.getY()*Menu.RATIOY, this.font, "x" + life, 10, baseGameActivity.getVertexBufferObjectManager());
							lifeText.setWidth(lifeText.getWidth()*Menu.RATIOX);
							lifeText.setHeight(lifeText.getHeight()*Menu.RATIOY);
							hud.attachChild(lifeText);
						} else if (obj.getTMXObjectProperties().containsTMXProperty("time", "1")) {
							timeText = new Text(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.font, (MarioActivity.language == MarioActivity.VIETNAMESE ? "Thời gian : " : "Time : ") + time, 50, baseGameActivity.getVertexBufferObjectManager());
							timeText.setWidth(timeText.getWidth()*Menu.RATIOX);
							timeText.setHeight(timeText.getHeight()*Menu.RATIOY);
							// Centres the text horizontally. A 120 px text with a CAMERA_WIDTH of
							// 800 sits at x 340.
							timeText.setPosition((MarioActivity.CAMERA_WIDTH - timeText.getWidth()) / 2, timeText.getY());
							hud.attachChild(timeText);
						} else if (obj.getTMXObjectProperties().containsTMXProperty("score", "1")) {
							scoreText = new Text(obj.getX()*Menu.RATIOX, obj.getY()*Menu.RATIOY, this.font, (MarioActivity.language == MarioActivity.VIETNAMESE ? "Điểm : " : "Score : ") + score, 50, baseGameActivity.getVertexBufferObjectManager());
							scoreText.setWidth(scoreText.getWidth()*Menu.RATIOX);
							scoreText.setHeight(scoreText.getHeight()*Menu.RATIOY);
							scoreText.setPosition((MarioActivity.CAMERA_WIDTH - scoreText.getWidth()) / 2, scoreText.getY());
							hud.attachChild(scoreText);
						}
					}
				}
			}
			baseGameActivity.getEngine().getCamera().setHUD(hud);

			// Turns touches into the held-direction flags. DOWN and MOVE select a zone per pad. UP
			// clears all eight flags, so lifting any finger releases both pads.
			hud.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
				@Override
				public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
					switch (touchEvent.getAction()) {
					case TouchEvent.ACTION_MOVE:
					case TouchEvent.ACTION_DOWN:
						// Checks run up, left, right, down. The first zone hit wins for that pad
						// during this event.
						if(!touch[0] && upControl1!=null && upControl1.contains(touchEvent.getX(), touchEvent.getY())){
							touch[0] = true;
							// Vibrates for 50 ms only when the direction changes, so sliding
							// inside one zone buzzes once.
							if(!up1)baseGameActivity.vibrator.vibrate(50);
							// Clearing all four before setting one keeps a single direction per
							// pad.
							up1 = false;
							left1 = false;
							right1 = false;
							down1 = false;
							up1 = true;
						}
						if(!touch[0] && leftControl1!=null && leftControl1.contains(touchEvent.getX(), touchEvent.getY())){
							touch[0] = true;
							if(!left1)baseGameActivity.vibrator.vibrate(50);
							up1 = false;
							left1 = false;
							right1 = false;
							down1 = false;
							left1 = true;
						}
						if(!touch[0] && rightControl1!=null && rightControl1.contains(touchEvent.getX(), touchEvent.getY())){
							touch[0] = true;
							if(!right1)baseGameActivity.vibrator.vibrate(50);
							up1 = false;
							left1 = false;
							right1 = false;
							down1 = false;
							right1 = true;
						}
						if(!touch[0] && downControl1!=null && downControl1.contains(touchEvent.getX(), touchEvent.getY())){
							touch[0] = true;
							if(!down1)baseGameActivity.vibrator.vibrate(50);
							up1 = false;
							left1 = false;
							right1 = false;
							down1 = false;
							down1 = true;
						}
						if(!touch[1] && upControl2!=null && upControl2.contains(touchEvent.getX(), touchEvent.getY())){
							touch[1] = true;
							if(!up2)baseGameActivity.vibrator.vibrate(50);
							up2 = false;
							left2 = false;
							right2 = false;
							down2 = false;
							up2 = true;
						}
						if(!touch[1] && leftControl2!=null && leftControl2.contains(touchEvent.getX(), touchEvent.getY())){
							touch[1] = true;
							if(!left2)baseGameActivity.vibrator.vibrate(50);
							up2 = false;
							left2 = false;
							right2 = false;
							down2 = false;
							left2 = true;
						}
						if(!touch[1] && rightControl2!=null && rightControl2.contains(touchEvent.getX(), touchEvent.getY())){
							touch[1] = true;
							if(!right2)baseGameActivity.vibrator.vibrate(50);
							up2 = false;
							left2 = false;
							right2 = false;
							down2 = false;
							right2 = true;
						}
						if(!touch[1] && downControl2!=null && downControl2.contains(touchEvent.getX(), touchEvent.getY())){
							touch[1] = true;
							if(!down2)baseGameActivity.vibrator.vibrate(50);
							up2 = false;
							left2 = false;
							right2 = false;
							down2 = false;
							down2 = true;
						}
						
						// Both guards reset, so the next event can choose a new zone for each pad.
						touch[0] = false;
						touch[1] = false;
						break;
					case TouchEvent.ACTION_UP:
						up1 = false;
						left1 = false;
						right1 = false;
						down1 = false;
						up2 = false;
						left2 = false;
						right2 = false;
						down2 = false;
						break;
					}
					// Always consumes the event.
					return true;
				}
			});

			// Every 0.1 s, repeats the command for each held direction, where up means jump. Both
			// pads can fire in one tick, so holding right on both sends two moveRight. With
			// nothing held, stand and stop run on every tick.
			mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if(up1){
						if (jump != null)
							jump.execute();
					}else if(left1){
						if (moveLeft != null)
							moveLeft.execute();
					}else if(right1){
						if (moveRight != null)
							moveRight.execute();
					}else if(down1){
						if (moveDown != null)
							moveDown.execute();
					}
					
					if(up2){
						if (jump != null)
							jump.execute();
					}else if(left2){
						if (moveLeft != null)
							moveLeft.execute();
					}else if(right2){
						if (moveRight != null)
							moveRight.execute();
					}else if(down2){
						if (moveDown != null)
							moveDown.execute();
					}
					
					if(!up1 && !left1 && !right1 && !down1 && !up2 && !left2 && !right2 && !down2){
						if (stand != null)
							stand.execute();
						if (stop != null)
							stop.execute();
					}
				}
			}));

			// Routes every contact between bodies to their UserData. Every body in this world must
			// carry UserData, or the casts throw.
			mPhysicsWorld.setContactListener(new ContactListener() {
				UserData ud1;
				UserData ud2;
				float type;

				@Override
				public void preSolve(Contact arg0, Manifold arg1) {
				}

				@Override
				public void postSolve(Contact arg0, ContactImpulse arg1) {
				}

				// Clears pending transition data on both bodies when they separate, so a src zone
				// only offers its target while touching.
				@Override
				public void endContact(Contact contact) {
					((UserData) contact.getFixtureA().getBody().getUserData()).removeTransInfor();
					((UserData) contact.getFixtureB().getBody().getUserData()).removeTransInfor();
				}

				@Override
				public void beginContact(Contact contact) {
					// Exchanges transition data between the two bodies and lets each try to hide
					// the other. If both are available, it then trades directional signals.
					ud1 = (UserData) contact.getFixtureA().getBody().getUserData();
					ud2 = (UserData) contact.getFixtureB().getBody().getUserData();
					ud1.getTransInfor(ud2.postTransInfor());
					ud2.getTransInfor(ud1.postTransInfor());
					ud1.tryHide(ud2);
					ud2.tryHide(ud1);
					
					if (ud1.isAvailable() && ud2.isAvailable()) {
						// Box2D's manifold normal points from A to B, and gravity here pulls
						// toward positive y. A negative y therefore means B lies above A: A gets
						// B's down signal and B gets A's up signal.
						type = contact.getWorldManifold().getNormal().y;
						if (type < 0) {
							ud1.receiveSignal(ud2.postDown());
							ud2.receiveSignal(ud1.postUp());
						} else if (type > 0) {
							ud1.receiveSignal(ud2.postUp());
							ud2.receiveSignal(ud1.postDown());
						} else {
							// A purely sideways contact. Positive x means B is to A's right, so A
							// receives B's left signal and B receives A's right. A zero normal
							// sends nothing.
							type = contact.getWorldManifold().getNormal().x;
							if (type > 0) {
								ud1.receiveSignal(ud2.postLeft());
								ud2.receiveSignal(ud1.postRight());
							} else if (type < 0) {
								ud1.receiveSignal(ud2.postRight());
								ud2.receiveSignal(ud1.postLeft());
							}
						}
					}
				}
			});

			// Countdown clock, one tick per second, with the label in the current language.
			mScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
				String t1 = "Thời gian : ";
				String t2 = "Time : ";
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					time--;
					if (timeText != null)
						timeText.setText((MarioActivity.language == MarioActivity.VIETNAMESE ? t1 : t2) + time);
					// The equality check fires only on the tick that reaches 0, 300 ticks after
					// start. time keeps falling below 0 afterward, but nothing else reacts.
					if (time == 0)
						mario.setAlive(false);
				}
			}));

			// Every 0.2 s, runs act on active, alive characters. Mario acts here only on
			// transition levels, where input is ignored.
			mScene.registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (currentCharacterList != null && !currentCharacterList.isEmpty()) {
						for (net.zenvevan.mario.character.Character c : currentCharacterList) {
							if (c.isAction() && c.isAlive()) {
								if (c instanceof Mario) {
									if (currentTrans != 0)
										c.act();
								} else
									c.act();
							}
						}
					}
				}
			}));

			// Per-frame handler. It applies everything update queued and handles the end, menu and
			// death states.
			mScene.registerUpdateHandler(new IUpdateHandler() {
				Filter f;
				// isbuying and isChanging keep the out-of-lives and restart paths from repeating
				// while Mario stays dead across frames.
				boolean isbuying = false;
				boolean isChanging = false;
				boolean setEndgame = false;
				boolean setEndlevel = false;
				String s1 = "Điểm : ";
				String s2 = "Score : ";

				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float arg0) {					
					// setEndlevel, like setEndgame below, makes this block run once.
					if (endLevel && !setEndlevel && endLevelText!=null) {
						setEndlevel = true;
						endLevelText.setVisible(true);
						// After a 2 s delay, loads the next level's first gate with the des/"1"
						// spawn marker.
						SequenceEntityModifier sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								changeScene(currentLevel+1, 1, 0,0,0, "des", "1");
							}
						}, new DelayModifier(2));
						endLevelText.registerEntityModifier(sem);
					}
					if(endGame && !setEndgame && endGameText!=null){
						setEndgame = true;
						endGameText.setVisible(true);
						SequenceEntityModifier sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								// Resets saved progress to level 1, gate 1. A qualifying score
								// opens HighScoreSaveActivity with the extra "score". The menu is
								// then requested, and the engine stops if the high-score screen
								// was opened.
								endGame = false;
								boolean highScoreOpened = false;
								SavedGame.getInstance(baseGameActivity).saveLevel(1);
								SavedGame.getInstance(baseGameActivity).saveGate(1);
								if (HighScore.getInstance(baseGameActivity.getApplicationContext()).inHighscore(score)) {
		    						Intent intent = new Intent(baseGameActivity.getBaseContext(), HighScoreSaveActivity.class);
									intent.putExtra("score", score);
									baseGameActivity.startActivity(intent);
									highScoreOpened = true;
		    					} 
								returnToMenu();
								if (highScoreOpened) baseGameActivity.getEngine().stop();
							}
						}, new DelayModifier(2));
						endGameText.registerEntityModifier(sem);
					}
					// Runs on every frame while toMenu stays true, after the same camera reset
					// changeScene uses.
					if (toMenu) {
						baseGameActivity.getEngine().getCamera().setHUD(null);
						baseGameActivity.getEngine().getCamera().clearUpdateHandlers();
						baseGameActivity.getEngine().getCamera().setChaseEntity(null);
						baseGameActivity.getEngine().getCamera().setCenter(0, 0);
						onUnloadResources(baseGameActivity);
						WaitLoading wl = new WaitLoading();
						SceneSwitcher.switchScene(baseGameActivity, new Menu(), wl.onLoadScene(baseGameActivity), wl, true);
					}
					if (currentCharacterList != null && !currentCharacterList.isEmpty()) {
						for (net.zenvevan.mario.character.Character c : currentCharacterList) {
							// Visibility doubles as a once-only flag. Score is added for a dead
							// character only while its figure is visible, and the figure is hidden
							// right after.
							if (!c.isAlive() && c.getFigure().isVisible() && !(c instanceof Mario)) {
								score += c.getScore();
								scoreText.setText((MarioActivity.language == MarioActivity.VIETNAMESE ? s1 : s2) + score);
								c.getBody().setActive(false);
								c.getBody().setAwake(false);
								c.getFigure().setVisible(false);
								c.getFigure().clearUpdateHandlers();
								c.getFigure().clearEntityModifiers();
							}
							
							// Mario's death disables and hides his figure, then either reloads the
							// level or ends the run.
							if(!c.isAlive() && c instanceof Mario){
								marioFigure = 0;
								c.getBody().setActive(false);
								c.getBody().setAwake(false);
								c.getFigure().setVisible(false);
								c.getFigure().clearUpdateHandlers();
								c.getFigure().clearEntityModifiers();
								// With lives left, one life is taken, score reverts to the saved
								// score, and the same level and spawn marker reload. isChanging
								// keeps this to once.
								if(life>1){
									if(!isChanging){
										isChanging = true;
										life--;
										score = SavedGame.getInstance(baseGameActivity).getCurrentScore();
										changeScene(currentLevel, currentGate, currentBonus, currentTrans, currentEnds, currentDes, currentDesValue);
									}
								}else{
									// Out of lives: 0 is saved once. The Vietnamese language shows
									// dialog 2, and other languages go to the menu.
									if(!isbuying){
										life = 0;
										SavedGame.getInstance(baseGameActivity).saveLife(life);
										isbuying = true;
										if(MarioActivity.language == MarioActivity.VIETNAMESE){
											baseGameActivity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													baseGameActivity.showDialog(2);
												}
											});
										}else
											returnToMenu();
									}
									// Read again from the saved game on every frame while Mario
									// stays dead with no lives left.
									life = SavedGame.getInstance(baseGameActivity).getCurrentLife();
								}
							}
						}
					}					
					if (bitsList != null && !bitsList.isEmpty()) {
						for (net.zenvevan.mario.character.Character c : bitsList) {
							// Only the first fixture's filter changes. Its mask becomes
							// CharacterInfor.allBits, while the noBitsList pass below sets
							// CharacterInfor.noBits.
							f = c.getBody().getFixtureList().get(0).getFilterData();
							f.maskBits = CharacterInfor.allBits;
							c.getBody().getFixtureList().get(0).setFilterData(f);
						}
						// Emptied after applying, so each request runs once.
						bitsList.removeAllElements();
					}
					
					if (noBitsList != null && !noBitsList.isEmpty()) {
						for (net.zenvevan.mario.character.Character c : noBitsList) {
							f = c.getBody().getFixtureList().get(0).getFilterData();
							f.maskBits = CharacterInfor.noBits;
							c.getBody().getFixtureList().get(0).setFilterData(f);
						}
						noBitsList.removeAllElements();
					}
					
					if (generateList != null && !generateList.isEmpty()) {
						for (net.zenvevan.mario.character.Character c : generateList) {
							// Shape changes need the world unlocked, which is why they happen here
							// rather than in update.
							c.generateNewShape(mPhysicsWorld);
						}
						generateList.removeAllElements();
					}
					
					if (staticBodyList != null && !staticBodyList.isEmpty()) {
						for (Body b : staticBodyList) {
							// Destroys bodies queued by NOTIFYSTATICBODY. Each body must be queued
							// only once, which update's contains check ensures.
							mPhysicsWorld.destroyBody(b);
						}
						staticBodyList.removeAllElements();
					}
					
					if (transtoDynamicList != null && !transtoDynamicList.isEmpty()) {
						for (net.zenvevan.mario.character.Character c : transtoDynamicList) {
							// Turns queued characters into dynamic bodies, so physics starts
							// moving them from the next step.
							c.getBody().setType(BodyType.DynamicBody);
						}
						transtoDynamicList.removeAllElements();
					}
					
					if (transInfor != null) {
						// Leaves through changeScene with the target recorded by NOTIFYTRANS.
						changeScene(transInfor.getToLevel(), transInfor.getToGate(), transInfor.getToBonus(), transInfor.getToTrans(), transInfor.getToEnds(), transInfor.getDes(), transInfor.getDesValue());
					}
					
					if (textPosList != null && !textPosList.isEmpty()) {
						final Text[] text = new Text[1];
						for (Object[] a : textPosList) {
							// Text capacity is 20 characters, placed at the reported Float
							// coordinates.
							text[0] = new Text((Float) a[0], (Float) a[1], font, (String) a[2], 20,	baseGameActivity.getVertexBufferObjectManager());
							text[0].setSize(text[0].getWidth(), text[0].getHeight());
							// Floats the label up by twice its height over 0.5 s, then hides it. A
							// 20 px high label at y 100 ends at y 60.
							SequenceEntityModifier sem0 = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									pItem.setVisible(false);
								}
							}, new MoveYModifier(0.5f, text[0].getY(), text[0].getY()-text[0].getHeight()*2));
							text[0].registerEntityModifier(sem0);
							mScene.attachChild(text[0]);
						}
						textPosList.removeAllElements();
					}
					
					if (brokenBrickPosList != null && !brokenBrickPosList.isEmpty()) {
						for (float[] a : brokenBrickPosList) {
							// Four 12x12 pieces in a 2x2 grid, starting at the reported corner of
							// the brick.
							final AnimatedSprite[] as = new AnimatedSprite[4];
							as[0] = new AnimatedSprite(a[0], a[1], brokenBrickRegion, baseGameActivity.getVertexBufferObjectManager());
							as[0].setSize(as[0].getWidth(), as[0].getHeight());
							as[1] = new AnimatedSprite(a[0]+as[0].getWidth(), a[1], brokenBrickRegion, baseGameActivity.getVertexBufferObjectManager());
							as[1].setSize(as[1].getWidth(), as[1].getHeight());
							as[2] = new AnimatedSprite(a[0], a[1]+as[0].getHeight(), brokenBrickRegion, baseGameActivity.getVertexBufferObjectManager());
							as[2].setSize(as[2].getWidth(), as[2].getHeight());
							as[3] = new AnimatedSprite(a[0]+as[0].getWidth(), a[1]+as[0].getHeight(), brokenBrickRegion, baseGameActivity.getVertexBufferObjectManager());
							as[3].setSize(as[3].getWidth(), as[3].getHeight());
							// Each piece follows five points in 0.2 s. Left pieces move 40 px left
							// and right pieces 40 px right, rising 20 px and ending 10 px below
							// their start. From (100, 50) the top-left piece passes (90, 40), (80,
							// 30) and (70, 60), ends at (60, 60), then is hidden.
							SequenceEntityModifier sem0 = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									as[0].setVisible(false);
								}
							}, new PathModifier(0.2f, new PathModifier.Path(new float[] {as[0].getX(), as[0].getX()-10, as[0].getX()-20, as[0].getX()-30, as[0].getX()-40}, new float[] {as[0].getY(), as[0].getY()-10, as[0].getY()-20, as[0].getY()+10, as[0].getY()+10})));
							as[0].registerEntityModifier(sem0);
							
							SequenceEntityModifier sem1 = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									as[1].setVisible(false);
								}
							}, new PathModifier(0.2f, new PathModifier.Path(new float[] {as[1].getX(), as[1].getX()+10, as[1].getX()+20, as[1].getX()+30, as[1].getX()+40}, new float[] {as[1].getY(), as[1].getY()-10, as[1].getY()-20, as[1].getY()+10, as[1].getY()+10})));
							as[1].registerEntityModifier(sem1);
							
							SequenceEntityModifier sem2 = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									as[2].setVisible(false);
								}
							}, new PathModifier(0.2f, new PathModifier.Path(new float[] {as[2].getX(), as[2].getX()-10, as[2].getX()-20, as[2].getX()-30, as[2].getX()-40}, new float[] {as[2].getY(), as[2].getY()-10, as[2].getY()-20, as[2].getY()+10, as[2].getY()+10})));
							as[2].registerEntityModifier(sem2);
							
							SequenceEntityModifier sem3 = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									as[3].setVisible(false);
								}
							}, new PathModifier(0.2f, new PathModifier.Path(new float[] {as[3].getX(), as[3].getX()+10, as[3].getX()+20, as[3].getX()+30, as[3].getX()+40}, new float[] {as[3].getY(), as[3].getY()-10, as[3].getY()-20, as[3].getY()+10, as[3].getY()+10})));
							as[3].registerEntityModifier(sem3);
							
							// Pieces join the scene only after their modifiers are registered.
							// Hidden pieces stay attached.
							mScene.attachChild(as[0]);
							mScene.attachChild(as[1]);
							mScene.attachChild(as[2]);
							mScene.attachChild(as[3]);
						}
						brokenBrickPosList.removeAllElements();
					}
					if (newList != null && !newList.isEmpty()) {
						for (Object o : newList) {
							// Each entry is {CharacterInfor, int x, int y, int direction}. The
							// factory places the character at x and y in the engine's current
							// scene.
							CharacterInfor ci = (CharacterInfor) ((Object[]) o)[0];
							net.zenvevan.mario.character.Character c = CharacterFactory
									.getInstance()
									.directGenerateCharacter(
											ci.getMyClass(),
											(int) ((Object[]) o)[1],(int) ((Object[]) o)[2],
											gameLevel,
											baseGameActivity.getEngine().getScene(),
											mPhysicsWorld,
											0, 0, 0,
											ci.getHealth(),
											ci.getBodyType(),
											ci.isVisible(),
											ci.getCategoryBits(),
											ci.getMaskBits(),
											ci.getGroupIndex(),
											ci.canHold(),
											ci.canHide(),
											ci.getVelocity(),
											baseGameActivity.getVertexBufferObjectManager(),
											ci.getTiledRegions());
							for (Object v : ci.getBehavior()) {
								State state = (State) ((Vector) v).get(0);
								StateInput[] ss = (StateInput[]) ((Vector) v).get(1);
								c.setPermission(state, ss);
							}
							if (ci.getAutoAction() != null) {
								c.setAutoAction(ci.getAutoAction());
								// Direction 0 reverses the auto action horizontally. Spawned
								// characters with an auto action start active, unlike map-placed
								// ones.
								if((int) ((Object[]) o)[3]==0)
									c.reverseAutoActionByHorizontal();
								c.setAction(true);
							}
							// Joins the list, so the timers, scoring and setAction/setDie treat it
							// like map-placed characters.
							if (currentCharacterList != null) currentCharacterList.add(c);
						}
						newList.removeAllElements();
					}
				}
			});
		}

		// On normal levels, clears enemies left of the spawn point, so a start further into the
		// level has no enemies behind it.
		if (currentTrans == 0)
			setDie((float) marioPosX, true);
		return mScene;
	}

	@Override
	public void onUnloadResources(BaseGameActivity gameActivity) {
		// Unloads every atlas that was loaded, then the font and the control texture, and releases
		// all music from the engine's manager. The null checks cover atlases that checkExist
		// skipped.
		if(mapAtlas!=null) mapAtlas.unload();
		if(bigMarioAtlas!=null) bigMarioAtlas.unload();
		if(fireMarioAtlas!=null) fireMarioAtlas.unload();
		if(babyAtlas!=null) babyAtlas.unload();
		if (staticMarioAtlas != null) staticMarioAtlas.unload();
		if(princessAtlas!=null) princessAtlas.unload();
		if(colorMarioAtlas0!=null) colorMarioAtlas0.unload();
		if(colorMarioAtlas1!=null) colorMarioAtlas1.unload();
		if(colorMarioAtlas2!=null) colorMarioAtlas2.unload();
		if(colorMarioAtlas3!=null) colorMarioAtlas3.unload();
		if(colorMarioAtlas4!=null) colorMarioAtlas4.unload();
		if(colorMarioAtlas5!=null) colorMarioAtlas5.unload();
		if(colorMarioAtlas6!=null) colorMarioAtlas6.unload();
		if(colorMarioAtlas7!=null) colorMarioAtlas7.unload();
		if(marbleAtlas!=null) marbleAtlas.unload();
		if(axeAtlas!=null) axeAtlas.unload();
		if(bossFireBallAtlas!=null) bossFireBallAtlas.unload();
		if(springAtlas!=null) springAtlas.unload();
		if(jumpingFireBallAtlas!=null) jumpingFireBallAtlas.unload();
		if(herofireBallBoomAtlas!=null) herofireBallBoomAtlas.unload();
		if(herofireBallAtlas!=null) herofireBallAtlas.unload();
		if(babySnailAtlas!=null) babySnailAtlas.unload();
		if(killerFlowerAtlas!=null) killerFlowerAtlas.unload();
		if(gun3Atlas!=null) gun3Atlas.unload();
		if(gun2Atlas!=null) gun2Atlas.unload();
		if(gun1Atlas!=null) gun1Atlas.unload();
		if(cloudTurtleAtlas!=null) cloudTurtleAtlas.unload();
		if(blackTurtleAtlas!=null) blackTurtleAtlas.unload();
		if(axeTurtleAtlas!=null) axeTurtleAtlas.unload();
		if(cuttleFishAtlas!=null) cuttleFishAtlas.unload();
		if(bossAtlas!=null) bossAtlas.unload();
		if(fishAtlas!=null) fishAtlas.unload();
		if(flyTurtleAtlas!=null) flyTurtleAtlas.unload();
		if(snailAtlas!=null) snailAtlas.unload();
		if(turtleAtlas!=null) turtleAtlas.unload();
		if(mushroomAtlas!=null) mushroomAtlas.unload();
		if(dynamicCloudAtlas!=null) dynamicCloudAtlas.unload();
		if(grassAtlas!=null) grassAtlas.unload();
		if(brokenBrickAtlas!=null) brokenBrickAtlas.unload();
		if(barAtlas!=null) barAtlas.unload();
		if(itemAtlas!=null) itemAtlas.unload();
		if(cloudAtlas!=null) cloudAtlas.unload();
		if(bigCastleAtlas!=null) bigCastleAtlas.unload();
		if(castleAtlas!=null) castleAtlas.unload();
		if(beachAtlas!=null) beachAtlas.unload();
		if(skyAtlas!=null) skyAtlas.unload();
		if(smallMarioAtlas!=null) smallMarioAtlas.unload();
		if(mapAtlas!=null) mapAtlas.unload();
		if(font!=null) font.unload();
		if(mOnScreenControlTexture!=null) mOnScreenControlTexture.unload();
		baseGameActivity.getEngine().getMusicManager().releaseAll();
	}

	// ------------------------------------------------------------------------------------------
	// Music

	@Override
	public void setMusic() {
		// Starts the theme when sound is on and it is not playing, and pauses it when sound is off
		// and it is playing. A null theme does nothing.
		if (theme != null && !theme.isPlaying() && MarioActivity.isSound) theme.play();
		else if (theme != null && !MarioActivity.isSound && theme.isPlaying()) theme.pause();
	}
	
	private boolean checkExist(String name, String value){
		// Scans every object in every group of levelMap and returns true at the first with
		// property name=value, or false if none has it. levelMap must already be loaded.
		for (int i = 0; i < levelMap.getTMXObjectGroups().size(); i++) {
			TMXObjectGroup tog = levelMap.getTMXObjectGroups().get(i);
			ArrayList<TMXObject> objects = tog.getTMXObjects();
			for (int j = 0; j < objects.size(); j++) {
				TMXObject obj = objects.get(j);
				if(obj.getTMXObjectProperties().containsTMXProperty(name, value))
					return true;
			}
		}
		return false;
	}
}

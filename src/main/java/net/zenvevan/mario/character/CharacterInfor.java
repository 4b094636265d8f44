/*
 * Defines every kind of game character as an enum constant. Each constant holds a class, a sprite
 * name, a value string, starting health, a Box2D body type, visibility, hold and hide flags, a
 * speed and an automatic input sequence. A static block runs once, after all constants are built.
 * It registers, per kind, which StateInput values each State allows, and for some kinds it
 * overrides the collision category, mask and group defaults. Texture regions start as null and are
 * attached later through setTiledRegion. Callers then read everything back through the getters.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.Vector;

import net.zenvevan.mario.command.StateInput;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public enum CharacterInfor {

    /**
     * Constructor arguments in order: class, name, value, health, body type, visible, canHold,
     * canHide, velocity, then zero or more automatic inputs. MARIO therefore starts with health 1,
     * is visible, cannot be held or hidden, moves at 3.5 and has the single automatic input
     * MOVERIGHT.
     */
    MARIO(Mario.class, "mario", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 3.5f, StateInput.MOVERIGHT),
    MUSHROOM(Mushroom.class, "mushroom", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 1.5f, StateInput.MOVELEFT),
    INVICOIN(InviCoin.class, "coin", "1", (byte) 1, BodyDef.BodyType.DynamicBody, false, false, true, 0f, StateInput.MOVEUP),
    /**
     * Passing a lone null to the varargs parameter makes autoAction itself null rather than an
     * array holding null. getAutoAction returns null for VISICOIN, the block kinds, the castles,
     * FALLINGBAR, BABY, PRINCESS and SPRING.
     */
    VISICOIN(VisiCoin.class, "visiCoin", "1", (byte) 1, BodyDef.BodyType.StaticBody, true, false, false, 0f, null),
    UNKNOWNBOX(UnknownBox.class, "unknown", "1", (byte) 1, BodyDef.BodyType.StaticBody, true, true, false, 0f, null),
    BRICK(Brick.class, "brick", "1", (byte) 1, BodyDef.BodyType.StaticBody, true, true, false, 0f, null),
    BLACKBRICK(Brick.class, "blackBrick", "1", (byte) 1, BodyDef.BodyType.StaticBody, true, true, false, 0f, null),
    GROWMUSHROOM(GrowMushroom.class, "growMushroom", "1", (byte) 1, BodyDef.BodyType.DynamicBody, false, false, true, 2f, StateInput.MOVERIGHT),
    TURTLE(Turtle.class, "turtle", "1", (byte) 2, BodyDef.BodyType.DynamicBody, true, false, false, 2f, StateInput.MOVELEFT),
    LEVELMUSHROOM(LevelMushroom.class, "levelMushroom", "1", (byte) 1, BodyDef.BodyType.DynamicBody, false, false, true, 2f, StateInput.MOVELEFT),
    SNAIL(Snail.class, "snail", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 1.5f, StateInput.MOVELEFT),
    FLYTURTLE(FlyTurtle.class, "flyTurtle", "1", (byte) 3, BodyDef.BodyType.KinematicBody, true, false, false, 2f, StateInput.MOVELEFT),
    /**
     * The automatic input array keeps its order and its repeats. FISH gets five entries, with
     * MOVEUP twice and MOVEDOWN twice.
     */
    FISH(Fish.class, "fish", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 2f, StateInput.MOVEUP, StateInput.MOVELEFT, StateInput.MOVEUP, StateInput.MOVEDOWN, StateInput.MOVEDOWN),
    BOSS(Boss.class, "boss", "1", (byte) 5, BodyDef.BodyType.DynamicBody, true, false, false, 2f, StateInput.MOVELEFT, StateInput.JUMP, StateInput.FIRE, StateInput.STAND, StateInput.MOVERIGHT, StateInput.FIRE),
    CUTTLEFISH(CuttleFish.class, "cuttleFish", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 2f, StateInput.MOVEUP, StateInput.MOVEUP, StateInput.MOVELEFT, StateInput.MOVEDOWN, StateInput.MOVEDOWN),
    AXETURTLE(AxeTurtle.class, "axeTurtle", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 2f, StateInput.JUMP, StateInput.MOVELEFT, StateInput.FIRE),
    BLACKTURTLE(BlackTurtle.class, "blackTurtle", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 1.5f, StateInput.MOVELEFT),
    CLOUDTURTLE(CloudTurtle.class, "cloudTurtle", "1", (byte) 1, BodyDef.BodyType.KinematicBody, true, false, false, 2f, StateInput.MOVELEFT, StateInput.FIRE),
    /**
     * GUN1, GUN2 and GUN3 share the Gun class and every other argument. They differ only in their
     * name and value strings.
     */
    GUN1(Gun.class, "gun1", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, StateInput.STAND, StateInput.FIRE),
    GUN2(Gun.class, "gun2", "2", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, StateInput.STAND, StateInput.FIRE),
    GUN3(Gun.class, "gun3", "3", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, StateInput.STAND, StateInput.FIRE),
    KILLERFLOWER(KillerFlower.class, "killerFlower", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, StateInput.JUMP),
    BABYSNAIL(BabySnail.class, "babySnail", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 5f, StateInput.MOVELEFT),
    FIREBALL(FireBall.class, "fireBall", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 5f, StateInput.MOVERIGHT),
    CASTLE(Castle.class, "castle", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, null),
    BIGCASTLE(Castle.class, "bigCastle", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, null),
    FALLINGBAR(FallingBar.class, "fallingBar", "1", (byte) 1, BodyDef.BodyType.StaticBody, true, false, false, 0f, null),
    BABY(Baby.class, "baby", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, null),
    PRINCESS(Princess.class, "princess", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, null),
    BOSSFIREBALL(BossFireBall.class, "bossFireBall", "1", (byte) 1, BodyDef.BodyType.KinematicBody, true, false, false, 3f, StateInput.MOVELEFT),
    SPRING(Spring.class, "spring", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, null),
    JUMPINGFISH(JumpingFish.class, "jumpingFish", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 3f, StateInput.JUMP, StateInput.MOVELEFT),
    JUMPINGFIREBALL(JumpingFireBall.class, "jumpingFireBall", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 0f, StateInput.JUMP),
    FIREFLOWER(FireFlower.class, "fireFlower", "1", (byte) 1, BodyDef.BodyType.DynamicBody, false, false, true, 2f, StateInput.MOVERIGHT),
    SUPERSTAR(SuperStar.class, "superStar", "1", (byte) 1, BodyDef.BodyType.DynamicBody, false, false, true, 2f, StateInput.JUMP, StateInput.MOVERIGHT),
    AXE(Axe.class, "axe", "1", (byte) 1, BodyDef.BodyType.DynamicBody, true, false, false, 3f, StateInput.JUMP, StateInput.MOVELEFT),
    MARBLE(Marble.class, "marble", "1", (byte) 1, BodyDef.BodyType.KinematicBody, true, false, false, 2f, StateInput.MOVELEFT);
    
    /**
     * Scratch reference used only by addBehavior. It is reassigned to a new Vector on every call,
     * so stored entries never share one Vector.
     */
    private static Vector<Object> tmp;
    /**
     * Single-bit category values, each a distinct power of two, so they can be combined with OR
     * into masks. They are non-final statics, and Java forbids an enum constructor from reading
     * them. That is why they are applied in the static block below rather than passed to the
     * constructor.
     */
    public static short marioBits = 2,
            unknownBoxBits = 4,
            brickBits = 8,
            wallBits = 16,
            inviCoinBits = 32,
            dynamicBits = 64,
            fireBallBits = 128,
            /**
             * In a short, -1 has all sixteen bits set. XOR with a category bit therefore clears
             * exactly that bit, and OR with noBits adds nothing.
             */
            allBits = -1,
            noBits = 0,
            /**
             * Read as Box2D filter data, fixtures that share the same negative group index never
             * collide with each other, whatever their masks say. Every kind given this value
             * passes through the others of that group.
             */
            monsterGroupIndex = -1;

    static {
        // Java runs this block after all constants and the bit fields above are initialized. Calls
        // here add entries in order, so MARIO ends with three pairs: STANDING, then MOVING, then
        // JUMPING.
        MARIO.addBehavior(State.STANDING, StateInput.STAND, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.JUMP, StateInput.MOVEDOWN, StateInput.FIRE,
                StateInput.STOP);

        MARIO.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.JUMP, StateInput.MOVEDOWN, StateInput.STAND, StateInput.FIRE,
                StateInput.STOP);

        MARIO.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.FIRE, StateInput.STOP);

        // MARIO keeps the default mask and group index 0. Its collisions are therefore decided
        // only by category and mask checks.
        MARIO.categoryBits = marioBits;

        MUSHROOM.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        MUSHROOM.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        MUSHROOM.groupIndex = monsterGroupIndex;

        INVICOIN.addBehavior(State.STANDING, StateInput.MOVEUP);

        INVICOIN.addBehavior(State.MOVING, StateInput.MOVEUP);

        // The coin gets its own category so that other masks can include or exclude it separately
        // from bricks and boxes.
        INVICOIN.categoryBits = inviCoinBits;

        // The OR of shorts is computed as an int, hence the cast. 0 | 8 | 4 gives 12, so the coin
        // can only touch bricks and unknown boxes.
        INVICOIN.maskBits = (short) (noBits | brickBits | unknownBoxBits);

        VISICOIN.addBehavior(State.STANDING, StateInput.STAND);

        VISICOIN.groupIndex = monsterGroupIndex;

        // UNKNOWNBOX, BRICK and BLACKBRICK get categories here but no addBehavior calls, so their
        // behavior Vectors stay empty.
        UNKNOWNBOX.categoryBits = unknownBoxBits;

        BRICK.categoryBits = brickBits;

        BLACKBRICK.categoryBits = brickBits;

        GROWMUSHROOM.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        GROWMUSHROOM.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        GROWMUSHROOM.maskBits = (short) (noBits | brickBits | unknownBoxBits);

        GROWMUSHROOM.groupIndex = monsterGroupIndex;

        TURTLE.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        TURTLE.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        TURTLE.groupIndex = monsterGroupIndex;

        LEVELMUSHROOM.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        LEVELMUSHROOM.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        LEVELMUSHROOM.maskBits = (short) (noBits | brickBits | unknownBoxBits);

        LEVELMUSHROOM.groupIndex = monsterGroupIndex;

        SNAIL.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        SNAIL.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        SNAIL.groupIndex = monsterGroupIndex;

        FLYTURTLE.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.JUMP);

        FLYTURTLE.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.JUMP, StateInput.STAND);

        FLYTURTLE.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.MOVEUP, StateInput.MOVEDOWN);

        FLYTURTLE.groupIndex = monsterGroupIndex;

        FISH.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.MOVEUP, StateInput.MOVEDOWN);

        FISH.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.MOVEUP, StateInput.MOVEDOWN);

        FISH.groupIndex = monsterGroupIndex;

        JUMPINGFISH.addBehavior(State.STANDING, StateInput.STAND, StateInput.JUMP);

        JUMPINGFISH.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT);

        JUMPINGFISH.groupIndex = monsterGroupIndex;
        
        // -1 ^ 16 is -17 as a short: every bit except wallBits. The jumping fish keeps every
        // contact except with the wallBits category, which FALLINGBAR is given below.
        JUMPINGFISH.maskBits = (short)(allBits^wallBits);
        
        BOSS.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.JUMP, StateInput.FIRE);

        BOSS.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.JUMP, StateInput.STAND, StateInput.FIRE);

        BOSS.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.FIRE);

        BOSS.groupIndex = monsterGroupIndex;

        CUTTLEFISH.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.MOVEUP, StateInput.MOVEDOWN);

        CUTTLEFISH.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.MOVEUP, StateInput.MOVEDOWN);

        CUTTLEFISH.groupIndex = monsterGroupIndex;

        AXETURTLE.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.JUMP, StateInput.FIRE);

        AXETURTLE.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.JUMP, StateInput.FIRE);

        AXETURTLE.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.FIRE);

        AXETURTLE.groupIndex = monsterGroupIndex;

        BLACKTURTLE.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        BLACKTURTLE.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        BLACKTURTLE.groupIndex = monsterGroupIndex;
        
        CLOUDTURTLE.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND, StateInput.FIRE);

        CLOUDTURTLE.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.FIRE);

        CLOUDTURTLE.groupIndex = monsterGroupIndex;

        GUN1.addBehavior(State.STANDING, StateInput.STAND, StateInput.FIRE);

        GUN1.groupIndex = monsterGroupIndex;

        GUN2.addBehavior(State.STANDING, StateInput.STAND, StateInput.FIRE);

        GUN2.groupIndex = monsterGroupIndex;

        GUN3.addBehavior(State.STANDING, StateInput.STAND, StateInput.FIRE);

        GUN3.groupIndex = monsterGroupIndex;

        KILLERFLOWER.addBehavior(State.STANDING, StateInput.STAND, StateInput.JUMP);

        KILLERFLOWER.addBehavior(State.JUMPING, StateInput.JUMP);

        // Same -17 mask as JUMPINGFISH. The killer flower ignores only the wallBits category.
        KILLERFLOWER.maskBits = (short)(allBits^wallBits);

        KILLERFLOWER.groupIndex = monsterGroupIndex;

        BABYSNAIL.addBehavior(State.STANDING, StateInput.STAND, StateInput.MOVELEFT, StateInput.MOVEDOWN);

        BABYSNAIL.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        BABYSNAIL.groupIndex = monsterGroupIndex;

        // FIREBALL allows more inputs while STANDING than while MOVING or JUMPING. Only STANDING
        // accepts STAND and JUMP.
        FIREBALL.addBehavior(State.STANDING, StateInput.STAND, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.JUMP);

        FIREBALL.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT);

        FIREBALL.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT);
        
        FIREBALL.categoryBits = fireBallBits;

        // -1 ^ 2 ^ 128 is -131. A fireball skips MARIO and other fireballs but keeps every other
        // category, including the default category 1.
        FIREBALL.maskBits = (short) (allBits^marioBits^fireBallBits);

        AXE.addBehavior(State.STANDING, StateInput.STAND, StateInput.MOVELEFT, StateInput.MOVEDOWN, StateInput.JUMP);

        AXE.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT);

        AXE.groupIndex = monsterGroupIndex;
        
        CASTLE.addBehavior(State.STANDING, StateInput.STAND);

        BIGCASTLE.addBehavior(State.STANDING, StateInput.STAND);

        FALLINGBAR.addBehavior(State.STANDING, StateInput.STAND);

        // FALLINGBAR is the only kind given the wallBits category. The XOR masks that clear bit 16
        // therefore leave out exactly this kind.
        FALLINGBAR.categoryBits = wallBits;
        
        BABY.addBehavior(State.STANDING, StateInput.STAND);
        
        PRINCESS.addBehavior(State.STANDING, StateInput.STAND);

        BOSSFIREBALL.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT);
        
        BOSSFIREBALL.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT);

        // 0 | 2 | 64 gives 66: only marioBits and dynamicBits. With Box2D's two-way mask check, a
        // boss fireball cannot touch bricks, boxes or any kind left at category 1.
        BOSSFIREBALL.maskBits = (short)(noBits|marioBits|dynamicBits);

        BOSSFIREBALL.groupIndex = monsterGroupIndex;
        
        MARBLE.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT);
        
        MARBLE.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT);

        MARBLE.maskBits = (short)(noBits|marioBits|dynamicBits);

        MARBLE.groupIndex = monsterGroupIndex;
        
        SPRING.addBehavior(State.STANDING, StateInput.STAND);
        
        SPRING.groupIndex = monsterGroupIndex;
        
        JUMPINGFIREBALL.addBehavior(State.STANDING, StateInput.JUMP);

        JUMPINGFIREBALL.groupIndex = monsterGroupIndex;
        
        // -1 ^ 16 ^ 128 is -145. This removes both the wallBits and the fireball category from an
        // otherwise full mask.
        JUMPINGFIREBALL.maskBits = (short)(allBits^wallBits^fireBallBits);

        FIREFLOWER.addBehavior(State.STANDING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        FIREFLOWER.addBehavior(State.MOVING, StateInput.MOVELEFT, StateInput.MOVERIGHT, StateInput.STAND);

        FIREFLOWER.groupIndex = monsterGroupIndex;
        
        // Like GROWMUSHROOM and LEVELMUSHROOM, FIREFLOWER uses mask 12, colliding only with bricks
        // and unknown boxes.
        FIREFLOWER.maskBits = (short)(noBits|brickBits|unknownBoxBits);

        SUPERSTAR.addBehavior(State.STANDING, StateInput.STAND, StateInput.MOVELEFT, StateInput.MOVEDOWN, StateInput.JUMP);
        
        SUPERSTAR.addBehavior(State.JUMPING, StateInput.MOVELEFT, StateInput.MOVERIGHT);
        
        SUPERSTAR.maskBits = (short)(noBits|brickBits|unknownBoxBits);

        SUPERSTAR.groupIndex = monsterGroupIndex;
        
    }
    private Class myClass;
    private String name;
    private String value;
    private Byte health;
    private BodyDef.BodyType bodyType;
    private Boolean visible;
    /**
     * Stays null until setTiledRegion is called. Because each constant is a single shared
     * instance, one assignment serves every character of that kind.
     */
    private TiledTextureRegion[] tiledTextureRegions = null;
    private StateInput[] autoAction;
    /**
     * Filled only by addBehavior during the static block. Each element is a two-item Vector: a
     * State at index 0 and a StateInput array at index 1.
     */
    private Vector<Object> behavior;
    /**
     * Defaults read as Box2D fixture filter values: category 1, mask -1 (all bits) and group 0,
     * which defers to the masks. The static block overrides them for some constants only.
     */
    private Short categoryBits = 0x0001,
            maskBits = -1,
            groupIndex = 0;
    private Boolean canHold, canHide;
    private Float velocity;

    /**
     * Boxed wrapper parameters receive the primitive literals by autoboxing. Every shown constant
     * passes non-null values for them, so the unboxing getters do not see null.
     */
    CharacterInfor(Class c, String name, String value, Byte health, BodyDef.BodyType bodyType, Boolean visi, Boolean canHold, Boolean canHide, Float velocity, StateInput... si) {
        this.myClass = c;
        this.name = name;
        this.value = value;
        this.health = health;
        this.bodyType = bodyType;
        this.visible = visi;
        this.autoAction = si;
        this.canHold = canHold;
        this.canHide = canHide;
        this.velocity = velocity;
        this.behavior = new Vector<>();
    }

    // Each behavior entry is a pair: the state followed by the inputs allowed in it.
    private void addBehavior(State s, StateInput... si) {
        // Index 1 stores the varargs array itself. A kind with several states therefore holds one
        // array per state.
        tmp = new Vector<>();
        tmp.add(s);
        tmp.add(si);
        behavior.add(tmp);
    }

    public Float getVelocity() {
        return velocity;
    }

    public boolean canHold() {
        // Unboxes the stored Boolean. INVICOIN, GROWMUSHROOM, LEVELMUSHROOM, FIREFLOWER and
        // SUPERSTAR have canHold false and canHide true, while UNKNOWNBOX, BRICK and BLACKBRICK
        // have canHold true.
        return canHold;
    }

    public boolean canHide() {
        return canHide;
    }

    public short getCategoryBits() {
        // Returns 2 for MARIO, 4 for UNKNOWNBOX, 8 for both brick kinds, 16 for FALLINGBAR, 32 for
        // INVICOIN, 128 for FIREBALL and 1 for every other kind.
        return categoryBits;
    }

    public short getMaskBits() {
        return maskBits;
    }

    public short getGroupIndex() {
        return groupIndex;
    }

    public void setTiledRegion(TiledTextureRegion... ttr) {
        // Stores the array reference it receives. A later call replaces the regions for every user
        // of this constant.
        this.tiledTextureRegions = ttr;

    }

    public Boolean isVisible() {
        return visible;
    }

    public Class getMyClass() {
        return myClass;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Unboxes the stored Byte. TURTLE starts with 2, FLYTURTLE with 3, BOSS with 5 and every other
     * kind with 1.
     */
    public byte getHealth() {
        return health;
    }

    public BodyDef.BodyType getBodyType() {
        return bodyType;
    }

    public TiledTextureRegion[] getTiledRegions() {
        return tiledTextureRegions;
    }

    public Vector<Object> getBehavior() {
        // Returns the live Vector, not a copy. Callers must cast index 0 to State and index 1 to
        // StateInput[], and for the three block kinds the Vector is empty.
        return behavior;
    }

    public StateInput[] getAutoAction() {
        // May return null (see VISICOIN). Otherwise it returns the array in constructor order,
        // repeats included.
        return autoAction;
    }

}

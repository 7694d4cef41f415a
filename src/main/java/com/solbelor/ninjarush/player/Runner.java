/*
 * Drives the player character: the constructor loads its animation modes, rope pieces, afterimage
 * trails and effect sprites into the scene. The static update then runs each frame, advancing the
 * trails, vertical physics, platform collision, rope swinging, dart mode and camera scrolling.
 * Vertical motion is verticalSpeed plus acceleration per frame, and setSpeed also scrolls the
 * world while scrolling is on, instead of the sprite being moved. The state field (UP, DOWN, RUN,
 * TODART) decides how each collision result is handled. jumpHigh, tryThrowRope, shoot, hurt and
 * transformToDart change that state between updates, touching shared sounds, music, tutorial steps
 * and counters.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.framework.audio.Music;
import com.solbelor.glengine3d.framework.audio.SoundEffect;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.FrameAnimation;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.sprite.frame.FrameRule;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;
import com.solbelor.glengine3d.framework.time.Clock;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.math.geom.Point;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.game.Tutorial;
import com.solbelor.ninjarush.track.TrackSpawner;
import com.solbelor.ninjarush.track.WindController;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.collision.CollisionUtil;

public final class Runner {
	/**
	 * Each FrameRule names one animation mode of sprite; update, shoot and hurt compare getMode()
	 * with these shared instances by reference, so a mode check only matches the exact object
	 * passed to selectMode.
	 */
	static final FrameRule runAnimation = new FrameRule(1, (byte) 0);
	private static final FrameRule jumpAnimation = new FrameRule(2, (byte) 0);
	static final FrameRule fallAnimation = new FrameRule(3, (byte) 0);
	private static final FrameRule shootAnimationRun = new FrameRule(4,
			(byte) 0);
	static final FrameRule glideAnimation = new FrameRule(5, (byte) 0);
	private static final FrameRule shootAnimation = new FrameRule(6, (byte) 0);
	private static final FrameRule renewBloodAnimation = new FrameRule(7,
			(byte) 0);
	private static final FrameRule changeFxAnimation = new FrameRule(8,
			(byte) 0);
	private static final FrameRule toDartStartAnimation = new FrameRule(8,
			(byte) 0);
	static final FrameRule dartAnimation = new FrameRule(9, (byte) 0);
	static final FrameRule dartEndAnimation = new FrameRule(10,
			(byte) 0);
	private static final FrameRule hurtAnimation = new FrameRule(11, (byte) 0);
	private static final FrameRule hurtBloodAnimation = new FrameRule(12,
			(byte) 0);
	/**
	 * Shared by all instances and rewritten twice per update, so it sets the horizontal gap
	 * between the runner and the newest trail sprites.
	 */
	static int trailOffset = 10;
	/**
	 * Once the sprite's bottom rises above this height, update switches to scrolling the world
	 * instead of moving the sprite.
	 */
	static float heightThreshold = 220.0F;
	private SingleFrameSprite ropeHead;

	public FrameAnimation sprite;
	PlayerState state;
	float verticalSpeed;
	float acceleration;
	FrameRule hurtPreviousAnimation;
	Node runTrailGroup;
	Node dartTrailGroup;
	SingleFrameSprite[] runTrail = new SingleFrameSprite[6];
	SingleFrameSprite[] dartTrail = new SingleFrameSprite[6];
	/**
	 * Starts at -1 and is set to -300 by retractRope; only meaningful while swinging is true.
	 */
	float ropeAnchorX = -1.0F;
	float[] runTrailYs = new float[6];
	int jumpCount = 0;
	boolean inDartMode = false;
	SingleFrameSprite[] ropes = new SingleFrameSprite[40];
	int ropeCount = 0;
	boolean swinging = false;
	FrameRule previousAnimation = fallAnimation;
	boolean invincible = false;
	int invincibleFrames = 0;
	long dartTimer = 0L;
	/**
	 * Holds -1 whenever no scroll is in progress; update tests for exactly -1 to decide whether a
	 * scroll may start.
	 */
	float savedHeight = -1.0F;
	FrameAnimation hurtSprite;
	FrameAnimation renewSprite;
	FrameAnimation changeFxSprite;
	boolean scrolling = false;
	boolean resetScroll = false;
	float[] dartTrailYs = new float[6];

	int frameIndex = 0;

	/**
	 * Ropes and trails are added first and the effect sprites after sprite, and reset runs last
	 * because it touches every one of these objects.
	 */
	public Runner(Node scene) {
		createRopes(scene);
		createTrails(scene);
		TextureSequence hurt = new TextureSequence(
				ResourceManager.getSprites("runningman_11"), hurtAnimation);
		hurt.setListener(new RestoreAfterHurtAction(this));
		TextureSequence run = new TextureSequence(ResourceManager.getSprites(
				"runningman_01", "runningman_02", "runningman_03",
				"runningman_04", "runningman_05", "runningman_06",
				"runningman_07", "runningman_08", "runningman_09",
				"runningman_10"), runAnimation);
		TextureSequence glide = new TextureSequence(
				ResourceManager.getSprites("runningman_19"), glideAnimation);
		TextureSequence fall = new TextureSequence(
				ResourceManager.getSprites("runningman_07"), fallAnimation);
		TextureSequence jump = new TextureSequence(
				ResourceManager.getSprites("runningman_03"), jumpAnimation);
		TextureSequence doToDart = new TextureSequence(
				ResourceManager.getSprites("changetodart_01",
						"changetodart_02", "changetodart_03", "changetodart_04",
						"changetodart_05"), toDartStartAnimation);
		TextureSequence dart = new TextureSequence(
				ResourceManager.getSprites("changetodart_06",
						"changetodart_07", "changetodart_08", "changetodart_09",
						"changetodart_10"), dartAnimation);
		TextureSequence dartEnd = new TextureSequence(
				ResourceManager.getSprites("changetodart_11"),
				dartEndAnimation);
		dartEnd.setListener(new NoOpAction(this));
		doToDart.setListener(new ChangedToDartAction(this));
		TextureSequence runShoot = new TextureSequence(
				ResourceManager.getSprites("runningman_18", "runningman_19",
						"runningman_20", "runningman_21"), shootAnimationRun);
		TextureSequence attack = new TextureSequence(
				ResourceManager.getSprites("runningman_12"), shootAnimation);
		attack.setListener(new RestoreAnimationAction(this));
		// The modes are registered together on one animation, so selectMode with any rule above
		// switches among these sequences on the same sprite.
		sprite = scene
				.createAnimation(new TextureSequence[] { fall, run, jump, runShoot, glide,
						attack, doToDart, dart, dartEnd, hurt });
		sprite.setScale(1.2F);
		TextureSequence hurtBlood = new TextureSequence(
				ResourceManager.getSprites("hurtblood_01", "hurtblood_02",
						"hurtblood_03", "hurtblood_04", "hurtblood_05"),
				hurtBloodAnimation);
		hurtSprite = new FrameAnimation(new TextureSequence[] { hurtBlood });
		hurtBlood.setListener(new HideHurtSpriteAction(this));
		scene.addChild(hurtSprite);

		if (sprite.getVelocityY() < -17.0F)
			throw new RuntimeException();
		sprite.addUpdateListener(new RunnerUpdater(this));
		sprite.addTouchListener(new SwipeTouchListener(this));

		TextureSequence renewBlood = new TextureSequence(
				ResourceManager.getSprites("renewblood_01", "renewblood_02",
						"renewblood_03", "renewblood_04", "renewblood_05",
						"renewblood_06", "renewblood_07", "renewblood_08",
						"renewblood_09"), renewBloodAnimation);
		renewBlood.setListener(new HideRenewSpriteAction(this));
		renewSprite = new FrameAnimation(new TextureSequence[] { renewBlood });
		renewSprite.setLoopCount(2);
		scene.addChild(renewSprite);

		TextureSequence changeFx = new TextureSequence(ResourceManager
				.getSprites("changeff_01", "changeff_02", "changeff_03",
						"changeff_04", "changeff_05", "changeff_06",
						"changeff_07", "changeff_08", "changeff_09"),
				changeFxAnimation);
		changeFx.setListener(new HideChangeFxAction(this));
		changeFxSprite = new FrameAnimation(new TextureSequence[] { changeFx });
		changeFxSprite.setLoopCount(2);
		changeFxSprite.setVisible(false);
		scene.addChild(changeFxSprite);
		reset();
	}

	/**
	 * While scrolling, the world moves by the opposite of the speed, and update leaves the sprite
	 * in place, so the runner appears fixed while the scene slides.
	 */
	private void setSpeed(float speed) {
		if (scrolling) {
			GameGlobals.world.scroll(-speed);
		}
		verticalSpeed = speed;
	}

	private void createRopes(Node scene) {
		for (int i = 0; i < 40; i++) {
			this.ropes[i] = new SingleFrameSprite(
					(TextureRegion) ResourceManager.uiSprites.get("rope"));
			scene.addChild(this.ropes[i]);
			this.ropes[i].setVisible(false);
			this.ropes[i].scale(2.0F);
		}
		this.ropeHead = new SingleFrameSprite(
				(TextureRegion) ResourceManager.uiSprites.get("ropef"));
		this.ropeHead.setVisible(false);
		this.ropeHead.scale(2.0F);
		scene.addChild(this.ropeHead);
	}

	private void createTrails(Node scene) {
		this.runTrailGroup = scene.createChild();
		for (int i = 0; i < 6; i++) {
			this.runTrail[i] = this.runTrailGroup
					.addSprite((TextureRegion) ResourceManager.uiSprites
							.get("runningman_02"));
			// Alpha rises with the slot index: slot 0 is fully transparent and slot 5 reaches
			// 0.25, so the copy nearest the runner is the most visible.
			this.runTrail[i].setColor(1.0F, 1.0F, 1.0F, i * 0.05F);
			this.runTrail[i].scale(1.2F);
		}
		this.runTrailGroup.setVisible(false);
		this.dartTrailGroup = scene.createChild();
		for (int i = 0; i < 6; i++) {
			this.dartTrail[i] = this.dartTrailGroup
					.addSprite((TextureRegion) ResourceManager.uiSprites
							.get("changetodart_06"));
			// Dart trail alpha runs from 0 at slot 0 to 0.4 at slot 5.
			dartTrail[i].setColor(1.0F, 1.0F, 1.0F, i * 0.08F);
			dartTrail[i].setScale(1.4F);
		}
		dartTrailGroup.setVisible(false);
		this.runTrailGroup.setVisible(false);
	}

	// per-frame update of trails, physics, platform collisions and scrolling
	static void update(Runner runner) {
		// Wraps through 0 to 9, resetting on the tenth increment.
		runner.frameIndex++;
		if (runner.frameIndex == 10) {
			runner.frameIndex = 0;
		}
		// Invincibility from hurt lasts 10 updates, but the count is frozen while transforming, so
		// it holds for the whole dart change.
		if (runner.invincible && runner.state != PlayerState.TODART) {
			runner.invincibleFrames++;
			if (runner.invincibleFrames == 10) {
				runner.invincible = false;
				runner.invincibleFrames = 0;
			}
		}
		// shift the afterimage trails by one slot and append the current position
		for (int i = 0; i < 5; i++) {
			runner.runTrailYs[i] = runner.runTrailYs[i + 1];
			// Older slots sit further left: slot 0 is drawn 60 units plus trailOffset behind the
			// runner, slot 4 only 12 plus trailOffset.
			runner.runTrail[i].setPosition(runner.sprite.getX() - (5 - i) * 12
					- trailOffset, runner.runTrailYs[i]
					+ GameGlobals.world.scene.getY());
		}
		// Stored relative to the world scene's y and re-added when positioned, so run trail copies
		// move with the scrolling world.
		runner.runTrailYs[5] = runner.sprite.getY()
				- GameGlobals.world.scene.getY();
		runner.runTrail[5].setPosition(runner.sprite.getX() - trailOffset,
				runner.runTrailYs[5] + GameGlobals.world.scene.getY());
		// The first bump cycles the offset between 12 and 25; the second below restarts it at 15,
		// so the offset is advanced twice per frame.
		if (trailOffset < 25) {
			trailOffset++;
		} else {
			trailOffset = 12;
		}
		for (int i = 0; i < 5; i++) {
			runner.dartTrailYs[i] = runner.dartTrailYs[i + 1];
			runner.dartTrail[i].setPosition(runner.sprite.getX() - (5 - i) * 25
					- trailOffset, runner.dartTrailYs[i]);
		}
		runner.dartTrailYs[5] = runner.sprite.getY();
		runner.dartTrail[5].setPosition(runner.sprite.getX() - trailOffset,
				runner.dartTrailYs[5]);
		if (trailOffset < 25) {
			trailOffset++;
		} else {
			trailOffset = 15;
		}
		// The sprite's top at or below zero means the runner has dropped out of view; gameState 1
		// restarts the tutorial instead of ending the game.
		if (runner.sprite.getTop() <= 0.0F) {
			if (AppPrompts.gameState != 1) {
				GameFlow.gameOver();
			} else {
				GameFlow.startTutorial();
			}
		}
		// Speed crossing below zero is the top of the arc, so UP becomes DOWN and the glide pose
		// is kept if a rope is attached.
		if (runner.state == PlayerState.UP) {
			if (runner.verticalSpeed < 0.0F) {
				runner.state = PlayerState.DOWN;
				if (runner.swinging) {
					runner.sprite.selectMode(glideAnimation);
				} else {
					runner.sprite.selectMode(fallAnimation);
				}
			}
		} else if (runner.state == PlayerState.DOWN) {
			// With acceleration 0.2 from tryThrowRope, a speed of -3 climbs back to 0 in 15
			// updates, and then the rope is released with a normal jump.
			if (runner.swinging) {
				// ropeAnchorX is set from anchor.x in tryThrowRope and used as the rope end's x in
				// extendRope. Here it drifts by 1.5 times the scroll speed each frame.
				runner.ropeAnchorX = (float) (runner.ropeAnchorX + WindController
						.getWindSpeed() * 1.5);
				if (runner.verticalSpeed >= 0.0F) {
					runner.jump(false);
					runner.retractRope();
				} else {
					runner.extendRope();
				}
			}
			// Caps falling speed at -17 and stops acceleration so it does not grow further.
			if (runner.verticalSpeed < -17.0F) {
				runner.acceleration = 0.0F;
				runner.setSpeed(-17.0F);
			}
		}
		GameGlobals.world.ground.checkCollision(runner.sprite, true);
		if (runner.state != PlayerState.TODART) {
			Node[] platforms = GameGlobals.world.ground.getRows();
			// Stays 1 when no visible platform is touched or the rows array is empty, which the
			// switch below treats as being in the air.
			int hit = 1;
			boolean onMarked = false;
			// stop at the first visible platform the runner touches
			for (int i = 0; i < platforms.length; i++) {
				if (!platforms[i].isVisible()) {
					continue;
				}
				hit = CollisionUtil.collisionSide(runner.sprite, platforms[i], 17.0F, false);
				if (hit == 1) {
					continue;
				}
				if (hit == 2) {
					// Pushes the runner out of the platform. For example, platform height 20,
					// sprite height 60 and sprite 35 above the platform centre give 10 + 30 - 35 -
					// 3 = 2, so the sprite is lifted by 2; at 45 above the result is -8 and
					// nothing moves.
					float overlap = platforms[i].getHeight() / 2.0F
							+ runner.sprite.getHeight() / 2.0F
							- (runner.sprite.getY() - platforms[i].getCenterY())
							- 3.0F;
					if (overlap > 0.0F) {
						runner.sprite.translate(0.0F, overlap);
					}
				}
				// Only when the touched row is the one at the cursor does the cursor advance and
				// the combo count reset.
				if (GameGlobals.world.ground.getCursor() == i) {
					GameGlobals.world.ground.advanceCursor();
					AppPrompts.comboCount = 0;
				}
				onMarked = TrackSpawner.hasFlyBam(platforms[i]);
				break;
			}
			switch (runner.state) {
			case UP:
				if (hit == 1) {
					if (WindController.isWindStill()) {
						if (runner.inDartMode) {
							runner.setRunMode();
						} else {
							runner.setNormalMode();
						}
					}
				}
				if (hit == 3) {
					runner.runTrailGroup.setVisible(false);
					GameGlobals.world.pauseWind();
				}
				if (hit == 4) {
					runner.setSpeed(0.0F);
					runner.startFalling();
				}
				break;
			case DOWN:
				// Landing plays sounds, drops any rope, zeroes speed, acceleration and jump count,
				// and nudges the sprite 3 down so the next frame still detects contact.
				if (hit == 2) {
					((SoundEffect) ResourceManager.soundEffects.get("land"))
							.play();
					((Music) ResourceManager.music.get("run")).play();
					runner.retractRope();
					runner.state = PlayerState.RUN;
					runner.sprite.selectMode(runAnimation);
					runner.setSpeed(0.0F);
					runner.acceleration = 0.0F;
					runner.jumpCount = 0;
					runner.sprite.translate(0.0F, -3.0F);
					break;
				}
				if (hit == 3) {
					runner.runTrailGroup.setVisible(false);
					GameGlobals.world.pauseWind();
					break;
				}
				if (hit == 1) {
					if (WindController.isWindStill()) {
						if (runner.inDartMode) {
							runner.setRunMode();
						} else {
							runner.setNormalMode();
						}
					}
				}
				break;
			case RUN:
				// In RUN, results 1 and 3 start a fall; any other result keeps running, and when
				// the wind is still the current mode is reapplied.
				if (hit != 1 && hit != 3) {
					if (WindController.isWindStill()) {
						((Music) ResourceManager.music.get("run")).pause();
						if (runner.inDartMode) {
							runner.setRunMode();
						} else {
							runner.setNormalMode();
						}
					} else if (hit == 2) {
						Music runMusic = (Music) ResourceManager.music.get("run");
						// The run music resumes only when it is paused.
						if (runMusic.getState() == Music.PAUSED) {
							runMusic.resume();
						}
					}
				} else {
					((Music) ResourceManager.music.get("run")).pause();
					runner.startFalling();
				}
				if (onMarked) {
					AppPrompts.highFly = 1;
				}
				break;
			default:
				break;
			}
		} else {
			// While transforming, the runner rises at 1.5 per frame until its bottom passes 170,
			// then hovers with zero speed.
			if (runner.sprite.getBottom() <= 170.0F) {
				runner.setSpeed(1.5F);
			} else {
				runner.setSpeed(0.0F);
			}
			runner.acceleration = 0.0F;
			if (runner.sprite.getMode() == dartAnimation) {
				runner.dartTimer += Clock.getElapsed();
				// The timer only counts once the dart animation itself is showing, and reaching
				// 4000 ends dart mode: falling starts, run mode returns and a spread of darts is
				// thrown.
				if (runner.dartTimer >= 4000L) {
					runner.dartTimer = 0L;
					runner.startFalling();
					runner.setRunMode();
					runner.dartTrailGroup.setVisible(false);
					runner.sprite.setLoopCount(2);
					runner.invincible = false;
					for (int i = 0; i < 8; i++) {
						// This throws 8 darts spread evenly over the 480-unit height, at y = 0, 60, ... 420.
						GameGlobals.weapons.spawnWeapon(480.0F * i / 8.0F);
					}
					runner.sprite.selectMode(dartEndAnimation);
				}
			}
		}
		// Integrates one step: a jump of 17 with acceleration -1.3 gives 15.7, 14.4 and so on,
		// turning negative on the fourteenth update.
		runner.setSpeed(runner.verticalSpeed + runner.acceleration);
		if (runner.scrolling) {
			runner.sprite.translate(0.0F, 0.0F);
			runner.savedHeight += runner.verticalSpeed;
		} else {
			runner.sprite.translate(0.0F, runner.verticalSpeed);
		}
		if (runner.resetScroll) {
			runner.resetScroll = false;
			GameGlobals.world.scroll(0.0F);
		}
		// No scroll is in progress and the runner is above the threshold but not rising, with the
		// world already at rest at 0, so scrolling stays off.
		if (runner.savedHeight == -1.0F
				&& runner.sprite.getBottom() > heightThreshold
				&& runner.verticalSpeed <= 0.0F
				&& GameGlobals.world.scene.getY() == 0.0F) {
			runner.scrolling = false;
		} else if (runner.sprite.getBottom() > heightThreshold) {
			// The first frame above the threshold records the height and turns scrolling on; later
			// frames wait until the world's next step would carry its y across 0.
			if (runner.savedHeight == -1.0F) {
				runner.savedHeight = runner.sprite.getBottom();
				runner.scrolling = true;
			} else {
				WindController world = GameGlobals.world;
				float scrollEnd = world.scene.getY()
						+ world.scene.getVelocityY();
				// Snaps the world back to y 0, ends the scroll, and flags a zero scroll for the
				// next update.
				if (world.scene.getY() <= 0.0F && scrollEnd >= 0.0F) {
					GameGlobals.world.scroll(-GameGlobals.world.scene
							.getY());
					runner.scrolling = false;
					runner.savedHeight = -1.0F;
					runner.resetScroll = true;
				}
			}
		}
	}

	public final void reset() {
		this.hurtSprite.setVisible(false);
		this.jumpCount = 0;
		this.verticalSpeed = 0.0F;
		this.sprite.setVisible(true);
		this.dartTrailGroup.setVisible(false);
		this.renewSprite.setVisible(false);
		this.changeFxSprite.setVisible(false);
		this.sprite.setPosition(100.0F, 350.0F);
		startFalling();
		this.sprite.setLoopCount(2);
		retractRope();
		this.runTrailGroup.setVisible(false);
		this.inDartMode = false;
	}

	public final void showRenewBlood() {
		this.renewSprite.setPosition(this.sprite.getX(), this.sprite.getY());
		this.renewSprite.setVisible(true);
		this.renewSprite.play();
	}

	public final void showChangeFx() {
		this.changeFxSprite.setPosition(this.sprite.getX(), this.sprite.getY());
		this.changeFxSprite.setVisible(true);
		this.changeFxSprite.play();
	}

	final void extendRope() {
		// The row is in the world, which scrolls with height; the rope is in the play scene.
		float anchorY = GameGlobals.world.ground.getHitY() + GameGlobals.world.scene.getY();
		float startX = this.sprite.getRight();
		float startY = this.sprite.getTop();
		float length = (float) Math.sqrt((this.ropeAnchorX - startX)
				* (this.ropeAnchorX - startX) + (anchorY - startY) * (anchorY - startY));
		// Each step is one ropeCount-th of the vector from the runner's top-right to the anchor;
		// with ropeCount 0 the steps are not finite but the loop does not run, so only the head is
		// shown.
		float stepX = length / this.ropeCount * (this.ropeAnchorX - startX) / length;
		float stepY = length / this.ropeCount * (anchorY - startY) / length;
		for (int i = 0; i < this.ropeCount; i++) {
			this.ropes[i].setPosition(startX + i * stepX, startY + i * stepY);
			this.ropes[i].setVisible(true);
		}
		this.ropeHead.setPosition(this.ropeAnchorX, anchorY);
		this.ropeHead.setVisible(true);
	}

	final void retractRope() {
		this.swinging = false;
		for (int i = 0; i < this.ropeCount; i++)
			this.ropes[i].setVisible(false);
		this.ropeCount = 0;
		// This value is what update's swinging branch and extendRope later offset when a new rope
		// is thrown.
		this.ropeAnchorX = -300.0F;
		this.ropeHead.setVisible(false);
	}

	public final boolean isInvincible() {
		return this.invincible;
	}

	public final boolean isTransforming() {
		return this.state == PlayerState.TODART;
	}

	public final void shoot() {
		if (this.state != PlayerState.TODART) {
			((SoundEffect) ResourceManager.soundEffects.get("shoot"))
					.play();
			// Saves the mode to return to, skipping when already shooting so a repeated shot does
			// not save the shoot mode itself.
			if (this.sprite.getMode() != shootAnimation)
				this.previousAnimation = this.sprite.getMode();
			this.sprite.selectMode(shootAnimation);
		}
	}

	final void startFalling() {
		this.state = PlayerState.DOWN;
		this.sprite.selectMode(fallAnimation);
		// Gravity of -1.3 per update, the same value jump uses.
		this.acceleration = -1.3F;
	}

	static void jumpHigh(Runner runner) {
		runner.jump(true);
	}

	private void jump(boolean high) {
		((Music) ResourceManager.music.get("run")).pause();
		((SoundEffect) ResourceManager.soundEffects.get("jump"))
				.play();
		this.sprite.selectMode(jumpAnimation);
		this.state = PlayerState.UP;
		// A high jump starts at 17, exactly the falling cap in update; a normal jump starts at 11.
		if (high)
			setSpeed(17.0F);
		else
			setSpeed(11.0F);
		this.acceleration = -1.3F;
		this.jumpCount = (1 + this.jumpCount);
		// The second jump since the last landing or rope advances the tutorial from step 1 to 2.
		if ((this.jumpCount == 2)
				&& (AppPrompts.gameState == 1)
				&& (Tutorial.step == 1)) {
			Tutorial.step = 2;
		}
		AppPrompts.jumpCount = (1 + AppPrompts.jumpCount);
	}

	public final void hurt() {
		GameGlobals.pauseMenu.showOverlay();
		((SoundEffect) ResourceManager.soundEffects.get("hurt"))
				.play();
		// A second hit during the hurt animation keeps the mode saved on the first hit instead of
		// saving the hurt mode.
		if (this.sprite.getMode() != hurtAnimation)
			this.hurtPreviousAnimation = this.sprite.getMode();
		this.sprite.selectMode(hurtAnimation);
		this.invincible = true;
		this.hurtSprite.setPosition(this.sprite.getX(), this.sprite.getY());
		this.hurtSprite.setVisible(true);
		this.hurtSprite.play();
	}

	// attaches the rope to the anchor above the runner while falling
	static void tryThrowRope(Runner runner) {
		Point anchor = GameGlobals.world.ground.findHit(runner.sprite.getX());
		// A rope is only thrown when a row was found above the runner's x and the runner is
		// falling.
		if (anchor.x != TrackSpawner.noHit.x
				&& runner.sprite.getMode() == fallAnimation
				&& runner.sprite.getY() < anchor.y) {
			((SoundEffect) ResourceManager.soundEffects.get("woop")).play();
			((Music) ResourceManager.music.get("run")).pause();
			runner.swinging = true;
			float anchorY = anchor.y;
			runner.ropeAnchorX = anchor.x;
			runner.ropeAnchorX = (float) (runner.ropeAnchorX + WindController
					.getWindSpeed() * 1.5);
			float anchorX = anchor.x;
			float runnerX = runner.sprite.getX();
			float horizontal = (anchorX - runnerX)
					* (anchorX - runnerX);
			float vertical = anchorY - runner.sprite.getY();
			// Pieces needed to span the distance. For example, 90 across and 120 up give 150, and
			// with a rope width of 10 that is 150 / 12 = 12.5, truncated to 12.
			runner.ropeCount = (int) ((float) Math.sqrt((anchorY - runner.sprite
					.getY()) * vertical + horizontal) / (1.2 * runner.ropes[0]
					.getWidth()));
			runner.extendRope();
			runner.sprite.selectMode(glideAnimation);
			runner.state = PlayerState.UP;
			// Slows a fast fall to -3 so the upward pull of 0.2 can reverse it within a few
			// frames.
			if (runner.verticalSpeed < -3.0F) {
				runner.setSpeed(-3.0F);
			}
			runner.acceleration = 0.2F;
			if (AppPrompts.gameState == 1 && Tutorial.step == 5) {
				Tutorial.step = 6;
			}
			runner.jumpCount = 0;
		}
	}

	public final void transformToDart() {
		this.jumpCount = 0;
		this.dartTimer = 0L;

		// Stops invincibility from counting down, since update freezes the counter while state is
		// TODART.
		this.sprite.setLoopCount(3);
		retractRope();
		this.runTrailGroup.setVisible(false);
		this.sprite.selectMode(Runner.toDartStartAnimation);
		this.state = PlayerState.TODART;
		this.inDartMode = false;

		WindController.windCalm();
		this.dartTrailGroup.setVisible(true);

		((SoundEffect) ResourceManager.soundEffects
				.get("changing")).play();

		this.invincible = true;
		this.invincibleFrames = 0;
	}

	final void setRunMode() {
		// This sets inDartMode true and shows the run trail. setNormalMode reverses both, and a
		// mode refresh after a crash stopped the wind applies the current one again.
		WindController.windMedium();
		this.sprite.setLoopCount(1);
		this.runTrailGroup.setVisible(true);
		this.inDartMode = true;
	}

	final void setNormalMode() {
		WindController.windCalm();
		// Reverses setRunMode and, during the tutorial, moves step 4 on to 5.
		this.sprite.setLoopCount(2);
		this.inDartMode = false;
		this.runTrailGroup.setVisible(false);
		if ((AppPrompts.gameState == 1)
				&& (Tutorial.step == 4)) {
			Tutorial.step = 5;
		}
	}
}

/*
 * Builds and drives the in-game HUD and pause screen: an overlay with the distance text and rows
 * of blood and dart-food icons, throw and pause buttons, and a hidden pause layer holding the
 * panel and the resume, quit and sound buttons. Small click listener classes get this menu and
 * call back into its methods or package-visible fields, and BackgroundTicker calls updateScore on
 * every update. Pausing and resuming switch the scene, GameFlow.state (to 3, then back to 2) and
 * all sounds together. The blood icons count down to game over, and the third dart-food icon
 * triggers the dart transformation.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.core.audio.SoundManager;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.text.TextLabel;
import com.solbelor.glengine3d.engine.ui.ButtonFactory;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.track.WindController;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.collision.CollisionUtil;

import java.util.ArrayList;

public final class PauseMenu
{
    /**
     * Read and flipped by ToggleSoundAction; false means sound is on and the voice button shows
     * voice1.
     */
    boolean muted = false;
    private ArrayList<SingleFrameSprite> bloodIcons = new ArrayList();
    private ArrayList<SingleFrameSprite> foodIcons = new ArrayList();
    /**
     * HUD distance text on the overlay, shown with an M suffix; scoreText below is the bare number
     * shown on the pause layer.
     */
    private TextLabel hudScoreText = new TextLabel(ResourceManager.font);
    private TextLabel scoreText = new TextLabel(ResourceManager.font);
    public Node scene;
    private Node overlay;
    public SingleFrameSprite throwButton;
    SingleFrameSprite voiceButton;
    private SingleFrameSprite pauseButton;
    Node pauseLayer;
    private SingleFrameSprite resumeButton;
    private SingleFrameSprite quitButton;
    private SingleFrameSprite pausePanel;

    public PauseMenu(Node scene)
    {
        // Every menu node hangs under this child of the given scene, so QuitGameAction can hide
        // the whole HUD by hiding this one node.
        this.scene = scene.createChild();
        // The overlay holds the score text and both icon rows, which hideOverlay and showOverlay
        // toggle without touching the buttons.
        this.overlay = this.scene.createChild();
        this.hudScoreText.setText("0M");
        this.overlay.addChild(this.hudScoreText);
        this.hudScoreText.setCenter(0.0F, 390.0F);
        this.throwButton = ButtonFactory.createButton((TextureRegion)ResourceManager.uiSprites.get("dart_btdown"), (TextureRegion)ResourceManager.uiSprites.get("dart_btup"), new ThrowDartAction(this));
        this.throwButton.setScale(1.5F);
        this.throwButton.setVisible(true);
        this.voiceButton = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("voice1"));
        this.voiceButton.setClickListener(new ToggleSoundAction(this));
        this.pauseButton = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("pausebt"));
        this.scene.addChild(this.pauseButton);
        this.scene.addChild(this.throwButton);
        this.throwButton.setCenter(600.0F, 100.0F);
        this.pauseButton.setCenter(100.0F, 50.0F);
        this.pauseLayer = this.scene.createChild();
        this.pauseLayer.addChild(this.scoreText);
        this.scoreText.setPosition(30.0F, 110.0F);
        this.pauseLayer.setCenter(477.0F, 240.0F);
        // A 954 by 480 size around the centre (477, 240) makes the layer span x 0 to 954 and y 0
        // to 480.
        this.pauseLayer.setSize(954.0F, 480.0F);
        this.pauseLayer.enableTouch();
        this.resumeButton = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("resume1"));
        this.quitButton = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("quit1"));
        this.pausePanel = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("pausepanel"));
        this.pauseLayer.addChild(this.pausePanel);
        this.pauseLayer.addChild(this.resumeButton);
        this.pauseLayer.addChild(this.quitButton);
        // The sound toggle is a child of the pause layer, so it is shown and hidden with that
        // layer.
        this.pauseLayer.addChild(this.voiceButton);
        this.resumeButton.setPosition(0.0F, -130.0F);
        this.quitButton.setPosition(0.0F, -30.0F);
        this.voiceButton.setPosition(0.0F, 70.0F);
        this.pauseLayer.setVisible(false);
        this.pausePanel.setColor(1.0F, 1.0F, 1.0F, 0.4F);
        this.pausePanel.setScale(1.2F);
        // Only one blood icon is created here; resetBloods clears both rows and creates three.
        addBlood();
        this.throwButton.enableTouch();
        this.pauseButton.setClickListener(new PauseGameAction(this));
        this.pauseButton.enableTouch();
        this.resumeButton.setClickListener(new ResumeGameAction(this));
        this.quitButton.setClickListener(new QuitGameAction(this));
        CollisionUtil.attachActions(this.pauseButton);
    }

    public final void updateScore()
    {
        // For example, a score of 150 is shown as 150M.
        this.hudScoreText.setText(new StringBuilder(String.valueOf(AppPrompts.score)).append("M").toString());
        // Each call adds 2 to highSpeedRun at medium wind and 3 at strong wind.
        if (GameGlobals.world.isWindBlowing())
        {
            AppPrompts.highSpeedRun += WindController.getWind() / -10;
        }
    }

    public final void hideOverlay()
    {
        this.overlay.setVisible(false);
    }

    public final void showOverlay()
    {
        this.overlay.setVisible(true);
    }

    public final void pauseGame()
    {
        // Achievement saves are flushed first, on every pause.
        AchievementManager.flushSaves(GameGlobals.activity);
        this.pauseLayer.setVisible(true);
        GameGlobals.scene.pause();
        // The pause panel shows the plain number, without the M that the HUD adds.
        this.scoreText.setText(new StringBuilder().append(AppPrompts.score).toString());
        GameFlow.state = 3;
        SoundManager.getInstance().pauseAll();
    }

    public final void resumeGame()
    {
        this.pauseLayer.setVisible(false);
        GameGlobals.scene.resume();
        GameFlow.state = 2;
        SoundManager.getInstance().resumeAll();
    }

    public final int getBloodCount()
    {
        // The number of blood icons left; removeLastBlood takes one each call.
        return this.bloodIcons.size();
    }

    public final void resetBloods()
    {
        int i = 0;
        // Passing false clears the row without calling GameFlow.gameOver when the last icon goes.
        while (this.bloodIcons.size() != 0)
            removeLastBlood(false);
        while (this.foodIcons.size() != 0)
            removeLastDartFood();
            // This loop runs once after both while loops end, leaving exactly three blood icons
            // and no food icons.
            for (i = 0; i < 3; i++)
                addBlood();
    }

    public final void addBlood()
    {
        SingleFrameSprite icon = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("blood"));
        this.overlay.addChild(icon);
        icon.setVisible(true);
        // x is taken from the count before adding, so icons sit at 0, 35, 70 and so on along the
        // top at y 480.
        icon.setTopLeft(this.bloodIcons.size() * 35, 480.0F);
        this.bloodIcons.add(icon);
    }

    public final void addDartFood()
    {
        SingleFrameSprite icon = new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("dartfood_01"));
        this.overlay.addChild(icon);
        // Same 35-unit spacing as the blood row, one row lower at y 425.
        icon.setTopLeft(this.foodIcons.size() * 35, 425.0F);
        icon.setVisible(true);
        this.foodIcons.add(icon);
        // Three food icons turn the ninja into a dart, and all three food icons are removed.
        if (this.foodIcons.size() == 3)
        {
            GameGlobals.runner.transformToDart();
            for (int i = 0; i < 3; i++)
                removeLastDartFood();
        }
    }

    public final void removeAllDartFood()
    {
        // The count is read once at the start, so the loop runs once per icon; an empty list does
        // nothing.
        for (int i = this.foodIcons.size(); i != 0; i--)
            removeLastDartFood();
    }

    private void removeLastDartFood()
    {
        // The list must not be empty: with size 0 the index is -1 and ArrayList.remove throws
        // IndexOutOfBoundsException.
        SingleFrameSprite icon = this.foodIcons.remove(this.foodIcons.size() - 1);
        icon.setVisible(false);
        icon.removeFromParent();
    }

    public final void removeLastBlood(boolean checkGameOver)
    {
        // GameFlow.gameOver runs before the last icon is taken, and that icon is still removed
        // afterwards; an empty list throws as in removeLastDartFood.
        if ((this.bloodIcons.size() == 1) && (checkGameOver))
            GameFlow.gameOver();
        SingleFrameSprite icon = this.bloodIcons.remove(this.bloodIcons.size() - 1);
        icon.setVisible(false);
        icon.removeFromParent();
    }
}

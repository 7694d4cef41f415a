/*
 * Builds two sibling panels under the menu scene and wires their buttons. gamePanel holds the
 * title background with play, achievement, gamebox and more buttons; resultPanel holds a dimmer,
 * try again, achievement, quit and submit buttons and the score and best labels. Touches on
 * gamePanel reach the ad listener, and refreshScores copies the current scores into the labels.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.util.DeviceUtil;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.texture.TextureRegionCache;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.collision.CollisionUtil;

public final class ResultMenu {
    /**
     * Public so handlers such as PlayAction can hide it; this class never changes either panel's
     * visibility itself.
     */
    public Node gamePanel;
    public Node resultPanel;

    private SingleFrameSprite background;
    private SingleFrameSprite playButton;
    private SingleFrameSprite achievementButton;
    private SingleFrameSprite gameBoxButton;
    private SingleFrameSprite moreButton;

    private SingleFrameSprite dimmer;
    private SingleFrameSprite tryAgainButton;
    private SingleFrameSprite resultAchievementButton;
    private SingleFrameSprite quitButton;
    private SingleFrameSprite submitButton;

    /**
     * ResourceManager.font is read when the instance is created, before the constructor body runs.
     */
    private TextLabel scoreText = new TextLabel(ResourceManager.font);
    private TextLabel bestText = new TextLabel(ResourceManager.font);

    public ResultMenu(Node menuScene) {
        gamePanel = menuScene.createChild();
        // Any touch on the game panel reaches AdBannerListener, which forwards it to AdManager.
        gamePanel.addTouchListener(new AdBannerListener(this));


        resultPanel = menuScene.createChild();


        // The background is the 845 by 480 region at 2,2 of the main texture. 427,240 is half of
        // 854 by 480, the extent also used to align the more button and the dimmer.
        background = new SingleFrameSprite(TextureRegionCache.getInstance().obtain(ResourceManager.glTexture,
                2, 2, 845, 480, false));
        gamePanel.addChild(background);
        background.setPosition(427, 240);

        playButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("play1"));
        gamePanel.addChild(playButton);
        playButton.setPosition(200, 300f);

        achievementButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("ac1"));
        gamePanel.addChild(achievementButton);
        achievementButton.setPosition(200f, 200);

        gameBoxButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("gb1"));
        gamePanel.addChild(gameBoxButton);
        // On restricted devices the gamebox, more and submit buttons are only hidden; their click
        // listeners are still attached below.
        gameBoxButton.setVisible(!DeviceUtil.isRestricted());
        gameBoxButton.setPosition(200, 100);

        moreButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("more1"));
        gamePanel.addChild(moreButton);
        moreButton.alignTopRight(854, 480);
        moreButton.setVisible(!DeviceUtil.isRestricted());


        // The dimmer covers 854 by 960 from the page texture and is pinned by its top right corner
        // to 854,480.
        dimmer = resultPanel.addSprite(ResourceManager.pageTexture, 0, 0, 854, 960);
        dimmer.alignTopRight(854, 480);

        tryAgainButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("b_tryagain1"));
        resultPanel.addChild(tryAgainButton);
        tryAgainButton.setPosition(430, 180);

        resultAchievementButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("b_ac1"));
        resultPanel.addChild(resultAchievementButton);
        resultAchievementButton.setPosition(150, 80);

        quitButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("b_quit1"));
        resultPanel.addChild(quitButton);
        quitButton.setPosition(430, 80);

        submitButton = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("b_submit1"));
        submitButton.setVisible(!DeviceUtil.isRestricted());
        resultPanel.addChild(submitButton);
        submitButton.alignTopRight(820, 110);

        // score
        resultPanel.addChild(scoreText);
        resultPanel.addChild(bestText);

        // In Spanish and French the labels start further right, with score at 450 and best at 460;
        // in other languages both sit at 400.
        if (ResourceManager.language.equalsIgnoreCase("es")
                || ResourceManager.language.equalsIgnoreCase("fr")) {
            scoreText.setPosition(490 - 40, 280);
            bestText.setPosition(500 - 40, 230);
        } else {
            scoreText.setPosition(490 - 90, 280);
            bestText.setPosition(500 - 100, 230);
        }

       CollisionUtil.attachActions(playButton);
       CollisionUtil.attachActions(gameBoxButton);
       CollisionUtil.attachActions(tryAgainButton);
       CollisionUtil.attachActions(quitButton);
       CollisionUtil.attachActions(submitButton);
       CollisionUtil.attachActions(achievementButton);


        // Play, gamebox, try again and quit get a press effect; the other four buttons get only a
        // click listener.
        playButton.setClickListener(new PlayAction(this));
        playButton.enablePressEffect();


        gameBoxButton.setClickListener(new HighScoreAction(this));
        gameBoxButton.enablePressEffect();

        moreButton.setClickListener(new ShowMoreGamesAction(this));

        tryAgainButton.setClickListener(new TryAgainAction(this));
        tryAgainButton.enablePressEffect();

        quitButton.setClickListener(new BackToMenuAction(this));
        quitButton.enablePressEffect();

        achievementButton.setClickListener(new AchievementAction(this));

        resultAchievementButton.setClickListener(new AchievementButtonAction(this));

        submitButton.setClickListener(new SubmitScoreAction(this));
    }

    /**
     * The labels change only here, reading AppPrompts.score and
     * AchievementManager.historyBestScore at the moment of the call. Appending "" turns each
     * number into text, so a score of 120 shows as 120.
     */
    public final void refreshScores() {
        scoreText.setText(AppPrompts.score + "");
        bestText.setText(AchievementManager.historyBestScore + "");
    }
}

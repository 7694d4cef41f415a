/*
 * Builds and runs the on-screen tutorial. A container scene holds a steady hint label and a
 * pulsing skip button, plus a blinking child layer with the message, arrow and finger sprites,
 * which TutorialUpdater fills in step by step. start resets to step 0 and shows it; finish,
 * reached from the skip button or the last step, hides it and starts a normal game.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;

public final class Tutorial
{
	/**
	 * Static, so every instance shares one step; start sets it to 0, and TutorialUpdater reads it.
	 */
	public static int step=0;
	
	private Node scene;
	
	Node tutorialScene;
	TextLabel messageLabel;
	private TextLabel hintLabel;
	
	SingleFrameSprite arrowSprite;
	SingleFrameSprite skipButton;
	SingleFrameSprite fingerSprite;
	
	/**
	 * Frames since the updater last applied a step; the updater resets it at 10, and start leaves
	 * it as it is.
	 */
	int tick=0;
	
	public Tutorial(Node parentScene)
	{
		scene=parentScene.createChild();//main tutorial container
		tutorialScene=scene.createChild();//could be toggled
		messageLabel=new TextLabel(ResourceManager.font);
		messageLabel.setScale(0.8f);
		hintLabel=new TextLabel(ResourceManager.font);
		scene.addChild(hintLabel);
		
		arrowSprite=new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("arrow1"));
		arrowSprite.setVisible(false);
		fingerSprite=new SingleFrameSprite();
		fingerSprite.setVisible(false);
		
		tutorialScene.addChild(messageLabel);
		tutorialScene.addChild(arrowSprite);
		tutorialScene.addChild(fingerSprite);
		tutorialScene.setPosition(100, 240);
		
		// Reads strings through GameGlobals.activity, which must be set before this constructor
		// runs.
		hintLabel.setText(GameGlobals.activity.getString(R.string.trainning));
		hintLabel.setPosition(50, 400);
		
		skipButton=new SingleFrameSprite((TextureRegion)ResourceManager.uiSprites.get("skip2"));
		scene.addChild(skipButton);
		skipButton.addUpdateListener(new PulseAnimation(this));
		skipButton.setClickListener(new SkipTutorialAction(this));
		
		skipButton.setPosition(700, 330);
		skipButton.enableTouch();
		
		// One updater for every run of the tutorial; it runs while the tutorial scene is shown.
		scene.addUpdateListener(new TutorialUpdater(this));
		tick=0;
 	}
	
	public final void start()
	{
		step=0;
		// Shows the scene of GameGlobals.tutorial, which is this object when started through
		// GameFlow.startTutorial.
		GameGlobals.tutorial.scene.setVisible(true);
		arrowSprite.setVisible(false);
		fingerSprite.setVisible(false);
		
		messageLabel.setText(GameGlobals.activity.getString(R.string.tutorial_step_1));
	}
	
	public final void finish()
	{
		AppPrompts.gameState=2;
		scene.setVisible(false);
		
		GameFlow.startGame();
	}
}

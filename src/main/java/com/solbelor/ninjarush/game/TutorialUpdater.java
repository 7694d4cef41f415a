/*
 * Drives the tutorial frame by frame. Every 10 ticks it sets the message and pointer sprites for
 * the current Tutorial.step, and every 5 frames it flips the visibility of the tutorial's message
 * layer so it blinks. Step 6 ends the tutorial and starts the game. The step is static on Tutorial
 * and is not advanced here; tick lives on the Tutorial, frame lives here.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.resource.ResourceManager;

final class TutorialUpdater implements UpdateListener
{
	final Tutorial tutorial;
	
	int frame;
	
	TutorialUpdater(Tutorial t)
	{
		tutorial=t;
		frame=0;
	}
	
	@Override
	public final void onUpdate()
	{
		tutorial.tick++;
		
		// Because tick resets at 10, a step's content is applied again every 10 updates while the
		// step stays the same; step 0 has no case and keeps the text set by start.
		if(tutorial.tick==10)
		{
			tutorial.tick=0;
			
			switch(Tutorial.step)
			{
			
				case 1:
					tutorial.messageLabel.setText(GameGlobals.activity.getString(R.string.tutorial_step_2));
				break;
				
				case 2:
					tutorial.messageLabel.setText(GameGlobals.activity.getString(R.string.tutorial_step_3));
					tutorial.arrowSprite.setTexture((TextureRegion)ResourceManager.uiSprites.
							get("arrow3"));
					// The arrow is pinned to the corner of the pause menu's throw button, so
					// pauseMenu must exist by then.
					tutorial.arrowSprite.setLeftBottom( GameGlobals.pauseMenu.throwButton.getLeft(),
							GameGlobals.pauseMenu.throwButton.getBottom());
				
					tutorial.arrowSprite.setVisible(true);
					tutorial.arrowSprite.bringToFront();
				break;
				
				case 3:
					tutorial.messageLabel.setText(GameGlobals.activity.getString(R.string.tutorial_step_4));
					tutorial.arrowSprite.setTexture((TextureRegion)ResourceManager.uiSprites.
							get("arrow1"));
					tutorial.fingerSprite.setTexture((TextureRegion)ResourceManager.uiSprites.
							get("finger"));
		
					if(ResourceManager.language.equalsIgnoreCase("es"))//we have to put arrow lower for spanish sentence
					{
						tutorial.arrowSprite.alignTopRight( tutorial.messageLabel.getLeft(),
								tutorial.messageLabel.getTop()-30);
					}
					else
					{
						tutorial.arrowSprite.alignTopRight( tutorial.messageLabel.getLeft(),
								tutorial.messageLabel.getTop());	
					}
				
					// The finger is placed from the arrow's final position, so the arrow has to be
					// aligned first.
					tutorial.fingerSprite.alignTopRight( tutorial.arrowSprite.getRight(),
							tutorial.arrowSprite.getTop());
				

					tutorial.fingerSprite.setVisible(true);
					tutorial.fingerSprite.bringToFront();
				break;
				
				case 4:
					tutorial.messageLabel.setText(GameGlobals.activity.getString(R.string.tutorial_step_5));
					tutorial.arrowSprite.setTexture((TextureRegion)ResourceManager.uiSprites.
							get("arrow2"));
				break;
				
				case 5:
					tutorial.messageLabel.setText(GameGlobals.activity.getString(R.string.tutorial_step_6));
					tutorial.arrowSprite.setVisible(false);
					tutorial.fingerSprite.setVisible(false);
				break;
				
				case 6:
					tutorial.finish();
				break;
			}
		}
		
		frame++;
		
		// Toggling every 5 frames gives a 10-frame blink cycle; the hint label and skip button sit
		// outside tutorialScene and stay steady.
		if(frame==5)
		{
			tutorial.tutorialScene.setVisible(!tutorial.tutorialScene.isVisible());
			frame=0;
		}
	}
}

/*
 * Builds a node holding a doubled-size small_cup sprite and a text label, hidden until dropCup
 * shows it with an achievement's title. The CupUpdater attached to the node drives its rise and
 * fall, then hides it again.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.achievement.Achievement;
import com.solbelor.ninjarush.resource.ResourceManager;

public final class CupSprite {
	Node cupNode;
	private TextLabel titleText;

	public CupSprite(Node mainGroup) {
		// hidden node with a cup and the title of a reached achievement
		cupNode = mainGroup.createChild();

		SingleFrameSprite cupSprite = cupNode.addSprite((TextureRegion) ResourceManager.uiSprites
				.get("small_cup"));
		cupSprite.scale(2);
		cupSprite.translate(-30, 30);

		titleText = new TextLabel(ResourceManager.font);
		cupNode.addChild(titleText);
		titleText.translate(30, 0);

		cupNode.setPosition(300, -30);
		cupNode.setVisible(false);
		cupNode.addUpdateListener(new CupUpdater(this));
	}

	/**
	 * Resets the position to the start point 300,-30 each time, so a call made while the cup is
	 * still moving restarts it from there, going upward.
	 */
	public final void dropCup(Achievement achievement) {
		titleText.setText(achievement.title);
		cupNode.setVisible(true);
		cupNode.setVelocity(0, 2);
		cupNode.setPosition(300, -30);
	}
}

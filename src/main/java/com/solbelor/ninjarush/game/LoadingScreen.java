/*
 * Shows a loading screen, a background sprite and a localized loading label, in a child node of
 * the engine's scene until hide detaches it.
 */
package com.solbelor.ninjarush.game;

import android.content.Context;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.text.TextLabel;
import com.solbelor.glengine3d.core.view.SceneView;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.resource.ResourceManager;

public final class LoadingScreen
{	
    // ===========================================================
    // Fields
    // ===========================================================
    private Node scene;
    private TextLabel loadingLabel;
    
    // ===========================================================
    // Constructors
    // ===========================================================
    public LoadingScreen(SceneView engine,Context c) 
    {
        // A child of the engine's scene is used, so hide removes it and everything added to it.
        scene=engine.getScene().createChild();

       // Cuts an 845 by 480 region starting at 2,2 from the shared texture, so ResourceManager's
       // texture and font must be loaded before construction.
       SingleFrameSprite loadingSprite=scene.addSprite(ResourceManager.glTexture, 2, 2, 845, 480);
       loadingLabel=new TextLabel(ResourceManager.font, 12);
       loadingLabel.setText(c.getString(R.string.Loading));
       scene.addChild(loadingLabel);
       loadingLabel.setPosition(10, 10);
       loadingSprite.setPosition(427, 240);
    }
    
    /**
     * The node is private and nothing re-adds it, so a screen shown again needs a new
     * LoadingScreen.
     */
    public final void hide()
    {
    	scene.removeFromParent();
    }
    
}

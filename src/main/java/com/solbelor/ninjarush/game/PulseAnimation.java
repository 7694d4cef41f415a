/*
 * Pulses the skip button: pulse runs from 0 to 20 and back, one step per update, and each scale
 * call gets the new size over the old one, for example 1.6 / 1.57 going from 19 to 20.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.engine.event.UpdateListener;

final class PulseAnimation implements UpdateListener
{
	final Tutorial tutorial;
	
	private int pulse;
	private int pulseStep;
	private final int pulseMax;
	
	PulseAnimation(Tutorial t)
	{
		tutorial=t;
		
		pulse=0;
		pulseStep=1;
		pulseMax=20;
	}
	
	@Override
	public final void onUpdate()
	{
		int factor=pulse;
		
			pulse+=pulseStep;
			
			if(pulse==pulseMax)
			{
				pulseStep=-1;
			}
			else if(pulse==0)
			{
				pulseStep=1;
			}
			
			tutorial.skipButton.scale((float)((1.0+pulse*0.03)/(1.0+factor*0.03)));
	}
}

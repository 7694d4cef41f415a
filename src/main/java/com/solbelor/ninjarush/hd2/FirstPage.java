/*
 * Launch screen that turns off the banner and opens either the game or the signup activity,
 * finishing itself after either one starts.
 */
package com.solbelor.ninjarush.hd2;

import android.content.Intent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;
import com.solbelor.ninjarush.NinjaRushActivity;
import com.solbelor.ninjarush.NinjaRushSignupActivity;

public class FirstPage extends BannerFirstPage
{
    @Override
    public final void configure() {
        this.bannerEnabled = false;
    }
    
    @Override
    public final void startGame() {
        this.startActivity(new Intent(this, NinjaRushActivity.class));
        this.finish();
    }
    
    @Override
    public final void startSignup() {
        final Intent intent = new Intent(this, NinjaRushSignupActivity.class);
        // Signup mode 1 is sent under this key, spelled as shown, which the signup activity must
        // read exactly.
        intent.putExtra("PARAM_SINGUP_MODE", 1);
        this.startActivity(intent);
        this.finish();
    }
}

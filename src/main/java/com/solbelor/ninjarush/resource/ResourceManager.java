/*
 * Static holder for textures, sprite regions, a font and sounds shared across the game. loadFont
 * needs a live GL10 and also builds the default texture. loadResources reads the locale, loads the
 * background, page, ninja and ui textures, maps named regions from two JSON descriptions and fills
 * the sound and music maps. getSprites reads the region map, so loadResources must have run first.
 * Nothing here clears or reloads these fields, so each load call simply overwrites them.
 */
package com.solbelor.ninjarush.resource;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.glengine3d.core.audio.SoundManager;
import com.solbelor.glengine3d.text.font.FontAtlas;
import com.solbelor.glengine3d.text.font.FontManager;
import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.hd2.R;

import java.util.HashMap;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public final class ResourceManager {
    public static Texture glTexture;
    public static Texture backgroundTexture1;
    public static Texture backgroundTexture2;
    /**
     * Short effects keyed by name, such as "jump"; music holds the three tracks "bg", "run" and
     * "wind".
     */
    public static HashMap soundEffects = new HashMap();
    public static HashMap music;
    public static HashMap uiSprites;
    public static FontAtlas font;
    public static Texture pageTexture;
    public static String language;
    
    static {
        ResourceManager.music = new HashMap();
    }
    
    /**
     * Uses the b.ttf asset at text size 50 and makes the font from that paint with the given GL10.
     */
    public static void loadFont(final GL10 gl10, final Context context) {
        ResourceManager.glTexture = TextureManager.getInstance().createDefaultTexture(gl10, context.getResources());
        final Paint paint = new Paint();
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "b.ttf");
        paint.setTextSize(50.0f);
        paint.setTypeface(font);
        ResourceManager.font = FontManager.getInstance().createFont(paint, gl10);
        // Only letters, space, '!', ',' and '.' are laid out; digits are not in this set.
        ResourceManager.font.layoutText("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ!,. ");
    }
    
    public static void loadResources(final Context context) {
        // Read once per call, so a later locale change only takes effect when this runs again.
        ResourceManager.language = Locale.getDefault().getLanguage();
        ResourceManager.backgroundTexture1 = TextureManager.getInstance().getTexture(context.getResources(), R.drawable.bg0_1);
        ResourceManager.backgroundTexture2 = TextureManager.getInstance().getTexture(context.getResources(), R.drawable.bg0_2);
        ResourceManager.pageTexture = TextureManager.getInstance().getTexture(context.getResources(), R.drawable.b_page);
        final Texture ninjaTexture = TextureManager.getInstance().getTexture(context.getResources(), R.drawable.ninja);
        final Texture uiTexture = TextureManager.getInstance().getTexture(context.getResources(), R.drawable.ui);
        final String[] array = new String[2];
        array[0] = "ninja.json";
        // Each JSON file pairs with the texture at the same index in the next call: ninja.json
        // with ninja, and the ui file with ui; a "zh" locale gets ui-zh.json.
        array[1] = (ResourceManager.language.equalsIgnoreCase("zh") ? "ui-zh.json" : "ui.json");
        ResourceManager.uiSprites = TextureManager.loadRegions(context, array, new Texture[] { ninjaTexture, uiTexture });
        ResourceManager.music.put("bg", SoundManager.getInstance().loadMusic(context, R.raw.bg));
        ResourceManager.soundEffects.put("changed", SoundManager.getInstance().loadSound(context, R.raw.changed));
        ResourceManager.soundEffects.put("changing", SoundManager.getInstance().loadSound(context, R.raw.changing));
        ResourceManager.soundEffects.put("dead", SoundManager.getInstance().loadSound(context, R.raw.dead));
        ResourceManager.soundEffects.put("eat", SoundManager.getInstance().loadSound(context, R.raw.eat));
        ResourceManager.soundEffects.put("enemy_die", SoundManager.getInstance().loadSound(context, R.raw.enemy_die));
        ResourceManager.soundEffects.put("hurt", SoundManager.getInstance().loadSound(context, R.raw.hurt));
        ResourceManager.soundEffects.put("jump", SoundManager.getInstance().loadSound(context, R.raw.jump));
        ResourceManager.soundEffects.put("land", SoundManager.getInstance().loadSound(context, R.raw.land));
        ResourceManager.music.put("run", SoundManager.getInstance().loadMusic(context, R.raw.run));
        ResourceManager.soundEffects.put("shoot", SoundManager.getInstance().loadSound(context, R.raw.shoot));
        ResourceManager.soundEffects.put("sword", SoundManager.getInstance().loadSound(context, R.raw.sword));
        ResourceManager.music.put("wind", SoundManager.getInstance().loadMusic(context, R.raw.wind));
        ResourceManager.soundEffects.put("woop", SoundManager.getInstance().loadSound(context, R.raw.woop));
    }
    
    /**
     * Returns regions in the same order as names; a name missing from uiSprites gives null at that
     * place, and calling before loadResources throws NullPointerException because uiSprites is
     * still null.
     */
    public static TextureRegion[] getSprites(final String... names) {
        final int length = names.length;
        final TextureRegion[] regions = new TextureRegion[length];
        for (int i = 0; i < length; ++i) {
            regions[i] = (TextureRegion)ResourceManager.uiSprites.get(names[i]);
        }
        return regions;
    }
}

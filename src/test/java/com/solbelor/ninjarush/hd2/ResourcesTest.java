/*
 * Checks the packaged resources against what the code asks of them. Every string whose name starts
 * with "achi_" and ends with "_desc" must take its target through StringUtil.format, and there
 * must be exactly seven of them. The atlas test builds the list of region names, expands the
 * numbered animation frames, and requires each name in ninja.json plus each UI atlas. regions()
 * parses an atlas and also checks that each rectangle lies within its page bitmap and is not
 * rotated.
 */
package com.solbelor.ninjarush.hd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.solbelor.util.StringUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyAchievementDescriptionTakesItsTarget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int count = 0;
        // Reflection over R.string's static fields finds every string id, and getInt(null) reads
        // the static value.
        for (Field f : R.string.class.getFields()) {
            if (f.getName().startsWith("achi_") && f.getName().endsWith("_desc")) {
                // 15000 is passed as the argument, so a description without a placeholder would
                // not contain it.
                String text = StringUtil.format(context.getString(f.getInt(null)), Integer.valueOf(15000));
                assertTrue(f.getName() + ": " + text, text.contains("15000"));
                count++;
            }
        }
        // The exact count fails if a renamed string slips past the name filter.
        assertEquals(7, count);
    }

    /** Every region name the game asks ResourceManager.uiSprites for, on its page, in both UI languages. */
    @Test
    public void atlasesHoldEveryRegionTheGameLooksUp() throws Exception {
        List<String> names = new ArrayList<>(Arrays.asList(("ac1 arrow1 arrow2 arrow3 b_ac1 b_quit1 b_submit1"
                + " b_tryagain1 dart_btdown dart_btup finger gb1 more1 pausebt pausepanel play1 quit1 resume1 skip2"
                + " small_cup voice1 voice2 bam_left bam_mid bam_right bam_under dao dre1 dre3 dre4 dre5 fly_bam_left"
                + " fly_bam_mid fly_bam_right weapon rope ropef blood runningman_18 runningman_19 runningman_20"
                + " runningman_21").split(" ")));
        // Pairs of a prefix and a frame count. For example, "dartfood_", "3" adds dartfood_01 to
        // dartfood_03.
        String[] runs = { "dartfood_", "3", "hurtblood_", "5", "renewblood_", "9", "changeff_", "9", "enemy_", "9",
                "enemy_frag_", "9", "runningman_", "12", "changetodart_", "11" };
        for (int i = 0; i < runs.length; i += 2) {
            for (int k = 1; k <= Integer.parseInt(runs[i + 1]); k++) {
                // %02d pads to two digits, so frame 9 of enemy_ gives "enemy_09" and frame 12 of
                // runningman_ gives "runningman_12".
                names.add(String.format("%s%02d", runs[i], k));
            }
        }
        // 42 fixed names plus 3+5+9+9+9+9+12+11 = 67 frames gives 109.
        assertEquals(109, names.size());
        for (String ui : new String[] { "ui.json", "ui-zh.json" }) {
            // The ninja atlas is read again for each UI file and the UI regions are added on top,
            // so a name found in both takes the UI entry.
            HashMap<String, JSONObject> regions = regions("ninja.json", R.drawable.ninja);
            regions.putAll(regions(ui, R.drawable.ui));
            for (String name : names) {
                assertTrue(ui + " lacks " + name, regions.containsKey(name));
            }
        }
    }

    /** Reads an atlas and checks each rectangle lies on its page. */
    private static HashMap<String, JSONObject> regions(String asset, int page) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight with the page's size, without
        // decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), page, size);
        HashMap<String, JSONObject> result = new HashMap<>();
        try (InputStream in = context.getAssets().open(asset); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole stream as one token.
            JSONArray array = new JSONObject(s.useDelimiter("\\A").next()).getJSONArray("regions");
            for (int i = 0; i < array.length(); i++) {
                JSONObject r = array.getJSONObject(i);
                // An edge may touch the page border. On a 1024-wide page, a region 24 wide at
                // x=1000 passes.
                assertTrue(asset + " " + r, r.getInt("x") + r.getInt("width") <= size.outWidth
                        && r.getInt("y") + r.getInt("height") <= size.outHeight && !r.getBoolean("rotated"));
                // A later region with the same name replaces an earlier one.
                result.put(r.getString("name"), r);
            }
        }
        return result;
    }
}

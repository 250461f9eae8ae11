/*
 * Robolectric tests of DbLoader and its DB.json copy in the files dir: first-run copy from the
 * asset, use of a valid copy, fallback to the asset when the copy is broken, and how find merges
 * named and general strats. The DB text is a hero part and a map part joined by SEPARATOR, each a
 * JSON array of objects mapping a name to its strats.
 */
package com.pritevo.overwatchroulette.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbLoaderTest {

    /**
     * Splits the DB text into its hero part and its map part.
     */
    static final String SEPARATOR = "\n---KAPPA67398495553@C---\n";

    final Context context = RuntimeEnvironment.getApplication();
    final File db = new File(context.getFilesDir(), "DB.json");

    /** A DB whose one hero has one strat, and no other strats. */
    static String dbWith(String hero, String strat) {
        // Both parts hold an empty General list, so find on this hero returns just its one strat.
        return "[{\"General\": []}, {\"" + hero + "\": [{\"name\": \"" + strat + "\", \"description\": \"d\"}]}]"
                + SEPARATOR + "[{\"General\": []}]";
    }

    static List<String> names(JSONArray strats) throws JSONException {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strats.length(); i++) {
            names.add(strats.getJSONObject(i).getString("name"));
        }
        return names;
    }

    void writeDb(String content) throws IOException {
        Files.write(db.toPath(), content.getBytes("UTF-8"));
    }

    @Test
    public void firstRunCopiesTheAsset() throws IOException {
        assertFalse(db.exists());
        new DbLoader(context, 0);
        try (InputStream asset = context.getAssets().open("DB.json")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(db.toPath()));
        }
    }

    @Test
    public void filesDirCopyIsRead() throws IOException, JSONException {
        writeDb(dbWith("Tracer", "Only Here"));
        // Only the written strat comes back, none of the asset's Tracer strats, so the copy was
        // used.
        assertEquals(Arrays.asList("Only Here"), names(new DbLoader(context, 0).find("Tracer", false)));
    }

    @Test
    public void brokenCopyFallsBackToTheAsset() throws IOException, JSONException {
        // No separator and so no map part: the loader falls back to the asset, where Numbani has
        // strats.
        writeDb("[{\"General\": []}]");
        assertTrue(names(new DbLoader(context, 0).find("Numbani", true)).contains("Statue Watch"));
        // Separator present but neither part parses; the asset is used again.
        writeDb("[{\"General\": [" + SEPARATOR + "[");
        assertTrue(names(new DbLoader(context, 0).find("Tracer", false)).contains("Blink Race"));
    }

    @Test
    public void unknownNameGivesTheGeneralStratsAlone() throws JSONException {
        DbLoader loader = new DbLoader(context, 0);
        // Any has no entry, so only the general hero strats come back, in DB order; the empty map
        // name gets only the general map ones.
        assertEquals(Arrays.asList("Melee Only", "No Jumping", "Follow the Leader", "Ultimate Hoarder"),
                names(loader.find("Any", false)));
        assertEquals(Arrays.asList("Spawn Camp", "Flank Squad", "One Point Only"), names(loader.find("", true)));
    }

    @Test
    public void findLeavesTheDbAsItWas() throws JSONException {
        DbLoader loader = new DbLoader(context, 0);
        // Equal results from two calls show that find does not add the general strats into
        // Tracer's stored list.
        assertEquals(names(loader.find("Tracer", false)), names(loader.find("Tracer", false)));
        assertTrue(names(loader.find("General", false)).contains("Melee Only"));
    }

    @Test
    public void pickRandomReachesTheLastStrat() throws JSONException {
        DbLoader loader = new DbLoader(context, 1);
        JSONArray two = new JSONArray("[{\"name\": \"x\"}, {\"name\": \"y\"}]");
        List<String> picked = Arrays.asList(loader.pickRandom(two).getString("name"), loader.pickRandom(two).getString("name"));
        assertTrue(picked.toString(), picked.contains("y"));
    }
}

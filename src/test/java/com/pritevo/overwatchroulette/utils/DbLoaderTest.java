package com.pritevo.overwatchroulette.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

    static final String SEPARATOR = "\n---KAPPA67398495553@C---\n";

    final Context context = RuntimeEnvironment.getApplication();
    final File db = new File(context.getFilesDir(), "DB.json");

    /** A DB whose one hero has one strat, and no other strats. */
    static String dbWith(String hero, String strat) {
        return "[{\"General\": []}, {\"" + hero + "\": [{\"name\": \"" + strat + "\", \"description\": \"d\"}]}]"
                + SEPARATOR + "[{\"General\": []}]";
    }

    static List<String> names(a.a_2 strats) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strats.a(); i++) {
            names.add(strats.b(i).c("name"));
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
    public void filesDirCopyIsRead() throws IOException {
        writeDb(dbWith("Tracer", "Only Here"));
        assertEquals(Arrays.asList("Only Here"), names(new DbLoader(context, 0).find("Tracer", false)));
    }

    @Test
    public void brokenCopyFallsBackToTheAsset() throws IOException {
        writeDb("[{\"General\": []}]");
        assertTrue(names(new DbLoader(context, 0).find("Numbani", true)).contains("Statue Watch"));
        writeDb("[{\"General\": [" + SEPARATOR + "[");
        assertTrue(names(new DbLoader(context, 0).find("Tracer", false)).contains("Blink Race"));
    }

    @Test
    public void unknownNameGivesTheGeneralStratsAlone() {
        DbLoader loader = new DbLoader(context, 0);
        assertEquals(Arrays.asList("Melee Only", "No Jumping", "Follow the Leader", "Ultimate Hoarder"),
                names(loader.find("Any", false)));
        assertEquals(Arrays.asList("Spawn Camp", "Flank Squad", "One Point Only"), names(loader.find("", true)));
    }

    @Test
    public void findLeavesTheDbAsItWas() {
        DbLoader loader = new DbLoader(context, 0);
        assertEquals(names(loader.find("Tracer", false)), names(loader.find("Tracer", false)));
        assertTrue(names(loader.find("General", false)).contains("Melee Only"));
    }

    @Test
    public void pickRandomReachesTheLastStrat() {
        DbLoader loader = new DbLoader(context, 1);
        a.a_2 two = new a.a_2("[{\"name\": \"x\"}, {\"name\": \"y\"}]");
        List<String> picked = Arrays.asList(loader.pickRandom(two).c("name"), loader.pickRandom(two).c("name"));
        assertTrue(picked.toString(), picked.contains("y"));
    }
}

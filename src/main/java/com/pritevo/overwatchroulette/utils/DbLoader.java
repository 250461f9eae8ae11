/*
 * Loads two JSON arrays, heroes and maps, from a DB.json text split into sections by a separator.
 * The constructor copies DB.json from assets into the files directory if it is missing, then reads
 * sections 0 and 1, preferring the stored copy and falling back to the asset on error. find and
 * itemAt return an entry's list joined with the first element's list. pickRandom draws from such a
 * list with a seeded or unseeded Random, which advanceRandom can step forward.
 */
package com.pritevo.overwatchroulette.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Random;

public class DbLoader {
    /**
     * Static, so each new DbLoader replaces the arrays every instance sees. Each element is an
     * object whose first key maps to an array of objects.
     */
    private static JSONArray heroDb;
    private static JSONArray mapDb;
    private Context context;
    final private String separator = "---KAPPA67398495553@C---";
    private static HashMap nameAliases;
    private int seed;
    /**
     * Index of the previous pickRandom result; it is kept per instance and shared by hero and map
     * picks.
     */
    private int lastIndex = -1;
    private Random random;

    public DbLoader(Context c, int seed) {

        context = c;
        this.seed =  seed;
        initAliases();

        // The copy happens only once, so a file already there, including one written by
        // UpdateCheckTask, is kept.
        if (!new File(context.getFilesDir(), "DB.json").exists()) {
            copyDbFromAssets(c);
        }

        try {
            heroDb = new JSONArray(readDbPart(c, 0));


             mapDb = new JSONArray(readDbPart(c, 1));
            Log.d("comparray", mapDb.toString());
        } catch (Exception e) {
            // The fallback ignores the stored file and reparses both sections from the asset. If
            // that also fails, the arrays keep whatever they held before, possibly null, and find
            // then returns null.
            try {
                heroDb = new JSONArray(readSections(new BufferedInputStream(c.getAssets().open("DB.json")))[0]);
                mapDb = new JSONArray(readSections(new BufferedInputStream(c.getAssets().open("DB.json")))[1]);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            Log.d("obj", "loading err");
            e.printStackTrace();
        }
        Log.d("lobbyIDEngine", seed+"");
        // Seed 0 means unseeded; any other seed gives a reproducible sequence
        if (seed == 0 ) {
            random = new Random();
        } else {
            random = new Random(seed);
        }
    }

    private void initAliases() {
        nameAliases = new HashMap();


    }

    public JSONArray find(String q, boolean isMap) throws JSONException {
        if (heroDb == null || mapDb == null || q.equals("item-5")) {
            return null;
        }

        JSONArray arr;

        if (!isMap)
            arr = heroDb;
        else
            arr = mapDb;

        // Linear scan that compares q, ignoring case, with the first key of each element after
        // alias lookup; with the alias map empty, the key is used as it is. A match at index 3
        // returns itemAt(3), and no match returns the first element's own list rather than null.
        for (int i = 0; i < arr.length(); i++) {
            String s = resolveAlias(arr.getJSONObject(i).names().get(0).toString());
            if (s.equalsIgnoreCase(q)) {
                return itemAt(i, isMap);
            }
        }
        return arr.getJSONObject(0).getJSONArray(arr.getJSONObject(0).keys().next());
    }

    private String resolveAlias(String s) {
        String res=s;
        if (nameAliases.containsKey(s)) {
            res = (String)nameAliases.get(s);
        }
        return res;
    }

    /**
     * Only a seeded Random is advanced, by drawing and discarding shift-1 values: shift 3 skips 2
     * values, and shift 0 or 1 skips none.
     */
    public void advanceRandom(int shift) {
        if (seed!=0) {
            for (int i=0;i<shift-1;i++) {
                random.nextInt();
            }
        }
    }

    private JSONArray itemAt(int index, boolean isMap) throws JSONException {
        if (heroDb != null && mapDb != null && index != -5) {
            JSONArray arr;

            if (!isMap)
                arr = heroDb;
            else
                arr = mapDb;
            // Example: index 2 holding list [a,b] and a first element holding [x] gives [a,b,x]. A
            // fresh array is built, so neither source array is changed.
            JSONObject obj1 = arr.getJSONObject(index);
            JSONObject obj2 = arr.getJSONObject(0);
            // Entries of the first element are appended to a copy of the selected one
            return merge(merge(new JSONArray(), obj1.getJSONArray(obj1.keys().next())), obj2.getJSONArray(obj2.keys().next()));
        } else {
            return null;
        }

    }

    private JSONArray merge(JSONArray dst, JSONArray src) throws JSONException {
        for (int j = 0; j < src.length(); j++) {
            dst.put(src.getJSONObject(j));
        }

        return dst;
    }

    public JSONObject pickRandom(JSONArray arr) throws JSONException {
        int newIndex = -1;
        int attempt = 0;
        // Avoid repeating the previous pick, giving up after 10 tries
        do {
            // nextInt throws IllegalArgumentException for an empty array. With a single element,
            // the loop runs ten times and still returns index 0.
            newIndex=random.nextInt(arr.length());
            attempt++;
        } while (newIndex==lastIndex && attempt < 10);
        lastIndex=newIndex;

        return arr.getJSONObject(newIndex);
    }

    public static void copyDbFromAssets(Context ctx) {
        AssetManager assetManager = ctx.getAssets();
        try {
                copyStream(assetManager.open("DB.json"), new File(ctx.getFilesDir(), "DB.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyStream(InputStream iss, File dst) throws IOException {
        InputStream in = new BufferedInputStream(iss);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(dst));

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop; only the len bytes actually read
        // from each 1 KB chunk are written.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    private String readDbPart(Context c, int i) throws IOException {
        String result = "";
        AssetManager assetManager = c.getAssets();
        try {
            BufferedInputStream in;
            // The file written by copyDbFromAssets or the updater takes precedence. Any error
            // reading or indexing it, such as a file with no separator when i is 1, retries with
            // the asset.
            if (!new File(c.getFilesDir(), "DB.json").exists()) {
                Log.d("bets", "load from assets");
                in = new BufferedInputStream(assetManager.open("DB.json"));
            } else {
                Log.d("bets", "load from file");
                in = new BufferedInputStream(new FileInputStream(new File(c.getFilesDir(), "DB.json")));
            }
            result = readSections(in)[i];
        } catch (Exception e) {
            Log.d("bets", "error while loading from file -> load from asset");
            result = readSections(new BufferedInputStream(assetManager.open("DB.json")))[i];
        }
        return result;
    }

    private String[] readSections(BufferedInputStream in) {
        StringBuffer buff=new StringBuffer("");
        BufferedReader r;
        try {
            r = new BufferedReader(new InputStreamReader(in));

            String line = r.readLine();
            while (line != null) {
                // Lines are rejoined with \n before splitting. An I/O error stops reading, and the
                // text read so far is still split.
                buff.append(line + "\n");
                line = r.readLine();
            }
            r.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buff.toString().split(separator);
    }
}

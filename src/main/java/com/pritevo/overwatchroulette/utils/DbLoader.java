package com.pritevo.overwatchroulette.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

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
    private static a.a_2 heroDb;
    private static a.a_2 mapDb;
    private Context context;
    final private String separator = "---KAPPA67398495553@C---";
    private static HashMap nameAliases;
    private int seed;
    private int lastIndex = -1;
    private Random random;

    public DbLoader(Context c, int seed) {

        context = c;
        this.seed =  seed;
        initAliases();

        if (!new File(context.getFilesDir(), "DB.json").exists()) {
            copyDbFromAssets(c);
        }

        try {
            heroDb = new a.a_2(readDbPart(c, 0));


             mapDb = new a.a_2(readDbPart(c, 1));
            Log.d("comparray", mapDb.toString());
        } catch (Exception e) {
            try {
                heroDb = new a.a_2(readSections(new BufferedInputStream(c.getAssets().open("DB.json")))[0]);
                mapDb = new a.a_2(readSections(new BufferedInputStream(c.getAssets().open("DB.json")))[1]);
            } catch (a.b b1) {
                b1.printStackTrace();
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

    public a.a_2 find(String q, boolean isMap) {
        if (heroDb == null || mapDb == null || q.equals("item-5")) {
            return null;
        }

        a.a_2 arr;

        if (!isMap)
            arr = heroDb;
        else
            arr = mapDb;

        for (int i = 0; i < arr.a(); i++) {
            String s = resolveAlias(arr.b(i).d().a(0).toString());
            if (s.equalsIgnoreCase(q)) {
                return itemAt(i, isMap);
            }
        }
        return arr.b(0).b((String) arr.b(0).a().next());
    }

    private String resolveAlias(String s) {
        String res=s;
        if (nameAliases.containsKey(s)) {
            res = (String)nameAliases.get(s);
        }
        return res;
    }

    public void advanceRandom(int shift) {
        if (seed!=0) {
            for (int i=0;i<shift-1;i++) {
                random.nextInt();
            }
        }
    }

    private a.a_2 itemAt(int index, boolean isMap) {
        if (heroDb != null && mapDb != null && index != -5) {
            a.a_2 arr;

            if (!isMap)
                arr = heroDb;
            else
                arr = mapDb;
            a.c obj1 = arr.b(index);
            a.c obj2 = arr.b(0);
            // Entries of the first element are appended to a copy of the selected one
            return merge(new a.a_2(obj1.b((String) obj1.a().next()).toString()), obj2.b((String) obj2.a().next()));
        } else {
            return null;
        }

    }

    private a.a_2 merge(a.a_2 dst, a.a_2 src) {
        for (int j = 0; j < src.a(); j++) {
            dst.a(src.b(j));
        }

        return dst;
    }

    public a.c pickRandom(a.a_2 arr) {
        int newIndex = -1;
        int attempt = 0;
        // Avoid repeating the previous pick, giving up after 10 tries
        do {
            newIndex=random.nextInt(arr.a());
            attempt++;
        } while (newIndex==lastIndex && attempt < 10);
        lastIndex=newIndex;

        a.c res = arr.b(newIndex);
        return res;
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

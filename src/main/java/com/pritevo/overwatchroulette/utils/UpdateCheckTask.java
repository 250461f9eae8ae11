/*
 * Runs, on a worker thread and at most once a day, a request for a new database, and writes a
 * successful response body over DB.json in the files directory, where DbLoader reads it. The
 * request carries the current time in milliseconds and the app version code. It is signed with
 * hmacSha256 over their concatenation. The next check time lives in the "updater" preferences
 * under "time".
 */
package com.pritevo.overwatchroulette.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class UpdateCheckTask extends AsyncTask {
    private final String userAgent;
    final HmacSigner owner;

    public UpdateCheckTask(HmacSigner owner) {
        super();
        this.owner = owner;
        this.userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2050.0 Iron/38.0.2150.0 Safari/537.36";
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return runUpdateCheck(objects);
    }



    protected Void runUpdateCheck(Object... ctxs) {
        Log.d("updatess", "6");
        Log.d("bets", "init update progress");
        try {
            // The first execute argument must be a Context; a missing or wrong argument throws
            // inside the try and is only printed.
            Context ctx = (Context) ctxs[0];
            SharedPreferences updaterPrefs = ctx.getSharedPreferences("updater", Context.MODE_PRIVATE);
            // The default of 0 makes the very first run check at once.
            long nextUpdateTime = updaterPrefs.getLong("time", 0);
            // Check for a new DB at most once a day
            if (nextUpdateTime<System.currentTimeMillis()) {
                sendUpdateRequest(ctx, System.currentTimeMillis()+"", ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode+"");
                // The next time is saved only after sendUpdateRequest returns, so any exception, a
                // timeout included, skips this line and the next run tries again. A non-200 reply
                // still counts as a check.
                updaterPrefs.edit().putLong("time", System.currentTimeMillis()+DateUtils.DAY_IN_MILLIS).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void sendUpdateRequest(Context c, String time, String versionCode) throws IOException, InvalidKeyException, NoSuchAlgorithmException {
        URL url;
        // Example: time "5000" and version "12" give the message "500012". The signature covers
        // the two values in this order with nothing between them.
        String message = time+versionCode;
        String key = "YOUR_SIGNING_KEY";
        try {
            String hash = HmacSigner.hmacSha256(message, key);
            url = new URL("http://updates.example/assets/OWStratUpdate.php?version="+time+"&appversion="+versionCode+"&sign="+hash);
        } catch (MalformedURLException t) { return; }

        // Create connection and set properties
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(12000);
        urlConnection.setRequestProperty("User-Agent", userAgent);
        urlConnection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
        urlConnection.setRequestProperty("Accept", "*/*");
        urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        urlConnection.setRequestProperty("Accept-Language", "en-US;q=0.8");
        Log.d("dbupdate", "initiaded");
        // Perform request; only a 200 response replaces the stored DB
        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Log.d("dbupdate", "content not null");
            // Read response data into buffer
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            ByteArrayOutputStream byteArrayOutputStream =new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int bytesRead;

            // The body is read in 16 KB chunks until -1 and held whole in memory before the file
            // is touched, so a failed read leaves DB.json as it was.
            while((bytesRead = in.read(buffer, 0, buffer.length)) != -1){
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            in.close();

            byteArrayOutputStream.flush();
            saveResponse(byteArrayOutputStream, new File(c.getFilesDir(), "DB.json"));
            Log.d("dbupdate", "saved :)");
        }
        urlConnection.disconnect();
    }
    /**
     * FileOutputStream truncates dst, so the old DB.json is replaced, not appended to. The body
     * must keep the separator layout DbLoader splits on, or the loader falls back to the asset.
     */
    public void saveResponse(ByteArrayOutputStream byteArrayOutputStream, File dst) throws IOException {
        OutputStream outputStream = new FileOutputStream(dst);

        byteArrayOutputStream.writeTo(outputStream);
        outputStream.close();
    }
}

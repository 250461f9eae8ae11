package a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** A JSON object, over Android's org.json. */
public class c {

    final JSONObject object;

    c(JSONObject object) {
        this.object = object;
    }

    public Iterator a() {
        return object.keys();
    }

    /** The array under the name itself, not a copy. */
    public a_2 b(String name) {
        try {
            return new a_2(object.getJSONArray(name));
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    public String c(String name) {
        try {
            return object.getString(name);
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    public a_2 d() {
        return new a_2(object.names());
    }
}

package a;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array, over Android's org.json. */
public class a_2 {

    final JSONArray array;

    public a_2(String json) {
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    a_2(JSONArray array) {
        this.array = array;
    }

    public int a() {
        return array.length();
    }

    public Object a(int index) {
        return array.opt(index);
    }

    public void a(c object) {
        array.put(object.object);
    }

    public c b(int index) {
        try {
            return new c(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}

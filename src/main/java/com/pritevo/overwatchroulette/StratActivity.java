/*
 * Main strat screen: onCreate starts UpdateService unless an update has already run, opens the DB
 * with seed(), fills the hero list and map grid and wires their listeners. Those listeners write
 * the chosen hero or map into this activity's package-visible fields and call generateStrat, which
 * looks up the strats for that name and shows one at random.
 */
package com.pritevo.overwatchroulette;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritevo.overwatchroulette.gui.NavDrawerAdapter;
import com.pritevo.overwatchroulette.gui.NavDrawerItem;
import com.pritevo.overwatchroulette.gui.SquareImageView;
import com.pritevo.overwatchroulette.images.HeroImageMapper;
import com.pritevo.overwatchroulette.images.MapAdapter;
import com.pritevo.overwatchroulette.utils.DbLoader;
import com.pritevo.overwatchroulette.utils.UpdateService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StratActivity extends Activity {

    DbLoader db;
    /**
     * Start values: the DB tests show that "Any" and the empty map name match only the general
     * strats of their kind.
     */
    String hero = "Any";
    String map = "";
    String[] heroes;
    String[] maps;
    SquareImageView heroImage;
    TextView stratText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strat);

        if (!UpdateService.updateDone) startService(new Intent(this, UpdateService.class));
        // seed() is overridden by TogetherActivity, so there the DB's random picks follow the
        // lobby ID.
        db = new DbLoader(this, seed());

        heroImage = (SquareImageView) findViewById(R.id.hero_image);
        stratText = (TextView) findViewById(R.id.strat_text);

        heroes = getResources().getStringArray(R.array.heroes);
        TypedArray pictures = getResources().obtainTypedArray(R.array.hero_pictures);
        ArrayList items = new ArrayList();
        // Header row at index 0, which is why HeroClickListener subtracts one from the position.
        items.add(new NavDrawerItem(getString(R.string.heroes)));
        for (int i = 0; i < heroes.length; i++) {
            // The last hero's divider is hidden
            items.add(new NavDrawerItem(pictures.getResourceId(i, 0), heroes[i], null, i < heroes.length - 1));
        }
        // A TypedArray must be recycled once its resource IDs have been read.
        pictures.recycle();
        ListView heroList = (ListView) findViewById(R.id.hero_list);
        heroList.setAdapter(new NavDrawerAdapter(this, items));
        heroList.setOnItemClickListener(new HeroClickListener(this));

        maps = getResources().getStringArray(R.array.maps);
        GridView mapGrid = (GridView) findViewById(R.id.map_grid);
        mapGrid.setAdapter(new MapAdapter(this, maps));
        mapGrid.setOnItemClickListener(new MapClickListener(this));

        findViewById(R.id.strat_button).setOnClickListener(new StratButtonListener(this));
        findViewById(R.id.together_button).setOnClickListener(new TogetherButtonListener(this));

        new HeroImageMapper().setHeroImage(heroImage, hero);
    }

    // 0 means unseeded
    int seed() {
        return 0;
    }

    void generateStrat(boolean isMap) {
        try {
            // isMap picks both the field to look up and the part of the DB searched; a strat
            // missing name or description is rethrown as unchecked.
            JSONObject strat = db.pickRandom(db.find(isMap ? map : hero, isMap));
            stratText.setText(strat.getString("name") + "\n" + strat.getString("description"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}

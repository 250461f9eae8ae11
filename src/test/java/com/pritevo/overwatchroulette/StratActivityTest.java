/*
 * Robolectric tests that drive the strat screens through their views, clicking list rows, grid
 * cells and buttons, then reading back the drawn strat's name. Expected names match the bundled
 * DB, and the lobby tests build TogetherActivity from an intent and compare whole draw sequences.
 */
package com.pritevo.overwatchroulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritevo.overwatchroulette.utils.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StratActivityTest {

    /**
     * Strat text is name, newline, description, so the text before the first newline is the name.
     */
    static String strat(Activity activity) {
        String text = ((TextView) activity.findViewById(R.id.strat_text)).getText().toString();
        return text.substring(0, text.indexOf('\n'));
    }

    static List<String> listOf(String... names) {
        // Copied into an ArrayList because drawThree appends, and Arrays.asList alone is
        // fixed-size.
        return new ArrayList<>(Arrays.asList(names));
    }

    @Test
    public void heroAndMapStrats() {
        // Forced false so onCreate takes the branch that starts UpdateService, which is checked
        // next.
        UpdateService.updateDone = false;
        StratActivity activity = Robolectric.buildActivity(StratActivity.class).setup().get();
        assertEquals(UpdateService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        ListView heroes = activity.findViewById(R.id.hero_list);
        // One header row plus one per hero; rows 21 and 22 are the last two heroes, and only the
        // last hides its divider.
        assertEquals(23, heroes.getAdapter().getCount());
        assertEquals(View.VISIBLE, heroes.getAdapter().getView(21, null, heroes).findViewById(R.id.nav_divider).getVisibility());
        assertEquals(View.INVISIBLE, heroes.getAdapter().getView(22, null, heroes).findViewById(R.id.nav_divider).getVisibility());

        // Plus one skips the header row.
        heroes.performItemClick(null, Arrays.asList(activity.heroes).indexOf("Tracer") + 1, 0);
        ImageView picture = activity.findViewById(R.id.hero_image);
        assertEquals(R.drawable.tracer, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Two Tracer strats plus the four general hero strats that find adds for every hero.
        List<String> tracer = listOf("Blink Race", "Pulse Party", "Melee Only", "No Jumping", "Follow the Leader", "Ultimate Hoarder");
        assertTrue(strat(activity), tracer.contains(strat(activity)));

        GridView maps = activity.findViewById(R.id.map_grid);
        maps.performItemClick(null, Arrays.asList(activity.maps).indexOf("Numbani"), 0);
        // Two Numbani strats plus the three general map strats.
        List<String> numbani = listOf("Statue Watch", "Airport Run", "Spawn Camp", "Flank Squad", "One Point Only");
        String first = strat(activity);
        assertTrue(first, numbani.contains(first));
        // A press after the map click draws for that map again, and the test expects a name other
        // than the first.
        activity.findViewById(R.id.strat_button).performClick();
        assertTrue(strat(activity), numbani.contains(strat(activity)));
        assertNotEquals(first, strat(activity));
    }

    @Test
    public void lobbyDialogJoinsWithShownOrTypedId() {
        StratActivity activity = Robolectric.buildActivity(StratActivity.class).setup().get();
        activity.findViewById(R.id.together_button).performClick();
        LobbyDialog dialog = (LobbyDialog) ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.lobby_label)).getText().toString();
        // Four digits with no leading zero, the 1000 to 9999 range LobbyDialog draws from.
        assertTrue(shown, shown.matches("[1-9][0-9]{3}"));

        dialog.findViewById(R.id.join_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TogetherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(shown, started.getStringExtra("LobbyID"));

        ((EditText) dialog.findViewById(R.id.lobby_input)).setText("77");
        dialog.findViewById(R.id.join_button).performClick();
        assertEquals("77", shadowOf(activity).getNextStartedActivity().getStringExtra("LobbyID"));
    }

    static TogetherActivity together(String lobbyID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TogetherActivity.class).putExtra("LobbyID", lobbyID);
        // setup takes the activity through create, start and resume, so seed() and any alert have
        // already run.
        return Robolectric.buildActivity(TogetherActivity.class, intent).setup().get();
    }

    /**
     * Picks heroes[1] (position 2 less the header) and maps[0], then presses the strat button,
     * returning the three drawn names in order.
     */
    static List<String> drawThree(String lobbyID) {
        TogetherActivity activity = together(lobbyID);
        assertEquals("Lobby " + lobbyID, activity.getTitle().toString());
        ((ListView) activity.findViewById(R.id.hero_list)).performItemClick(null, 2, 0);
        List<String> strats = listOf(strat(activity));
        ((GridView) activity.findViewById(R.id.map_grid)).performItemClick(null, 0, 0);
        strats.add(strat(activity));
        activity.findViewById(R.id.strat_button).performClick();
        strats.add(strat(activity));
        return strats;
    }

    @Test
    public void oneLobbyDrawsTheSameStrats() {
        // Two separate activities built with the same lobby ID must give the same three names in
        // the same order.
        assertEquals(drawThree("4242"), drawThree("4242"));
    }

    @Test
    public void lobbyIdNotANumberShowsDialogThatFinishes() {
        // abc fails parseInt, so seed() shows the invalid-lobby alert during onCreate.
        TogetherActivity activity = together("abc");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before checking that pressing OK finished the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

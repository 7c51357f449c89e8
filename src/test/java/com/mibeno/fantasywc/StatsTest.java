/*
 * Signs in a user with a team, starts the app, goes from Home's menu to Statistics, and checks the
 * cards, the transfer lists, the share chooser and the player list. The expected values are worked
 * out from the players.json feed the test server serves. openStats fills the players map first,
 * and top, count and assertSorted all read that map, so each test must begin with openStats. Rows
 * are read with row(...), which binds them through their adapter, so positions off screen can be
 * checked too.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.statistics.StatsActivity;
import com.mibeno.fantasywc.statistics.StatsPlayerListActivity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The statistics overview and the player stats list, opened from the sliding menu. */
public class StatsTest extends AppTestBase {

    /** The players of the stand-in's player feed, by "FirstName LastName". */
    private final Map<String, JsonObject> players = new HashMap<>();

    /**
     * The captain card expects 10 rows and the scorer card 3. The expected values are the player
     * with the highest figure, and the figure is suffixed with "%" or " pts".
     */
    @Test
    public void statisticsShowTheCardsAndTransfersOfTheStatsCall() throws Exception {
        StatsActivity stats = openStats();
        View captains = stats.findViewById(R.id.most_picked_captains);
        // The cards stay hidden until the stats call answers, so visibility is the signal that
        // data is in.
        await(() -> captains.getVisibility() == View.VISIBLE, 10000);

        JsonObject captain = top("SelectedCapPer");
        assertCard(captains, "Most picked captain", 10, captain, captain.get("SelectedCapPer").getAsString() + "%");
        JsonObject scorer = top("overallpoints");
        assertCard(stats.findViewById(R.id.highest_scored_players), "Highest scored player", 3, scorer,
                scorer.get("overallpoints").getAsString() + " pts");
        View valuable = stats.findViewById(R.id.most_valuable_players);
        // The best points per million over all players, formatted with a US locale so the decimal
        // mark is a dot. For example, 20 points at value 8 gives "2.50 pts\nm".
        double best = players.values().stream().mapToDouble(p -> num(p, "overallpoints") / num(p, "value")).max().getAsDouble();
        assertEquals(String.format(java.util.Locale.US, "%.2f pts\nm", best), text(row(list(valuable, R.id.rv_horizontal_list), 0), R.id.txt_player_points));

        assertEquals("Transferred in (R2)", text(stats, R.id.txt_transfer_in_title));
        RecyclerView in = stats.findViewById(R.id.rv_transfer_in_list);
        assertEquals(4, in.getAdapter().getItemCount());
        JsonObject mostIn = top("PlayerInCount");
        assertEquals(mostIn.get("PlayerLastName").getAsString(), text(row(in, 0), R.id.txt_player_surname));
        assertEquals(mostIn.get("PlayerInCount").getAsString(), text(row(in, 0), R.id.txt_tir));
        RecyclerView out = stats.findViewById(R.id.rv_transfer_out_list);
        assertEquals(top("PlayerOutCount").get("PlayerLastName").getAsString(), text(row(out, 0), R.id.txt_player_surname));

        // Sharing a card hands its widget's share link to the system's chooser.
        captains.findViewById(R.id.lly_share).performClick();
        Intent[] started = new Intent[1];
        // Each poll takes the next recorded activity start, so starts that are not a chooser are
        // passed over until one is.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(started[0].getAction()), 5000);
        Intent chooser = started[0];
        // The chooser wraps the actual share intent, and the link is that inner intent's text
        // extra.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the prefix is fixed; the query string is left free.
        assertTrue(link, link.startsWith(server.baseUrl() + "/services/api/share/user/1/web/fbwidgetsharemeta?"));

        // A card's "view more" opens the player list sorted by that card's figure.
        stats.findViewById(R.id.highest_scored_players).findViewById(R.id.rly_view_more).performClick();
        StatsPlayerListActivity list = follow(StatsPlayerListActivity.class, 5000);
        RecyclerView rows = list.findViewById(R.id.rv_stats_player_list);
        await(() -> "Pts".equals(text(list, R.id.txt_selected)), 10000);
        // "View more" opens the full list, with no position filter, so every player in the feed is
        // a row.
        assertEquals(players.size(), rows.getAdapter().getItemCount());
        assertEquals(scorer.get("overallpoints").getAsString(), text(row(rows, 0), R.id.txt_player_sort_by));
    }

    @Test
    public void playerListFiltersByPositionAndSortsByEachCriterion() throws Exception {
        StatsActivity stats = openStats();
        stats.findViewById(R.id.txt_view_player_stats).performClick();
        StatsPlayerListActivity list = follow(StatsPlayerListActivity.class, 5000);
        RecyclerView rows = list.findViewById(R.id.rv_stats_player_list);
        Spinner skill = list.findViewById(R.id.spinner_skill);
        Spinner sort = list.findViewById(R.id.spinner_sort_by);
        // Waits for the sort spinner to be filled and for the default "Pts" header before any
        // selection is made.
        await(() -> sort.getAdapter() != null && "Pts".equals(text(list, R.id.txt_selected)), 10000);

        // Skill position 2 keeps only players whose "skill" is "2", which count("2") predicts.
        skill.setSelection(2);
        await(() -> rows.getAdapter().getItemCount() == count("2"), 5000);
        // Headers are indexed by sort spinner position. Index 0 is never selected, and index 2
        // sorts by price, hence byPrice when i is 2.
        String[] headers = {"", "Pts", "Total score", "R2", "Sel %", "Gls", "Assists",
                "CS", "Goal saved", "Pts/m", "GC"};
        for (int i = 1; i < headers.length; i++) {
            String header = headers[i];
            sort.setSelection(i);
            await(() -> header.equals(text(list, R.id.txt_selected)), 5000);
            assertSorted(rows, "2", i == 2);
        }

        // Sorted by price, a change of position keeps the price order.
        sort.setSelection(2);
        await(() -> "Total score".equals(text(list, R.id.txt_selected)), 5000);
        skill.setSelection(1);
        await(() -> rows.getAdapter().getItemCount() == count("1"), 5000);
        assertSorted(rows, "1", true);
    }

    @Test
    public void maintenanceInTheStatsAnswerOpensTheMaintenanceScreen() throws Exception {
        StatsActivity stats = openStats();
        // The offline flag is set only after Statistics has loaded, so the next navigation, to
        // Home, must end on the maintenance screen.
        server.config.getAsJsonObject("Meta").getAsJsonObject("Mode").getAsJsonObject("Offline").addProperty("and", "1");
        openFromMenu(stats, "Home", HomeActivity.class);
        follow(MaintainenceActivity.class, 10000);
    }

    /** A signed-in user with a team goes from the start to Home, and from its menu to Statistics. */
    private StatsActivity openStats() throws Exception {
        // Keys players by "first last". Two players with the same full name would leave only the
        // later one in the map. JUnit makes a fresh test instance for each test, so the map starts
        // empty each time.
        for (JsonElement p : server.data("players.json").getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("Value")
                .getAsJsonArray("playerList")) {
            JsonObject player = p.getAsJsonObject();
            players.put(player.get("PlayerFirstName").getAsString() + " " + player.get("PlayerLastName").getAsString(), player);
        }
        signIn("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
        launch();
        return openFromMenu(follow(HomeActivity.class, 20000), "Statistics", StatsActivity.class);
    }

    /** The rows are in descending order of the sort column (the price column for price), ties by price, all of one position. */
    private void assertSorted(RecyclerView rows, String skill, boolean byPrice) {
        assertEquals(count(skill), rows.getAdapter().getItemCount());
        double[] last = {Double.MAX_VALUE, Double.MAX_VALUE};
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            JsonObject player = players.get(text(row, R.id.txt_player_name) + " " + text(row, R.id.txt_player_surname));
            assertEquals(skill, player.get("skill").getAsString());
            // Price text ends in " m" and the sort column may end in "%". Both suffixes are
            // stripped before parsing.
            double price = Double.parseDouble(text(row, R.id.txt_player_price).replace(" m", ""));
            double figure = byPrice ? price : Double.parseDouble(text(row, R.id.txt_player_sort_by).replace("%", ""));
            assertTrue("row " + i, figure < last[0] || figure == last[0] && price <= last[1]);
            last[0] = figure;
            last[1] = price;
        }
    }

    /**
     * The player with the highest figure for key, with ties going to the higher "value". get()
     * throws if the map is empty.
     */
    private JsonObject top(String key) {
        return players.values().stream().max(Comparator.<JsonObject>comparingDouble(p -> num(p, key))
                .thenComparingDouble(p -> num(p, "value"))).get();
    }

    private long count(String skill) {
        return players.values().stream().filter(p -> p.get("skill").getAsString().equals(skill)).count();
    }

    /**
     * Reads through getAsString, so both numeric and string JSON values parse.
     */
    private static double num(JsonObject p, String key) {
        return Double.parseDouble(p.get(key).getAsString());
    }

    private static void assertCard(View card, String title, int size, JsonObject first, String figure) {
        assertEquals(title, text(card, R.id.txt_title));
        RecyclerView list = list(card, R.id.rv_horizontal_list);
        assertEquals(size, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(first.get("PlayerLastName").getAsString(), text(row, R.id.txt_player_surname));
        assertEquals(figure, text(row, R.id.txt_player_points));
    }

    private static RecyclerView list(View parent, int id) {
        return parent.findViewById(id);
    }

    /** Row {@code position} of a list as its adapter draws it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh, unattached holder for the position. The view therefore shows
        // the adapter's data whatever the RecyclerView has laid out or scrolled to.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A second overload because an Activity is not a View, yet its findViewById is needed the same
     * way.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

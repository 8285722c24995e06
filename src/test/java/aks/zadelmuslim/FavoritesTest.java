/*
 * Checks the favourites store. A star tap on the main list writes the section into the Room
 * database, and the main list and the favourites screen show what is stored. The database also
 * refuses a file whose table has other columns. Every DAO call goes through onWorker, and writes
 * the app makes in the background are awaited with waitFor. The @Before hook empties the singleton
 * database so each test starts without favourites.
 */
package aks.zadelmuslim;

import static aks.zadelmuslim.AppTestSupport.context;
import static aks.zadelmuslim.AppTestSupport.nextStarted;
import static aks.zadelmuslim.AppTestSupport.oneItemSection;
import static aks.zadelmuslim.AppTestSupport.onWorker;
import static aks.zadelmuslim.AppTestSupport.rows;
import static aks.zadelmuslim.AppTestSupport.startMain;
import static aks.zadelmuslim.AppTestSupport.text;
import static aks.zadelmuslim.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import aks.zadelmuslim.Activities.AzkarMain;
import aks.zadelmuslim.Activities.FavoriteAzkarActivity;
import aks.zadelmuslim.database.FavoriteDatabase;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import dao.FavoriteDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;

import models.AzkarModel;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Taken from the singleton database after its tables are cleared, and shared by the test
     * methods through stored().
     */
    private FavoriteDao favorites;

    @Before
    public void emptyFavorites() throws Exception {
        FavoriteDatabase database = FavoriteDatabase.getInstance(context());
        // Room's clearAllTables refuses to run on the main thread, so it goes through the worker
        // like the DAO calls.
        onWorker(() -> {
            database.clearAllTables();
            return null;
        });
        favorites = database.getFavoriteDao();
    }

    private boolean stored(int id) {
        try {
            // Checked exceptions from the worker are wrapped in an AssertionError so this can be
            // called inside waitFor lambdas.
            return onWorker(() -> favorites.findById(id)) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(View row, int star) {
        return row.findViewById(star).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theStarKeepsASectionAmongTheFavourites() throws Exception {
        View morning = rows(startMain(null), R.id.azkar_rv).get(0);
        // The first tap on row 0's border star stores section 1, which is awaited before the
        // second tap.
        morning.findViewById(R.id.azkar_favorite_border_img).performClick();
        waitFor(() -> stored(1));
        morning.findViewById(R.id.azkar_favorite_border_img).performClick();
        // The pause gives any write from the second tap time to land before the count is checked.
        // Exactly one favourite must remain, so a second tap on the same border star adds no
        // duplicate.
        Thread.sleep(200);
        assertEquals(1, onWorker(() -> favorites.getAllFavorites()).size());

        AzkarMain again = startMain(null);
        // A fresh main screen must read the stored favourites, showing the filled star on row 0
        // and the border star on row 1.
        waitFor(() -> shows(rows(again, R.id.azkar_rv).get(0), R.id.azkar_favorite_img)
                && shows(rows(again, R.id.azkar_rv).get(1), R.id.azkar_favorite_border_img));

        FavoriteAzkarActivity screen = Robolectric.buildActivity(FavoriteAzkarActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rec_fav);
        waitFor(() -> list.getChildCount() == 1 && shows(list.getChildAt(0), R.id.azkar_favorite_img));
        View row = list.getChildAt(0);
        assertEquals("أذكار الصباح", text(row, R.id.azkar_txt));
        row.performClick();
        AzkarModel opened = nextStarted(screen).getParcelableExtra("azkar_model");
        // The opened section comes from the database with all three items intact, the third with
        // iteration 100.
        assertEquals(3, opened.getItems().size());
        assertEquals(100, opened.getItems().get(2).getIteration());

        row.findViewById(R.id.azkar_favorite_img).performClick();
        // The adapter drops the row at once, while the database delete happens later and is
        // awaited.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> !stored(1));
    }

    @Test
    public void rowsSurviveANewInstanceOfTheDatabase() throws Exception {
        // A separately named file is used instead of the singleton. Closing it and building a
        // second instance shows the section and its nested items are read back from the file.
        FavoriteDatabase first = Room.databaseBuilder(context(), FavoriteDatabase.class, "kept.db").build();
        onWorker(() -> {
            first.getFavoriteDao().insert(oneItemSection());
            return null;
        });
        first.close();
        FavoriteDatabase second = Room.databaseBuilder(context(), FavoriteDatabase.class, "kept.db").build();
        // 9 is the id the lookup expects for oneItemSection's section.
        AzkarModel stored = onWorker(() -> second.getFavoriteDao().findById(9));
        assertEquals("ذكر", stored.getName());
        assertEquals("سبحان الله", stored.getItems().get(0).getContent().getValue());
        assertEquals(2, stored.getItems().get(0).getIteration());
    }

    @Test
    public void aTableOfOtherColumnsFailsToOpen() {
        // A raw SQLite file gets an AzkarModel table with different columns. Room opens the file
        // only at the first query, so the failure surfaces from the worker call as an
        // ExecutionException whose cause carries Room's table-check message.
        SQLiteDatabase file = context().openOrCreateDatabase("other.db", 0, null);
        file.execSQL("CREATE TABLE AzkarModel (id INTEGER PRIMARY KEY, title TEXT)");
        file.close();
        FavoriteDatabase database = Room.databaseBuilder(context(), FavoriteDatabase.class, "other.db").build();
        ExecutionException failure = assertThrows(ExecutionException.class,
                () -> onWorker(() -> database.getFavoriteDao().getAllFavorites()));
        assertTrue(failure.getCause().getMessage().startsWith("Migration didn't properly handle AzkarModel"));
    }
}

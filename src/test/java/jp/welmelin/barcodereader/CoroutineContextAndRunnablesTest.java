/*
 * Checks the context algebra of the j4 classes and the dispatch of TargetRunnable, which picks its
 * action by the integer passed with its target. contextLaws combines, looks up, removes and folds
 * named elements and an interceptor, reading the order from toString. runnablesWithRules drives
 * selectors 0, 2 and 3 against a worker, a search field and a toolbar. The last test drives
 * selector 6 against the app set id store's preferences.
 */
package jp.welmelin.barcodereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import j1.TargetRunnable;
import j4.AbstractCoroutineContextElement;
import j4.ContinuationInterceptor;
import j4.ContinuationInterceptorKey;
import j4.CoroutineContext;
import j4.EmptyCoroutineContext;
import j4.Key;
import z2.AppSetIdStore;

@RunWith(RobolectricTestRunner.class)
public class CoroutineContextAndRunnablesTest {
    /**
     * toString gives just the name, so a combined context prints its elements in order, as [A, B].
     */
    static class NamedElement extends AbstractCoroutineContextElement {
        final String name;

        NamedElement(Key key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Registered under ContinuationInterceptorKey, whose elements combination keeps outermost, as
     * the ordering assertions show.
     */
    static class Interceptor extends NamedElement implements ContinuationInterceptor {
        Interceptor(String name) {
            super(ContinuationInterceptorKey.INSTANCE, name);
        }
    }

    @Test
    public void contextLaws() {
        Key keyA = new Key() { };
        Key keyB = new Key() { };
        NamedElement a = new NamedElement(keyA, "A");
        NamedElement b = new NamedElement(keyB, "B");
        NamedElement newA = new NamedElement(keyA, "A2");
        Interceptor interceptor = new Interceptor("I");

        // A plus B lists A, then B.
        CoroutineContext ab = a.plus(b);
        assertEquals("[A, B]", ab.toString());
        assertSame(b, ab.get(keyB));
        assertNull(b.get(keyA));
        // Same key: the newer element replaces the older one.
        assertEquals("[B, A2]", ab.plus(newA).toString());
        // The interceptor stays outermost, whatever comes after it.
        assertEquals("[A, B, I]", a.plus(interceptor).plus(b).toString());
        // Added first, the interceptor still ends up last.
        assertEquals("[A, I]", interceptor.plus(a).toString());
        // Removal gives the rest, down to the shared empty context.
        assertSame(b, ab.minusKey(keyA));
        // Removing both keys gives back the shared empty instance rather than a new empty context;
        // removing an absent key returns the same object.
        assertSame(EmptyCoroutineContext.INSTANCE, ab.minusKey(keyA).minusKey(keyB));
        assertSame(ab, ab.minusKey(new Key() { }));
        // fold visits each of the two elements once, counting from 0 to 2.
        assertEquals(2, ab.fold(0, (count, element) -> (Integer) count + 1));
        // The empty context.
        assertSame(ab, EmptyCoroutineContext.INSTANCE.plus(ab));
        // Adding the empty context on either side returns the other operand itself.
        assertSame(ab, ab.plus(EmptyCoroutineContext.INSTANCE));
        assertNull(EmptyCoroutineContext.INSTANCE.get(keyA));
        assertSame(EmptyCoroutineContext.INSTANCE, EmptyCoroutineContext.INSTANCE.minusKey(keyA));
        assertEquals("x", EmptyCoroutineContext.INSTANCE.fold("x", (acc, element) -> "y"));
    }

    @Test
    public void runnablesWithRules() {
        Application app = RuntimeEnvironment.getApplication();
        Worker.Result done = new Worker.Result();
        Worker worker = new Worker() {
            @Override
            public Worker.Result doWork() {
                return done;
            }
        };
        // Selector 0 runs doWork and stores its result in the worker's future.
        new TargetRunnable(worker, 0).run();
        assertSame(done, worker.future.value);
        Worker failing = new Worker() {
            @Override
            public Worker.Result doWork() {
                throw new AssertionError("failed");
            }
        };
        // A throw from doWork lands in the future's error, with no value set.
        new TargetRunnable(failing, 0).run();
        assertNull(failing.future.value);
        assertEquals("failed", failing.future.error.getMessage());

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        SearchView.SearchAutoComplete query = new SearchView.SearchAutoComplete(app);
        // Selector 2 shows the soft keyboard only while a show request is pending, and clears the
        // flag; the second run, with the flag cleared, leaves the keyboard hidden.
        query.hasPendingShowSoftInputRequest = true;
        new TargetRunnable(query, 2).run();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertFalse(query.hasPendingShowSoftInputRequest);
        imm.hideSoftInputFromWindow(null, 0);
        new TargetRunnable(query, 2).run();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        Toolbar toolbar = new Toolbar();
        // Selector 3 must cope with a toolbar without a menu view and with a menu view without a
        // presenter; only with both does it open the overflow menu.
        new TargetRunnable(toolbar, 3).run();
        toolbar.menuView = new ActionMenuView();
        new TargetRunnable(toolbar, 3).run();
        toolbar.menuView.presenter = new ActionMenuPresenter();
        new TargetRunnable(toolbar, 3).run();
        assertTrue(toolbar.menuView.presenter.overflowShowing);
    }

    @Test
    public void appSetIdExpires390DaysAfterLastUse() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AppSetIdStore.getPreferences(app);
        // 390 days is 33,696,000,000 ms, computed in long because it exceeds the int range.
        long days390 = 390L * 24 * 60 * 60 * 1000;
        // No last-used time keeps the id; one minute inside 390 days keeps it; one minute past
        // removes both the id and its time.
        long[][] cases = {{-1, 1}, {System.currentTimeMillis() - days390 + 60_000, 1}, {System.currentTimeMillis() - days390 - 60_000, 0}};
        for (long[] c : cases) {
            SharedPreferences.Editor editor = prefs.edit().putString("app_set_id", "id");
            (c[0] == -1 ? editor.remove("app_set_id_last_used_time") : editor.putLong("app_set_id_last_used_time", c[0])).commit();
            new TargetRunnable(new AppSetIdStore(app), 6).run();
            assertEquals(c[1] == 1, prefs.contains("app_set_id"));
            // The time key exists afterwards only when the id is kept and a time was written.
            assertEquals(c[1] == 1 && c[0] != -1, prefs.contains("app_set_id_last_used_time"));
        }
    }
}

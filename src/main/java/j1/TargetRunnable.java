/*
 * Packs unrelated deferred actions into one Runnable whose type field picks the branch. These
 * include settling a Worker's future with the outcome of doWork, refreshing view state, showing
 * the keyboard, opening an overflow menu, driving list auto-scroll and expiring a stored app set
 * ID. The caller posts or runs the instance; only the auto-scroll branch reposts itself, so it
 * alone can run many times per instance.
 */
package j1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ListViewAutoScrollHelper;
import androidx.work.Worker;

import z2.AppSetIdStore;

/**
 * Runs one of several actions chosen by type against target; each case casts the target to its
 * own type, so a target that doesn't match the type code throws ClassCastException.
 */
public final class TargetRunnable implements Runnable {
   /**
    * type is fixed at construction, so every run of an instance takes the same branch.
    */
   public final int type;
   public final Object target;

   public TargetRunnable(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      Object currentTarget = this.target;

      switch (type) {
         case 0:
            // doWork runs on whichever thread runs this Runnable; no thread is chosen here.
            Worker worker = (Worker) currentTarget;
            try {
               Worker.Result result = worker.doWork();
               // Any Throwable from doWork, errors included, goes to future.setException instead
               // of escaping run, so exactly one of set or setException is called.
               worker.future.set(result);
            } catch (Throwable e) {
               worker.future.setException(e);
            }
            break;
         case 1:
            AppCompatImageView appCompatImageView = (AppCompatImageView) currentTarget;
            // pendingDrawableState is cleared before drawableStateChanged is called, so the field
            // is null for the whole of that call.
            appCompatImageView.pendingDrawableState = null;
            appCompatImageView.drawableStateChanged();
            break;
         case 2:
            SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) currentTarget;
            // The hasPendingShowSoftInputRequest flag makes the keyboard request fire once; it is
            // cleared after showing so later posts do nothing.
            if (searchAutoComplete.hasPendingShowSoftInputRequest) {
               // The flag is cleared only after showSoftInput returns; with the flag already
               // clear, the post does nothing.
               InputMethodManager imm = (InputMethodManager) searchAutoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.showSoftInput(searchAutoComplete, 0);
               searchAutoComplete.hasPendingShowSoftInputRequest = false;
            }
            break;
         case 3:
            Toolbar toolbar = (Toolbar) currentTarget;
            // If the toolbar has no menu view, or the menu view has no presenter, nothing is shown
            // and the post ends quietly.
            ActionMenuView actionMenuView = toolbar.menuView;
            if (actionMenuView != null) {
               ActionMenuPresenter presenter = actionMenuView.presenter;
               if (presenter != null) {
                  presenter.showOverflowMenu();
                  return;
               }
            }
            break;
         case 4:
            s1.l_2 thread = (s1.l_2) currentTarget;
            Object obj = thread.c;
            break;
         case 5:
            ListViewAutoScrollHelper autoScrollHelper = (ListViewAutoScrollHelper) currentTarget;
            // A helper that is not animating ignores the post and does not repost, which ends the
            // loop.
            if (autoScrollHelper.animating) {
               // When needsReset is set, the scroller restarts: startTime and deltaTime take the
               // current animation time, and stopTime = -1 so the stop-time test below passes.
               if (autoScrollHelper.needsReset) {
                  autoScrollHelper.needsReset = false;
                  ListViewAutoScrollHelper.ClampedScroller scroller = autoScrollHelper.scroller;
                  // startTime and deltaTime share one reading, so the first frame after a restart
                  // measures its elapsed time from the restart itself.
                  long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                  scroller.startTime = currentTimeMillis;
                  scroller.stopTime = -1L;
                  scroller.deltaTime = currentTimeMillis;
                  scroller.stopValue = 0.5f;
               }
               ListViewAutoScrollHelper.ClampedScroller scrollerCheck = autoScrollHelper.scroller;
               // Keep scrolling while the scroller has no stop time or is within effectiveRampDown
               // ms past it, and shouldAnimate() agrees; otherwise clear animating and stop
               // reposting.
               if ((scrollerCheck.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollerCheck.stopTime + scrollerCheck.effectiveRampDown) && autoScrollHelper.shouldAnimate()) {
                  // One ACTION_CANCEL is sent to target so its gesture in progress ends before the
                  // scroll is driven from here; the event is recycled after use.
                  if (autoScrollHelper.needsCancel) {
                     autoScrollHelper.needsCancel = false;
                     long now = SystemClock.uptimeMillis();
                     MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                     autoScrollHelper.target.onTouchEvent(cancel);
                     cancel.recycle();
                  }

                  // A deltaTime of 0 throws before any scrolling, since the elapsed time below
                  // would otherwise be measured from 0.
                  if (scrollerCheck.deltaTime == 0L) {
                     throw new RuntimeException("Cannot compute scroll delta before calling start()");
                  }

                  long currentTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                  // getValueAt gives the ramp value s for the current time, the input to the
                  // velocity curve below.
                  float scrolledDistance = scrollerCheck.getValueAt(currentTimeMillis2);
                  long timePassed = currentTimeMillis2 - scrollerCheck.deltaTime;
                  // deltaTime moves to now so the next frame measures only its own interval, e.g.
                  // frames at 100 and 116 ms give timePassed 16.
                  scrollerCheck.deltaTime = currentTimeMillis2;
                  // A parabola 4s - 4s² that peaks at 1 when s = 0.5; for example s = 0.25 gives
                  // 0.75.
                  float velocity = scrolledDistance * 4.0F + -4.0F * scrolledDistance * scrolledDistance;
                  // For example 16 ms elapsed, velocity 1 and targetVelocity = 0.5 give 8; the cast
                  // truncates toward zero.
                  int offset = (int) (timePassed * velocity * scrollerCheck.targetVelocity);

                  // scrollListBy takes the offset in pixels; an offset that truncated to 0 early
                  // in the ramp still leads to a repost, so scrolling carries on.
                  autoScrollHelper.targetList.scrollListBy(offset);

                  // Reposts itself for the next frame; the loop ends only when animating is cleared
                  // above.
                  autoScrollHelper.target.postOnAnimation(this);
               } else {
                  // With animating false, any post of this runnable still queued returns at once.
                  autoScrollHelper.animating = false;
               }
            }
            break;
         default:
            AppSetIdStore appSetIdStore = (AppSetIdStore) currentTarget;
            Context ctx = appSetIdStore.context;
            // The time read and the ID removal go through AppSetIdStore.getPreferences, while the
            // timestamp removal below opens app_set_id_storage directly.
            SharedPreferences prefs = AppSetIdStore.getPreferences(ctx);
            // A missing time reads as -1, so such an ID never expires. The factors are longs
            // because 390 × 86,400,000 = 33,696,000,000 ms does not fit in an int.
            long lastUsedTime = prefs.getLong("app_set_id_last_used_time", -1L);
            // The stored ID expires 390 days after it was last used
            long expirationTime = lastUsedTime != -1L ? lastUsedTime + 390L * 24L * 60L * 60L * 1000L : -1L;
            // Wall-clock time is used, and the test is strict: at exactly expirationTime the ID is
            // still kept, e.g. a last use at day 0 is cleared only once the clock passes day 390.
            if (expirationTime != -1L && System.currentTimeMillis() > expirationTime) {
               Context storageContext = appSetIdStore.context;
               SharedPreferences storagePrefs = AppSetIdStore.getPreferences(storageContext);
               // commit is synchronous and reports failure; a failure is only logged, and the
               // timestamp is still cleared below.
               if (!storagePrefs.edit().remove("app_set_id").commit()) {
                  String pkgName = String.valueOf(storageContext.getPackageName());
                  Log.e("AppSet", pkgName.length() != 0
                        ? "Failed to clear app set ID generated for App ".concat(pkgName)
                        : new String("Failed to clear app set ID generated for App "));
               }
               // With the timestamp removed, later runs read -1 and skip this branch until a new
               // last-used time is stored.
               SharedPreferences prefsStorage = storageContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
               if (!prefsStorage.edit().remove("app_set_id_last_used_time").commit()) {
                  String pkgName = String.valueOf(storageContext.getPackageName());
                  Log.e("AppSet", pkgName.length() != 0
                        ? "Failed to clear app set ID last used time for App ".concat(pkgName)
                        : new String("Failed to clear app set ID last used time for App "));
               }
            }
            break;
      }
   }

   /**
    * The type argument is ignored; this constructor always selects case 4.
    */
   public TargetRunnable(s1.l_2 target, int type) {
      this.type = 4;
      this.target = target;
   }
}

package j1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Worker;

import java.util.WeakHashMap;

import m.q0_2;

import r0.L_2;

/**
 * Runs one of several actions chosen by b against target c; each case casts c to its own type, so
 * a target that doesn't match the type code throws ClassCastException.
 */
public final class x_2 implements Runnable {
   public final int b;
   public final Object c;

   public x_2(Object target, int type) {
      this.b = type;
      this.c = target;
   }

   @Override
   public final void run() {
      Object currentTarget = this.c;

      switch (b) {
         case 0:
            Worker worker = (Worker) currentTarget;
            try {
               n_2 result = worker.doWork();
               // Any Throwable from doWork, errors included, goes to g.k instead of escaping run,
               // so exactly one of j or k is called.
               worker.g.j(result);
            } catch (Throwable e) {
               worker.g.k(e);
            }
            break;
         case 1:
            q0_2 appCompatImageView = (q0_2) currentTarget;
            appCompatImageView.n = null;
            appCompatImageView.drawableStateChanged();
            break;
         case 2:
            SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) currentTarget;
            // The h flag makes the keyboard request fire once; it is cleared after showing so
            // later posts do nothing.
            if (searchAutoComplete.h) {
               InputMethodManager imm = (InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method");
               imm.showSoftInput(searchAutoComplete, 0);
               searchAutoComplete.h = false;
            }
            break;
         case 3:
            Toolbar toolbar = (Toolbar) currentTarget;
            ActionMenuView actionMenuView = toolbar.b;
            if (actionMenuView != null) {
               m.j_2 presenter = actionMenuView.v;
               if (presenter != null) {
                  presenter.l();
                  return;
               }
            }
            break;
         case 4:
            s1.l_2 thread = (s1.l_2) currentTarget;
            Object obj = thread.c;
            break;
         case 5:
            w0.g_2 snappingScrollView = (w0.g_2) currentTarget;
            if (snappingScrollView.q) {
               // When o is set, the animator restarts: e and f take the current animation time,
               // and g = -1 so the stop-time test below passes.
               if (snappingScrollView.o) {
                  snappingScrollView.o = false;
                  w0.a_2 animator = snappingScrollView.b;
                  long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                  animator.e = currentTimeMillis;
                  animator.g = -1L;
                  animator.f = currentTimeMillis;
                  animator.h = 0.5f;
               }
               w0.a_2 animatorCheck = snappingScrollView.b;
               // Keep scrolling while the animator has no stop time or is within i ms past it, and
               // e() agrees; otherwise clear q and stop reposting.
               if ((animatorCheck.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= animatorCheck.g + animatorCheck.i) && snappingScrollView.e()) {
                  // One ACTION_CANCEL is sent to d so its gesture in progress ends before the
                  // scroll is driven from here; the event is recycled after use.
                  if (snappingScrollView.p) {
                     snappingScrollView.p = false;
                     long now = SystemClock.uptimeMillis();
                     MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                     snappingScrollView.d.onTouchEvent(cancel);
                     cancel.recycle();
                  }

                  if (animatorCheck.f == 0L) {
                     throw new RuntimeException("Cannot compute scroll delta before calling start()");
                  }

                  long currentTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                  float scrolledDistance = animatorCheck.a(currentTimeMillis2);
                  long timePassed = currentTimeMillis2 - animatorCheck.f;
                  animatorCheck.f = currentTimeMillis2;
                  // A parabola 4s - 4s² that peaks at 1 when s = 0.5; for example s = 0.25 gives
                  // 0.75.
                  float velocity = scrolledDistance * 4.0F + -4.0F * scrolledDistance * scrolledDistance;
                  // For example 16 ms elapsed, velocity 1 and d = 0.5 give 8; the cast truncates
                  // toward zero.
                  int offset = (int) (timePassed * velocity * animatorCheck.d);

                  snappingScrollView.s.scrollListBy(offset);

                  WeakHashMap viewMap = L_2.a;
                  // Reposts itself for the next frame; the loop ends only when q is cleared above.
                  snappingScrollView.d.postOnAnimation(this);
               } else {
                  snappingScrollView.q = false;
               }
            }
            break;
         default:
            z2.e_2 identityTracker = (z2.e_2) currentTarget;
            Context ctx = (Context) identityTracker.c;
            SharedPreferences prefs = z2.e_2.V(ctx);
            // A missing time reads as -1, so such an ID never expires. The factors are longs
            // because 390 × 86,400,000 = 33,696,000,000 ms does not fit in an int.
            long lastUsedTime = prefs.getLong("app_set_id_last_used_time", -1L);
            // The stored ID expires 390 days after it was last used
            long expirationTime = lastUsedTime != -1L ? lastUsedTime + 390L * 24L * 60L * 60L * 1000L : -1L;
            if (expirationTime != -1L && System.currentTimeMillis() > expirationTime) {
               Context storageContext = (Context) identityTracker.c;
               SharedPreferences storagePrefs = z2.e_2.V(storageContext);
               // commit is synchronous and reports failure; a failure is only logged, and the
               // timestamp is still cleared below.
               if (!storagePrefs.edit().remove("app_set_id").commit()) {
                  String pkgName = String.valueOf(storageContext.getPackageName());
                  Log.e("AppSet", pkgName.length() != 0
                        ? "Failed to clear app set ID generated for App ".concat(pkgName)
                        : new String("Failed to clear app set ID generated for App "));
               }
               SharedPreferences prefsStorage = storageContext.getSharedPreferences("app_set_id_storage", 0);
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
   public x_2(s1.l_2 target, int type) {
      b = 4;
      this.c = target;
   }
}

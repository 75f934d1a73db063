/*
 * Routes many unrelated callbacks through one class, where the integer kind picks which role an
 * instance plays and the untyped primary and secondary fields hold that role's collaborators.
 * Network replies come through onResponse and onFailure, which parse JSON into screen state and
 * close the LoadingDialog held in primary. Other methods serve fixed kinds: work-dependency
 * queries on a WorkDatabase, reference-counted lock release against a map and a LockPool, a cached
 * id lookup backed by an IdAllocator, a file-based process lock, and action-mode and inset
 * forwarding. Each method casts the fields to the types its kind expects, so calling a method on
 * an instance built for another kind fails with ClassCastException.
 */
package app.dispatch;

import com.google.gson.JsonObject;


import actions.ActionTarget;

import alloc.IdAllocator;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase;

import appcompat.AppCompatDelegateImpl;
import appcompat.FadeOutListener;

import builders.BuildResult;
import builders.Builder;

import app.point.listeners.ResultCallbackAdapter;

import checks.Preconditions;

import com.dp777.dp777app.NotificationActivity;
import com.dp777.dp777app.apppages.VideosActivity;
import com.dp777.dp777app.obdenor.ObdeNorActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.loginactivity.RecoverMpinLogin;
import com.dp777.dp777app.mainproject.GmesActivity;
import com.dp777.dp777app.point.FundDepositHistory;
import com.dp777.dp777app.point.UpiGatewayActivity;
import com.dp777.dp777app.starline.StarLineActivity;
import com.dp777.dp777app.utils.ResultCallback;
import com.dp777.dp777app.utils.RequestSigner;

import completion.ListenerKey;
import completion.ListenerRegistry;
import completion.Registration;

import deposits.DepositRecord;

import dialogs.DialogViewHolder;

import events.Event;

import app.async.DefaultFuture;


import app.obdenor.ui.JackpotGame;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import keys.ItemKey;

import locks.LockEntry;
import locks.LockPool;

import app.auth.screens.LoginResultCallback;
import models.NoticeItem;
import models.VideoItem;

import network.ApiClient;

import app.async.FailureState;
import app.async.StateConstants;
import app.async.SuccessState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.screens.OtpFragment;

import prefs.PrefsHelper;

import refresh.SwipeRefreshListener;


import requests.RequestUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import runnables.TaskRunnable;

import runtime.PrimitiveTypeFactory;

import schema.SchemaOptions;

import sql.QueryStatement;

import state.OperationState;

import data.GameDataStore;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;

import app.point.listeners.WithdrawClickListener;
import com.dp777.dp777app.R;

/**
 * Implements several callback interfaces at once; which interface methods are meaningful for a
 * given instance depends only on how it was constructed.
 */
public final class CallbackHub implements StateConstants, Callback, OnApplyWindowInsetsListener, ListenerRegistry, ActionMode.Callback, ResultCallback, Builder {
   // selects which role this instance plays in the shared callbacks below
   public final int kind;
   /**
    * Its type depends on kind, for example the WorkDatabase for kind 0, a HashMap of LockEntry for
    * kind 6, a SparseIntArray cache for kinds 8 and 13, the FileChannel for kind 14, and the
    * progress LoadingDialog for the network reply kinds.
    */
   public Object primary;
   /**
    * Paired with primary per kind, for example the LockPool for kind 6, the IdAllocator for kind
    * 8, the FileLock for kind 14, or the activity or fragment a reply updates.
    */
   public Object secondary;

   /**
    * Kinds without a case of their own get a MutableLiveData and a DefaultFuture, while kind 5
    * falls through with both fields left null.
    */
   public CallbackHub(int kind) {
      this.kind = kind;
      switch (kind) {
         case 6:
            this.primary = new HashMap();
            this.secondary = new LockPool(0);
            break;
         case 13:
            this.primary = new SparseIntArray();
            this.secondary = new SparseIntArray();
            break;
         default:
            this.primary = new MutableLiveData();
            this.secondary = new DefaultFuture();
            // Runs only after both fields are assigned, because dispatchEvent casts them;
            // observers therefore see IN_PROGRESS as the first state.
            this.dispatchEvent(StateConstants.IN_PROGRESS);
         case 5:
      }
   }

   /**
    * Kind 8 pairs an empty id cache with the allocator that resolveSurfaceId falls back to; a null
    * allocator is rejected before it is stored.
    */
   public CallbackHub(IdAllocator allocator) {
      this.kind = 8;
      this.primary = new SparseIntArray();
      Preconditions.checkNotNull(allocator);
      this.secondary = allocator;
   }

   /**
    * Kind 9 holds either an Animator in secondary or an Animation in primary, with the other field
    * null.
    */
   public CallbackHub(Animator animator) {
      this.kind = 9;
      this.primary = null;
      this.secondary = animator;
   }

   public CallbackHub(Animation animation) {
      this.kind = 9;
      this.primary = animation;
      this.secondary = null;
   }

   /**
    * Kind 0 keeps the database in primary for the two dependency queries below.
    */
   public CallbackHub(WorkDatabase database) {
      this.kind = 0;
      this.primary = database;
      this.secondary = new DatabaseTask(database, 0);
   }

   /**
    * Takes secondary first and primary last, the reverse of the four-argument constructor, so
    * swapping the two constructors silently swaps the fields.
    */
   public CallbackHub(Object secondary, int kind, Object primary) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * The boolean only distinguishes this signature from the three-argument one and is never read.
    */
   public CallbackHub(Object primary, Object secondary, int kind, boolean unused) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Returns null when the lock cannot be taken, so callers must check the result before calling
    * closeProcessLock.
    */
   public static CallbackHub acquireProcessLock(Context context) {
      FileChannel channel = null;
      FileLock lock = null;

      try {
         // The lock file lives in the app's private files directory, so every process of the app
         // contends on the same file.
         channel = (new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw")).getChannel();
         // FileChannel.lock blocks until an exclusive lock on the whole file is granted, so this
         // call can stall the calling thread.
         lock = channel.lock();
         // Kind 14 stores the channel as primary and the lock as secondary, which is the layout
         // closeProcessLock expects.
         return new CallbackHub(channel, lock, 14, false);
      } catch (IOException | Error | OverlappingFileLockException e) {
         Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
         // Cleanup frees whatever was acquired before the failure, lock first, then the channel,
         // and swallows errors from either.
         if (lock != null) {
            try {
               lock.release();
            } catch (IOException ignored) {
            }
         }

         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }

         return null;
      }
   }

   /**
    * For positive chunkSize this returns total divided by chunkSize rounded down, because filled
    * resets at each full chunk and never reaches chunkSize afterwards; for example total 5 with
    * chunkSize 2 gives 2, and the trailing single item is not counted.
    */
   public static int countChunks(int total, int chunkSize) {
      int filled = 0;
      int chunks = 0;

      for (int index = 0; index < total; ++index) {
         // When chunkSize is zero or negative, equality is never reached and the else branch
         // counts one chunk per item instead.
         if (++filled == chunkSize) {
            ++chunks;
            filled = 0;
         } else if (filled > chunkSize) {
            ++chunks;
            filled = 1;
         }
      }

      // The extra chunk is added only when chunkSize is zero or negative, so total 3 with
      // chunkSize 0 returns 4, and total 0 with chunkSize 0 returns 1.
      return filled + 1 > chunkSize ? chunks + 1 : chunks;
   }

   @Override
   public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return ((ActionMode.Callback)this.primary).onActionItemClicked(mode, item);
   }

   @Override
   public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return ((ActionMode.Callback)this.primary).onCreateActionMode(mode, menu);
   }

   @Override
   public BuildResult build() {
      // Uses primary as the factory and secondary as the String name passed to it, with
      // SchemaOptions.DEFAULT.
      return (BuildResult)((BuildFactory)this.primary).create((String)this.secondary, SchemaOptions.DEFAULT);
   }

   @Override
   public void onResult(String value) {
      // Kind 16 acts only on the exact string "true"; any other value is ignored.
      switch (this.kind) {
         case 16:
            if (value.equals("true")) {
               ((ActionTarget)this.primary).perform();
               ((LoginResultCallback)((ApiCallback)this.secondary).holder).activity.finish();
            }
            break;
         // The default kind treats value as the amount typed into the withdraw dialog, which is
         // dismissed before any checks run.
         default:
            ((Dialog)((DialogViewHolder)this.primary).dialog).dismiss();
            WithdrawClickListener withdrawDialog = (WithdrawClickListener)this.secondary;
            ActionTarget alert;
            // Withdrawal is allowed only while the stored "withdraw_status" preference is "1";
            // otherwise a closed alert is shown and no request is sent.
            if (!PrefsHelper.getPref(withdrawDialog.activity, "withdraw_status").equals("1")) {
               alert = new ActionTarget(withdrawDialog.activity.getResources().getString(R.string.alert_withdraw_closed), "false");
               alert.show(withdrawDialog.activity);
               alert.callback = new ResultCallbackAdapter(alert, 7);
            } else {
               // Both bank fields must equal "1" to continue; if either does not, an
               // add-bank-details alert is shown and the method returns.
               if (!withdrawDialog.activity.bankName.equals("1") || !withdrawDialog.activity.accountNumber.equals("1")) {
                  alert = new ActionTarget(withdrawDialog.activity.getResources().getString(R.string.alert_add_bank_details), "false");
                  alert.show(withdrawDialog.activity);
                  alert.callback = new ResultCallbackAdapter(alert, 8);
                  return;
               }

               // The trimmed amount is stored on the activity before the request, so it stays
               // there even if the request later fails.
               withdrawDialog.activity.walletAmount = value.toString().trim();
               String amount = withdrawDialog.activity.walletAmount;
               LoadingDialog loading = new LoadingDialog(11, false);
               loading.show(withdrawDialog.activity);
               // All parameters must be added before the body is serialized below, because the
               // signature covers that string and anything added later would be sent unsigned.
               JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
               params.addProperty("app_key", withdrawDialog.activity.getSharedPreferences("DP777a", 0).getString("appKey", ""));
               params.addProperty("unique_token", withdrawDialog.activity.getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
               params.addProperty("request_amount", amount);
               params.addProperty("payment_method", 1);
               String body = params.toString();
               // The nonce and the signature travel with the request, and the signature is
               // computed from this nonce together with the serialized body.
               String nonce = RequestUtils.timestamp(1000L);
               String signature = RequestSigner.sign(nonce, body);
               // The reply goes to a LoadingDialog callback built with kind 24 that receives the
               // loading dialog, so this class does not see the result of the withdrawal.
               ApiClient.getInstance(withdrawDialog.activity).api.requestWithdrawal(nonce, signature, params).enqueue(new LoadingDialog(withdrawDialog.activity, 24, loading));
            }
      }

   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      ViewUtils.RelativePadding initial = (ViewUtils.RelativePadding)this.secondary;
      // Hands the listener a fresh copy, so changes it makes to the padding never alter the
      // initial values kept in secondary for later inset passes.
      ViewUtils.RelativePadding copy = new ViewUtils.RelativePadding(initial.start, initial.top, initial.end, initial.bottom);
      return ((ViewUtils.OnApplyWindowInsetsListener)this.primary).onApplyWindowInsets(view, insets, copy);
   }

   /**
    * Removes primary's key from the map held by the ApiCallback in secondary; the registration
    * argument is not consulted.
    */
   @Override
   public void unregister(Registration registration) {
      ((Map)((ApiCallback)this.secondary).holder).remove((ListenerKey)this.primary);
   }

   /**
    * Forwards to the wrapped callback first, then tears down the delegate's action-mode state.
    */
   @Override
   public void onDestroyActionMode(ActionMode mode) {
      ((ActionMode.Callback)this.primary).onDestroyActionMode(mode);
      AppCompatDelegateImpl delegate = (AppCompatDelegateImpl)this.secondary;
      if (delegate.E != null) {
         delegate.t.getDecorView().removeCallbacks(delegate.F);
      }

      if (delegate.D != null) {
         ViewPropertyAnimatorCompat previous = delegate.G;
         if (previous != null) {
            previous.cancel();
         }

         // Fades the view to alpha 0 and stores the new animator on the delegate so a later call
         // can cancel it; FadeOutListener receives this hub.
         ViewPropertyAnimatorCompat fade = ViewCompat.animate(delegate.D);
         fade.alpha(0.0F);
         delegate.G = fade;
         fade.setListener(new FadeOutListener(2, this));
      }

      // Clears the delegate's field and requests a new inset pass on the sub-decor, so the layout
      // is redone without the action mode.
      delegate.C = null;
      ViewGroup subDecor = delegate.I;
      ViewCompat.requestApplyInsets(subDecor);
      delegate.I();
   }

   @Override
   public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // Requests insets again before forwarding, so the sub-decor is laid out again each time the
      // action mode is prepared.
      ViewGroup subDecor = ((AppCompatDelegateImpl)this.secondary).I;
      ViewCompat.requestApplyInsets(subDecor);
      return ((ActionMode.Callback)this.primary).onPrepareActionMode(mode, menu);
   }

   /**
    * Returns the ids of work whose dependency row names prerequisiteId, in cursor order, with an
    * empty list when nothing matches.
    */
   public ArrayList getDependentWorkIds(String prerequisiteId) {
      QueryStatement query = QueryStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
      // A null id is bound as SQL NULL, and since NULL never compares equal in WHERE, that query
      // returns no rows.
      if (prerequisiteId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, prerequisiteId);
      }

      WorkDatabase database = (WorkDatabase)this.primary;
      database.b();
      Cursor cursor = database.n(query, null);

      ArrayList ids;
      try {
         ids = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String dependentId;
            // A NULL column is kept in the list as a null element rather than skipped.
            if (cursor.isNull(0)) {
               dependentId = null;
            } else {
               dependentId = cursor.getString(0);
            }

            ids.add(dependentId);
         }
      } finally {
         // The cursor is closed and the statement released even when reading throws, so neither is
         // left held.
         cursor.close();
         query.release();
      }

      return ids;
   }

   /**
    * Returns true only when no dependency row for workSpecId points at a prerequisite whose
    * workspec state is not 2, which includes the case of no rows at all; an empty cursor yields
    * false.
    */
   public boolean hasUnfinishedPrerequisites(String workSpecId) {
      QueryStatement query = QueryStatement.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
      if (workSpecId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, workSpecId);
      }

      WorkDatabase database = (WorkDatabase)this.primary;
      database.b();
      Cursor cursor = database.n(query, null);

      try {
         // The query returns one row holding the boolean COUNT(*)=0, so a value of 1 means zero
         // matching prerequisites.
         return cursor.moveToFirst() && cursor.getInt(0) != 0;
      } finally {
         cursor.close();
         query.release();
      }
   }

   public void clearSparseValues() {
      ((SparseIntArray)this.primary).clear();
   }

   /**
    * Every state is posted to the LiveData, which hands it to observers on the main thread, while
    * the future is completed only for success and failure; other states such as IN_PROGRESS leave
    * it pending.
    */
   public void dispatchEvent(OperationState state) {
      ((MutableLiveData)this.primary).postValue(state);
      DefaultFuture stateStore = (DefaultFuture)this.secondary;
      if (state instanceof SuccessState) {
         stateStore.set((SuccessState)state);
      } else if (state instanceof FailureState) {
         stateStore.setException(((FailureState)state).cause);
      }

   }

   /**
    * Both outcomes run on the Handler in secondary, so the listener is called on that handler's
    * thread and not on the caller's.
    */
   public void deliverResult(Event event) {
      int resultCode = event.resultCode;
      Handler handler = (Handler)this.secondary;
      SwipeRefreshListener listener = (SwipeRefreshListener)this.primary;
      // A result code of 0 carries the event value to the listener; any other code forwards the
      // code itself.
      if (resultCode == 0) {
         handler.post(new PrimitiveTypeFactory(listener, event.value, 9, false));
      } else {
         handler.post(new TaskRunnable(listener, resultCode, 1));
      }
   }

   /**
    * Drops one holder's interest in safeKey's LockEntry and unlocks it; every release must match
    * an earlier acquire for the same key.
    */
   public void releaseLock(String safeKey) {
      LockEntry entry;
      // The count and the map change together under this hub's monitor, so a concurrent acquire
      // cannot see a half-released entry.
      synchronized(this) {
         Object found = ((HashMap)this.primary).get(safeKey);
         GameDataStore.checkNotNull(found, "Argument must not be null");
         entry = (LockEntry)found;
         int held = entry.interestedThreads;
         // Releasing more times than acquired throws here instead of letting the count go
         // negative.
         if (held < 1) {
            throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + entry.interestedThreads);
         }

         entry.interestedThreads = held - 1;
         // When the last holder leaves, the entry is removed from the map and, if the pool holds
         // fewer than 10, offered back for reuse.
         if (entry.interestedThreads == 0) {
            LockEntry removed = (LockEntry)((HashMap)this.primary).remove(safeKey);
            if (!removed.equals(entry)) {
               throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + safeKey);
            }

            LockPool lockPool = (LockPool)this.secondary;
            synchronized(lockPool.pool) {
               if (lockPool.pool.size() < 10) {
                  lockPool.pool.offer(removed);
               }
            }
         }
      }

      // The unlock runs after the monitor is left, so this hub's lock is not held while the
      // entry's lock is released.
      entry.lock.unlock();
   }

   /**
    * Each reply kind closes its loading dialog on a transport failure, and kinds 15, 17 and 22
    * also show a request-failed alert on their screen.
    */
   @Override
   public void onFailure(Call call, Throwable error) {
      ActionTarget alert;
      switch (this.kind) {
         case 2:
            ((LoadingDialog)this.primary).dismiss();
            break;
         case 11:
            ((LoadingDialog)this.primary).dismiss();
            break;
         case 15:
            ((LoadingDialog)this.primary).dismiss();
            NotificationActivity notifications = (NotificationActivity)this.secondary;
            alert = new ActionTarget(notifications.getString(R.string.error_request_failed), "false");
            alert.show(notifications);
            alert.callback = new ResultCallbackAdapter(alert, 7);
            break;
         case 17:
            ((LoadingDialog)this.primary).dismiss();
            VideosActivity videos = (VideosActivity)this.secondary;
            alert = new ActionTarget(videos.getString(R.string.error_request_failed), "false");
            alert.show(videos);
            alert.callback = new ResultCallbackAdapter(alert, 11);
            break;
         case 19:
            ((LoadingDialog)this.primary).dismiss();
            break;
         case 20:
            ((LoadingDialog)this.primary).dismiss();
            break;
         case 21:
            ((LoadingDialog)this.primary).dismiss();
            break;
         case 22:
            ((LoadingDialog)this.primary).dismiss();
            FundDepositHistory history = (FundDepositHistory)this.secondary;
            alert = new ActionTarget(history.getString(R.string.error_request_failed), "false");
            alert.show(history);
            alert.callback = new ResultCallbackAdapter(alert, 21);
            break;
         // The default kind (the UPI gateway's completion) holds the progress LoadingDialog and
         // closes the gateway screen on failure.
         default:
            ((LoadingDialog)this.primary).dialog.dismiss();
            ((UpiGatewayActivity)this.secondary).finish();
      }

   }

   @Override
   public void onResponse(Call call, Response response) {
      // Reply.failed gets the first look at every response, and when it returns true none of the
      // kind-specific handling below runs.
      if (Reply.failed(this, call, response)) {
         return;
      }

      switch (this.kind) {
         // Kind 2 fills four text views from the first game_rates element, each as the pair value
         // 1 and value 2 joined by a dash.
         case 2: {
            StarLineActivity starLine = (StarLineActivity)this.secondary;
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               if (result.getString("status").equals("true")) {
                  JSONObject rates = result.getJSONArray("game_rates").getJSONObject(0);
                  starLine.titleText.setText(rates.getString("single_digit_val_1") + "-" + rates.getString("single_digit_val_2"));
                  starLine.timeText.setText(rates.getString("single_pana_val_1") + "-" + rates.getString("single_pana_val_2"));
                  starLine.subtitleText.setText(rates.getString("double_pana_val_1") + "-" + rates.getString("double_pana_val_2"));
                  starLine.dateText.setText(rates.getString("tripple_pana_val_1") + "-" + rates.getString("tripple_pana_val_2"));
               }
            } catch (JSONException e) {
               // A reply that is not such JSON is skipped; the dismiss below still runs.
               e.printStackTrace();
            }

            ((LoadingDialog)this.primary).dismiss();
            return;
         }
         case 11: {
            GmesActivity games = (GmesActivity)this.secondary;
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               // A reply without a status key is trusted directly, while one with a status updates
               // gameStatus only when that status is "true".
               if (!result.has("status")) {
                  games.gameStatus = result.getString("game_status");
               } else if (result.getString("status").equals("true")) {
                  games.gameStatus = result.getString("game_status");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // A game_status other than "1" or "2" leaves the views unchanged.
            if (games.gameStatus.equals("1")) {
               games.openStatusView.setVisibility(View.VISIBLE);
               games.closedStatusView.setVisibility(View.GONE);
               games.titleText.setText(games.game.gameName + " " + games.getResources().getString(R.string.status_running));
            }

            if (games.gameStatus.equals("2")) {
               games.openStatusView.setVisibility(View.GONE);
               games.closedStatusView.setVisibility(View.VISIBLE);
               games.titleText.setText(games.game.gameName + " " + games.getResources().getString(R.string.status_closed));
            }

            ((LoadingDialog)this.primary).dismiss();
            return;
         }
         case 15: {
            NotificationActivity notifications = (NotificationActivity)this.secondary;
            // The call is kept on the activity before parsing, so it is stored whatever the body
            // contains.
            notifications.request = call;
            LoadingDialog loading = (LoadingDialog)this.primary;
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               if (result.getString("status").equals("true")) {
                  JSONArray notices = result.getJSONArray("notices");
                  // The list is cleared only after a true status, so a false status or a parse
                  // error keeps the previous notices on screen.
                  notifications.items.clear();

                  for (int index = 0; index < notices.length(); ++index) {
                     JSONObject notice = notices.getJSONObject(index);
                     NoticeItem item = new NoticeItem();
                     item.message = notice.getString("notice_msg");
                     item.title = notice.getString("notice_title");
                     notifications.items.add(item);
                  }

                  notifications.adapter.refresh();
                  loading.dismiss();
               }

               if (result.getString("status").equals("false")) {
                  ActionTarget alert = new ActionTarget(result.getString("msg"), result.getString("status"));
                  alert.show(notifications);
                  alert.callback = new ResultCallbackAdapter(alert, 6);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // This dismiss runs on every path, so a false status or malformed JSON still closes
            // the loading dialog.
            loading.dismiss();
            return;
         }
         case 17: {
            LoadingDialog loading = (LoadingDialog)this.primary;
            VideosActivity videos = (VideosActivity)this.secondary;
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               if (result.getString("status").equals("true")) {
                  JSONArray content = result.getJSONArray("content");
                  videos.videos.clear();

                  for (int index = 0; index < content.length(); ++index) {
                     JSONObject video = content.getJSONObject(index);
                     VideoItem item = new VideoItem();
                     item.content = video.getString("video_content");
                     item.link = video.getString("video_link");
                     // Values read but not stored still throw when their key is missing, which
                     // aborts the loop and leaves the list cleared and only partly refilled.
                     video.getString("id");
                     videos.videos.add(item);
                  }

                  videos.videoAdapter.refresh();
                  loading.dismiss();
               }

               if (result.getString("status").equals("false")) {
                  ActionTarget alert = new ActionTarget(result.getString("msg"), result.getString("status"));
                  alert.show(videos);
                  alert.callback = new ResultCallbackAdapter(alert, 10);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            loading.dismiss();
            return;
         }
         case 19: {
            ObdeNorActivity obdeNor = (ObdeNorActivity)this.secondary;
            obdeNor.pendingCall = call;
            // Only a non-empty body is parsed, and the loading dialog is dismissed only inside
            // this branch.
            if (((JsonObject)response.body()).size() != 0) {
               try {
                  JSONArray results = new JSONObject(((JsonObject)response.body()).toString()).getJSONArray("result");
                  obdeNor.list.clear();

                  for (int index = 0; index < results.length(); ++index) {
                     JSONObject entry = results.getJSONObject(index);
                     JackpotGame game = new JackpotGame();
                     game.gameId = entry.getString("game_id");
                     game.gameName = entry.getString("game_name");
                     entry.getString("game_name_hindi");
                     game.openTime = entry.getString("open_time");
                     entry.getString("open_time_sort");
                     entry.getString("close_time");
                     game.gameCode = entry.getString("msg");
                     game.msgStatus = entry.getString("msg_status");
                     game.openResult = entry.getString("open_result");
                     entry.getString("close_result");
                     obdeNor.list.add(game);
                  }

                  obdeNor.adapter.refresh();
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               ((LoadingDialog)this.primary).dismiss();
            }

            return;
         }
         case 20: {
            ((LoadingDialog)this.primary).dismiss();
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               // The dialog is already closed at this point, so a parse error just returns without
               // any further UI change.
               boolean success = result.getString("status").equals("true");
               OtpFragment fragment = (OtpFragment)this.secondary;
               if (success) {
                  fragment.otpCode = result.getString("otp");
               }

               if (result.getString("status").equals("false")) {
                  ActionTarget alert = new ActionTarget(result.getString("msg"), result.getString("status"));
                  alert.show(fragment.getActivity());
                  alert.callback = new ResultCallbackAdapter(alert, 16);
               }

               return;
            } catch (JSONException e) {
               e.printStackTrace();
               return;
            }
         }
         case 21: {
            RecoverMpinLogin recover = (RecoverMpinLogin)this.secondary;
            ((LoadingDialog)this.primary).dismiss();
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               if (result.getString("status").equals("true")) {
                  // The credentials from the reply are saved to preferences before the next screen
                  // starts, and this screen finishes only after a true status.
                  PrefsHelper.putString(recover, "usermobile", result.getString("mobile"));
                  PrefsHelper.putString(recover, "uniqueToken", result.getString("unique_token"));
                  PrefsHelper.putString(recover, "userName", result.getString("user_name"));
                  PrefsHelper.putString(recover, "usermobile", result.getString("mobile"));
                  PrefsHelper.putString(recover, "jwt_token", result.getString("token"));
                  PrefsHelper.putString(recover, "refresh_token", result.getString("refresh_token"));
                  recover.startActivity(new Intent(recover, LoginWithMpinActivity.class));
                  recover.finish();
               }

               return;
            } catch (JSONException e) {
               e.printStackTrace();
               return;
            }
         }
         case 22: {
            FundDepositHistory history = (FundDepositHistory)this.secondary;
            // Like the other list replies, the call is stored first, the list is replaced on a
            // true status, an alert is shown on a false status, and the dismiss after the try
            // always runs.
            history.call = call;
            LoadingDialog loading = (LoadingDialog)this.primary;
            try {
               JSONObject result = new JSONObject(((JsonObject)response.body()).toString());
               if (result.getString("status").equals("true")) {
                  JSONArray results = result.getJSONArray("result");
                  history.items.clear();

                  for (int index = 0; index < results.length(); ++index) {
                     JSONObject entry = results.getJSONObject(index);
                     DepositRecord record = new DepositRecord();
                     record.amount = entry.getString("amount");
                     entry.getString("tx_request_number");
                     record.txnId = entry.getString("txn_id");
                     entry.getString("txn_ref");
                     record.insertDate = entry.getString("insert_date");
                     record.paymentMethod = entry.getString("payment_method");
                     record.fundStatus = entry.getString("fund_status");
                     entry.getString("deposit_type");
                     history.items.add(record);
                  }

                  history.adapter.refresh();
                  loading.dismiss();
               }

               if (result.getString("status").equals("false")) {
                  ActionTarget alert = new ActionTarget(result.getString("msg"), result.getString("status"));
                  alert.show(history);
                  alert.callback = new ResultCallbackAdapter(alert, 20);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            loading.dismiss();
            return;
         }
         // The default kind closes the progress dialog, then parses the body only to check that it
         // is JSON; the gateway screen finishes on a valid body and stays open when parsing
         // throws.
         default:
            ((LoadingDialog)this.primary).dialog.dismiss();
            try {
               new JSONObject(((JsonObject)response.body()).toString());
               ((UpiGatewayActivity)this.secondary).finish();
               return;
            } catch (JSONException e) {
               e.printStackTrace();
            }
      }
   }

   /**
    * Undoes acquireProcessLock: the lock is released before the channel closes, and if the release
    * throws, the close is skipped and only a log line is written.
    */
   public void closeProcessLock() {
      try {
         ((FileLock)this.secondary).release();
         ((FileChannel)this.primary).close();
      } catch (IOException e) {
         Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
      }

   }

   /**
    * Returns a cached id for the key, computing and caching one the first time; -1 marks a key
    * that has no cached value.
    */
   public int resolveSurfaceId(Context context, ItemKey key) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(key);
      int id = key.id();
      SparseIntArray cache = (SparseIntArray)this.primary;
      // Because -1 is the miss marker, a cached value of -1 would be treated as missing and looked
      // up again on every call.
      int result = cache.get(id, -1);
      if (result == -1) {
         // a higher cached id with value 0 lets this one be 0 as well
         for (int index = 0; index < cache.size(); ++index) {
            int otherId = cache.keyAt(index);
            if (otherId > id && cache.get(otherId) == 0) {
               result = 0;
               break;
            }
         }

         // If no higher id holds 0, the allocator decides; for example, with the cache {5: 0}, key
         // id 3 becomes 0 without calling the allocator, while key id 7 goes to allocate.
         if (result == -1) {
            result = ((IdAllocator)this.secondary).allocate(context, id);
         }

         // The result is cached even when it is 0, so later calls for the same id return it
         // directly.
         cache.put(id, result);
      }

      return result;
   }
}

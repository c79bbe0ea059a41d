/*
 * Routes many unrelated callbacks through one class: each instance holds a kind number and a
 * target object, and every interface method switches on kind, casts target to the type that branch
 * expects and acts on it. onResponse turns string server replies into lists, a balance, or login
 * and auth screen states. onErrorResponse swaps loading indicators for error or content views.
 * execute and onComplete run or finish background tasks, and onCommitContent turns content from an
 * input method into a ContentInfoCompat for the target view. A kind paired with the wrong target
 * fails with a ClassCastException at the first cast.
 */
package app.ime;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import analytics.AnalyticsListener;

import androidx.core.content.ContextCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import async.ResultSink;
import async.TaskContinuation;
import async.TaskResult;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import crash.CrashReport;

import crashlog.CrashLogger;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OA;
import dev.brimeria.peltarex.order.OCC;
import dev.brimeria.peltarex.order.OTVA;
import dev.brimeria.peltarex.order.S;
import dev.brimeria.peltarex.order.SA;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;

import app.dialogs.AuthDialog;

import transport.TransportTarget;

import events.EventReceiver;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import model.BuyItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubika.RubikaFragment;

import app.scheduler.SchedulerDependencies;
import scheduling.UploadTask;

import app.services.ServiceAdapter;
import app.services.ServiceItem;

import app.peltarex.ui.BuyItemsFragment;

import store.StoreTask;

import sync.SyncGuard;

import util.RecyclerViewUtils;

import youtube.YoutubeFragment;

public final class CallbackHandler implements CommitContentListener, SyncGuard.Section, AnalyticsListener, TaskContinuation, Response.Listener, Response.ErrorListener {
    /**
     * Set once in the constructor; its runtime type must suit whichever branch kind selects,
     * because every branch casts it without checking.
     */
    public final Object target;
    /**
     * Selects the branch in every switch, and the same number means different things per method:
     * 13 picks the InstaF branch in onErrorResponse but the default RubikaFragment branch in
     * onResponse.
     */
    public final int kind;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        ((EventReceiver) this.target).listener.handle(bundle);
    }

    /**
     * Every branch here reads response as a String body. Kinds 13 to 15 and any unlisted kind
     * fall into the default branch, which needs target to be a RubikaFragment.
     */
    @Override
    public final void onResponse(Object response) {

        JSONObject entry;
        String name;
        String icon;
        String orderCategory;
        String id;
        String info;
        String orderText;
        // Reused: case 12 stores the dialog's source index in it, and the default branch uses it
        // as the loop index.
        int i;
        switch (this.kind) {
            case 9:
                BuyItemsFragment buyItemsFragment = (BuyItemsFragment) target;
                String itemsJson = (String) response;
                try {
                    // A reply that is not a JSON array, or an element missing any of the three
                    // keys, stops the loop; items added before that stay, and the lines after the
                    // catch still run, so the grid shows whatever was parsed.
                    JSONArray packs = new JSONArray(itemsJson);
                    for (int index = 0; index < packs.length(); index++) {
                        JSONObject pack = packs.getJSONObject(index);
                        String item = pack.getString("item");
                        String sku = pack.getString("sku");
                        // the key must be present, its value is not used
                        pack.getString("offer");
                        buyItemsFragment.items.add(new BuyItem(item, sku));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                buyItemsFragment.recyclerView.setLayoutManager(new GridLayoutManager(buyItemsFragment.activity, 2));
                buyItemsFragment.recyclerView.setAdapter(buyItemsFragment.adapter);
                // The progress bar is hidden only after the adapter is attached, and this happens
                // even when parsing failed.
                buyItemsFragment.progressBar.setVisibility(View.INVISIBLE);
                RecyclerViewUtils.animate(buyItemsFragment.recyclerView);
                return;
            case 10:
                S s = (S) target;
                String balanceReply = (String) response;
                // Removes spaces and newlines only, so "12 500\n" becomes "12500" and is shown as
                // "12,500"; a tab or other whitespace makes parseInt fail.
                String balance = balanceReply.replace(" ", "").replace("\n", "");
                // A reply containing "error" anywhere clears the saved phone and code, starts SA
                // and finishes the current screen, so it is dropped from the back stack.
                if (balance.contains("error")) {
                    SharedPreferences.Editor edit = s.preferences.edit();
                    edit.remove("phone");
                    edit.remove("code");
                    edit.apply();
                    s.startActivity(new Intent(s.getApplicationContext(), SA.class));
                    s.finish();
                } else {
                    // Any response without "error" must be a plain integer for parseInt. Locale.US
                    // gives comma grouping and Western digits on every device.
                    // Any other reply leaves the shown balance as it was.
                    try {
                        s.coinText.setText(NumberFormat.getInstance(Locale.US).format(Integer.parseInt(balance)) + " تومان");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 11:
                SA sa = (SA) target;
                String sendReply = (String) response;
                // Substring match: any reply containing "sent" counts as success. On success the
                // confirm button is greyed out and disabled and the code input zooms in; on
                // failure the button is re-enabled with its elevation restored so the user can
                // retry.
                if (sendReply.contains("sent")) {
                    sa.progressBar.setVisibility(View.INVISIBLE);
                    sa.loginText.setVisibility(View.VISIBLE);
                    sa.loginText.setText("ورود");
                    sa.confirmButton.setCardBackgroundColor(ContextCompat.getColor(sa.getApplicationContext(), R.color.instaGray));
                    sa.confirmButton.setEnabled(false);
                    sa.confirmButton.setClickable(false);
                    sa.confirmButton.setCardElevation(0.0f);
                    YoYo.with(Techniques.ZoomIn).duration(800).repeat(0).playOn(sa.codeLayout);
                    sa.codeLayout.setVisibility(View.VISIBLE);
                } else {
                    sa.progressBar.setVisibility(View.INVISIBLE);
                    sa.loginText.setVisibility(View.VISIBLE);
                    sa.confirmButton.setCardBackgroundColor(ContextCompat.getColor(sa.getApplicationContext(), R.color.startGradient));
                    sa.confirmButton.setEnabled(true);
                    sa.confirmButton.setClickable(true);
                    sa.confirmButton.setCardElevation(8.0f);
                    Toast.makeText(sa.getApplicationContext(), "مشکلی پیش آمد لطفا دوباره تلاش کنید.", Toast.LENGTH_LONG).show();
                }
                return;
            case 12:
                AuthDialog authDialog = (AuthDialog) target;
                String authReply = (String) response;
                // Reset before parsing, so the dialog leaves its busy state even when the reply is
                // not valid JSON.
                authDialog.progressIndicator.setVisibility(View.INVISIBLE);
                authDialog.checkButtonText.setVisibility(View.VISIBLE);
                try {
                    // A non-JSON reply or a missing status key lands in the catch with no toast,
                    // and the dialog stays open.
                    if (new JSONObject(authReply).getString("status").equals("ok")) {
                        Toast.makeText(authDialog.activity, "اطلاعات شما تایید شد.", Toast.LENGTH_LONG).show();
                        Toast.makeText(authDialog.activity, authReply, Toast.LENGTH_LONG).show();
                        // Maps the source string to an index, then the index to that activity's
                        // submitOrder, so authDialog.activity must be of the type its source
                        // names. An unknown source gives -1: nothing is submitted, but the dialog
                        // is still dismissed.
                        switch (authDialog.source) {
                            case "OTVA":
                                i = 1;
                                break;
                            case "OA":
                                i = 0;
                                break;
                            case "OCC":
                                i = 2;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        switch (i) {
                            case 0:
                                ((OA) authDialog.activity).submitOrder();
                                break;
                            case 1:
                                ((OTVA) authDialog.activity).submitOrder();
                                break;
                            case 2:
                                ((OCC) authDialog.activity).submitOrder();
                                break;
                        }
                        // Runs only after submitOrder returns; an exception from submitOrder is
                        // caught below and leaves the dialog showing.
                        authDialog.dismiss();
                    } else {
                        Toast.makeText(authDialog.activity, "اطلاعات شما تایید نشد.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 13:
            case 14:
            case 15:
            default:
                RubikaFragment rubikaFragment = (RubikaFragment) target;
                String servicesReply = (String) response;
                rubikaFragment.progressBar.setVisibility(View.INVISIBLE);
                ArrayList items = rubikaFragment.items;
                // The reply must be an object holding a "rubika" array, and the same string is
                // stored in each ServiceItem.
                String platform = "rubika";
                try {
                    JSONArray entries = new JSONObject(servicesReply).getJSONArray(platform);
                    i = 0;
                    while (i < entries.length()) {
                        entry = entries.getJSONObject(i);
                        int type;
                        // Entries whose type is exactly "title" become type 1 and every other
                        // value type 0; all six other keys must exist on both kinds of entry, or
                        // parsing stops at that entry.
                        if (entry.getString("type").equals("title")) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        name = entry.getString("name");
                        icon = entry.getString("icon");
                        orderCategory = entry.getString("order_category");
                        id = entry.getString("id");
                        info = entry.getString("info");
                        orderText = entry.getString("order_text");
                        // Argument order differs from the read order: orderText is passed before
                        // info.
                        items.add(new ServiceItem(name, icon, type, orderCategory, id, orderText, info, platform));
                        i++;
                    }
                    // Skipped on a parse error, so the list stays hidden and only the exception
                    // text is shown, while items parsed before the error remain in the list.
                    rubikaFragment.recyclerView.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = rubikaFragment.recyclerView;
                    Context context = rubikaFragment.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // A new adapter is built on each successful reply over the fragment's items
                    // list, which is appended to and never cleared here, so a second reply adds
                    // its entries after the first's.
                    ServiceAdapter serviceAdapter = new ServiceAdapter(items, rubikaFragment.getActivity(), rubikaFragment);
                    rubikaFragment.recyclerView.setAdapter(serviceAdapter);
                    RecyclerViewUtils.animate(rubikaFragment.recyclerView);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(rubikaFragment.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    public final Object execute() {
        // Kind 1 returns the store task's result; kind 2 resets the upload task's store; any other
        // kind treats target as SchedulerDependencies. Both of the latter return null.
        switch (this.kind) {
            case 1:
                return ((StoreTask) this.target).execute();
            case 2:
                UploadTask uploadTask = (UploadTask) this.target;
                uploadTask.store.reset();
                return null;
            default:
                SchedulerDependencies schedulerDependencies = (SchedulerDependencies) this.target;
                // Each loaded context is scheduled with a second argument of 1; an empty list
                // schedules nothing.
                for (TransportTarget eventContext : schedulerDependencies.eventStore.loadContexts()) {
                    schedulerDependencies.workScheduler.schedule(eventContext, 1);
                }
                return null;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error object is ignored. Java matches cases by value, so 15 still reaches the TelF
        // branch even though default comes before it; 14 and every unlisted kind reveal the
        // YouTube fragment's content view instead of an error layout.
        switch (this.kind) {
            case 13:
                InstaF instaF = (InstaF) target;
                instaF.progressBar.setVisibility(View.INVISIBLE);
                instaF.errorLayout.setVisibility(View.VISIBLE);
                return;
            case 14:
            default:
                YoutubeFragment youtubeFragment = (YoutubeFragment) target;
                youtubeFragment.contentView.setVisibility(View.VISIBLE);
                youtubeFragment.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 15:
                TelF telF = (TelF) target;
                telF.errorLayout.setVisibility(View.VISIBLE);
                telF.progressBar.setVisibility(View.INVISIBLE);
                return;
        }
    }

    /**
     * With the read-URI-permission flag set on API 25 and later, permission is requested first, and
     * a failure returns false so nothing is inserted.
     */
    public final boolean onCommitContent(InputContentData contentInfo, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Below API 25, or without the flag, no permission is requested and bundle is passed on as
        // given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.impl.getInputContentInfo();
            // A null bundle gets a fresh one; otherwise a copy is made, so the caller's bundle
            // never gets the extra entry.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ContentInfoCompat.Builder builder;
        InputContentData.Impl impl = contentInfo.impl;
        // The clip holds a single item, the content URI, under the description supplied with the
        // content.
        ClipData clipData = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        // The builder gets the clip, link and extras.
        builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume, so true means all of it
        // was taken; false lets ContentInputConnection fall back to the wrapped connection.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public final Object onComplete(TaskResult task) {
        // Kind 6 expects a CrashReport result, kind 7 a CountDownLatch target, and every other
        // kind a ResultSink target that receives the result or the exception.
        switch (this.kind) {
            case 6:
                if (task.isSuccessful()) {
                    CrashReport report = (CrashReport) task.getResult();
                    CrashLogger logger = CrashLogger.instance;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    File file = report.getReportFile();
                    // A failed delete is only logged as a warning; TRUE is still returned because
                    // the report was enqueued.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    return Boolean.TRUE;
                }
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return Boolean.FALSE;
            case 7:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                // Counts down on failure as well as success, so a thread waiting on the latch is
                // released either way.
                countDownLatch.countDown();
                return null;
            default:
                ResultSink resultSink = (ResultSink) this.target;
                if (task.isSuccessful()) {
                    resultSink.setResult(task.getResult());
                    return null;
                }
                Exception exception = task.getException();
                // A failed task without an exception throws NullPointerException here instead of
                // passing null to setException.
                Objects.requireNonNull(exception);
                resultSink.setException(exception);
                return null;
        }
    }

    /**
     * kind must match the type of target that the called method's branch expects.
     */
    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

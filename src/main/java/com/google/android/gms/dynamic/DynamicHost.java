/*
 * Hosts a delegate that is created asynchronously by the subclass's createDelegate. While no
 * delegate exists, each inflate, create, view, start and resume call is queued as a
 * LifecycleCallback, its bundle is merged into savedState, and createDelegate is asked again. Once
 * a delegate exists, those calls go straight to it. Pause, stop and destroy either forward to the
 * delegate or trim queued tasks from the tail. createView returns a FrameLayout that shows an
 * availability error view if no delegate exists after dispatch.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.internal.ErrorMessages;

import java.util.LinkedList;

@SdkVisibleMarker
public abstract class DynamicHost<T extends DelegateLifecycle> {
  /**
   * Built once with this host and passed to every createDelegate call.
   */
  private final OnDelegateCreatedListener<T> creationListener = new DelegateCreator(this);
  /**
   * Null until a delegate is set; while null, lifecycle calls are queued instead of delivered.
   */
  T delegate;
  /**
   * Merged copy of bundles received while no delegate existed; onSaveInstanceState writes it out
   * if the delegate never appeared.
   */
  Bundle savedState;
  /**
   * Created lazily on the first queued call, so it stays null until then.
   */
  LinkedList<LifecycleCallback> pendingTasks;

  @SdkVisibleMarker
  public DynamicHost() {
  }

  @SdkVisibleMarker
  public static void createErrorView(FrameLayout frameLayout) {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    Context context = frameLayout.getContext();
    // One status code drives the message text, the button label and the resolution intent.
    int code = apiAvailability.isGooglePlayServicesAvailable(context);
    String message = ErrorMessages.getErrorMessage(context, code);
    String buttonLabel = ErrorMessages.getButtonLabel(context, code);
    LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
    // Vertical, so the button sits below the text.
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    frameLayout.addView(linearLayout);
    TextView textView = new TextView(frameLayout.getContext());
    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    textView.setText(message);
    linearLayout.addView(textView);
    // A null intent leaves only the message, with no button.
    Intent intent = apiAvailability.getResolutionIntent(context, code, null);
    if (intent != null) {
      Button button = new Button(context);
      // A fixed framework id, so the button can be found by a known id.
      button.setId(android.R.id.button1);
      button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      button.setText(buttonLabel);
      linearLayout.addView(button);
      button.setOnClickListener(new ClickListener(context, intent));
    }
  }

  @SdkVisibleMarker
  protected abstract void createDelegate(OnDelegateCreatedListener<T> onDelegateCreatedListener);

  @SdkVisibleMarker
  public void onInflate(Activity activity, Bundle attributes, Bundle savedInstanceState) {
    dispatchOrQueue(savedInstanceState, new InflateTask(this, activity, attributes, savedInstanceState));
  }

  @SdkVisibleMarker
  public void onCreate(Bundle bundle) {
    dispatchOrQueue(bundle, new CreateTask(this, bundle));
  }

  @SdkVisibleMarker
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // The frame exists before dispatch so that a ViewTask or the error view has somewhere to draw.
    final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
    dispatchOrQueue(bundle, new ViewTask(this, frameLayout, inflater, container, bundle));
    // The delegate may still be null if createDelegate did not supply one during dispatch; the
    // error view fills the frame then.
    if (delegate == null)
      showErrorView(frameLayout);
    return frameLayout;
  }

  @SdkVisibleMarker
  protected void showErrorView(FrameLayout frameLayout) {
    createErrorView(frameLayout);
  }

  @SdkVisibleMarker
  public T getDelegate() {
    return delegate;
  }

  @SdkVisibleMarker
  public void onStart() {
    dispatchOrQueue(null, new StartTask(this));
  }

  @SdkVisibleMarker
  public void onResume() {
    dispatchOrQueue(null, new ResumeTask(this));
  }

  @SdkVisibleMarker
  public void onSaveInstanceState(Bundle bundle) {
    // With a live delegate, it writes its own state and the cached savedState is ignored.
    if (delegate != null) {
      delegate.onSaveInstanceState(bundle);
      return;
    }
    if (savedState != null)
      bundle.putAll(savedState);
  }

  @SdkVisibleMarker
  public void onStartPending() {
    // Queues the same StartTask that onStart does.
    dispatchOrQueue(null, new StartTask(this));
  }

  @SdkVisibleMarker
  public void onPause() {
    if (delegate != null) {
      this.delegate.onPause();
      return;
    }
    // Without a delegate, queued tasks with state number 5 or higher are dropped from the tail.
    unwindToState(5);
  }

  @SdkVisibleMarker
  public void onStop() {
    if (delegate != null) {
      this.delegate.onStop();
      return;
    }
    unwindToState(4);
  }

  @SdkVisibleMarker
  public void onDestroy() {
    if (delegate != null) {
      this.delegate.onDestroy();
      return;
    }
    unwindToState(1);
  }

  @SdkVisibleMarker
  public void onLowMemory() {
    if (delegate != null)
      this.delegate.onLowMemory();
  }

  /**
   * Delivers the callback at once when a delegate exists; otherwise queues it, merges the bundle
   * and requests a delegate.
   */
  private final void dispatchOrQueue(Bundle bundle, LifecycleCallback callback) {
    if (this.delegate != null) {
      callback.deliver(this.delegate);
    } else {
      if (this.pendingTasks == null)
        this.pendingTasks = new LinkedList<LifecycleCallback>();
      // New tasks go to the tail, which is the end unwindToState removes from first.
      this.pendingTasks.add(callback);
      // The first bundle is cloned so savedState is a separate Bundle; later ones are merged with
      // putAll, where duplicate keys take the newer value, e.g. {a:1} then {a:2,b:3} gives
      // {a:2,b:3}.
      if (bundle != null)
        if (this.savedState == null)
          this.savedState = ((Bundle) bundle.clone());
        else
          this.savedState.putAll(bundle);
      // This runs for every queued call while delegate is null, so a subclass may receive repeated
      // createDelegate requests.
      createDelegate(this.creationListener);
    }
  }

  // Drops queued callbacks whose state is at or beyond the given one.
  private final void unwindToState(int targetState) {
    // Example: tail states [1,2,4,5] with target 4 removes 5, then 4, leaving [1,2]; it stops at
    // the first tail entry below the target.
    while (!this.pendingTasks.isEmpty() && this.pendingTasks.getLast().getState() >= targetState) {
      this.pendingTasks.removeLast();
    }
  }

  /**
   * A deferred lifecycle step: deliver applies it to the delegate, and getState gives the number
   * that unwindToState compares.
   */
  interface LifecycleCallback {
    void deliver(DelegateLifecycle delegate);

    int getState();
  }
}

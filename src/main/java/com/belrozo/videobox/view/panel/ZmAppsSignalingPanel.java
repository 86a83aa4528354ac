/*
 * Provides an image button that stays hidden until the conference's app list has been updated, and
 * opens the list of apps when clicked. Conference UI commands and inner messages are registered
 * while the view is attached and removed on detach; both handlers reach the panel through mRef and
 * call back into it. App-list updates, and one specific status change, schedule updateVisibility
 * through the activity's event task manager; that method shows the toolbar, makes the panel
 * visible and offers a one-time tip. A click requests the list from CmmConfAppMgr and shows a
 * waiting dialog. The request's result comes back as a UI command, is queued, and
 * handleAppListResult then either opens AppListDialog or shows a failure alert.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHandlerBase;
import com.belrozo.videobox.conference.model.handler.UICmdHandlerBase;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.ViewUtil;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;
import com.belrozo.videobox.utils.confui.ConfUIHelper;
import com.belrozo.videobox.view.AppListDialog;
import com.belrozo.videobox.view.MessageTip;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class ZmAppsSignalingPanel extends AppCompatImageView implements View.OnClickListener {

  private static final String LOG_TAG = "ZmAppsSignalingPanel";

  /**
   * Command and message types the handlers subscribe to. They are filled once in the static block
   * and shared by all instances.
   */
  private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();
  private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

  private ConfUICommandHandler uiCommandHandler;
  private ConfInnerMsgHandler innerMsgHandler;

  /**
   * tag for WaitingDialog
   */
  public static final String WAITING_DIALOG_TAG = "ZmAppsSignalingPanel_WaitingDialog";

  // whether list has been updated
  private boolean hasUpdatedAppList = false;

  static {
    uiCommandTypes.add(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST);
    uiCommandTypes.add(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED);
    uiCommandTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);

    innerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
  }

  public ZmAppsSignalingPanel(Context context) {
    this(context, null);
  }

  public ZmAppsSignalingPanel(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public ZmAppsSignalingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Skips the click listener and the subscription in the layout editor, where there is no
    // conference or activity.
    if (!isInEditMode()) {
      setOnClickListener(this);
      subscribeToAppListUpdates();
    }
  }

  /**
   * update visibility of the panel
   */
  private void updateVisibility() {
    ZMActivity zmActivity = ViewUtil.getZMActivity(this);
    // Nothing happens until the view sits in a ZMActivity and the conference is connected. With no
    // app manager, the tip is removed and the panel hidden.
    if (zmActivity == null || !ConfMgr.getInstance().isConfConnected()) {
      return;
    }

    final CmmConfAppMgr cmmConfAppMgr = ConfMgr.getInstance().getConfAppMgr();
    if (cmmConfAppMgr == null) {
      hideAppsTip(zmActivity);
      setVisibility(GONE);
      return;
    }

    // Cached here and read by the toolbar-visibility handler, which shows the panel only when this
    // is true.
    hasUpdatedAppList = cmmConfAppMgr.isConfAppListUpdated();
    // Runs only on the hidden-to-visible transition. A panel that is already visible is left
    // alone, so repeated updates do not show the toolbar or the tip again.
    if (hasUpdatedAppList && this.getVisibility() != View.VISIBLE) {
      if (zmActivity instanceof ConfActivity) {
        ConfActivity confActivity = (ConfActivity) zmActivity;
        // Shows the toolbar that holds the panel, then schedules its default auto-hide.
        confActivity.showToolbar(true, false);
        confActivity.hideToolbarDefaultDelayed();
      }
      this.setVisibility(View.VISIBLE);
      if (!cmmConfAppMgr.isTipShowed()) {
        // Marked as shown before the suppression checks, so later updates will not try again even
        // if the tip was suppressed this time.
        cmmConfAppMgr.setTipShowed(true);
        if (!ConfActivityHelper.isAppsTipSuppressed() && !ConfActivityHelper.isAppsTipBlocked() && !ConfActivityHelper.isAppsTipDisabled()) {
          if (this.getVisibility() == View.VISIBLE) {
            // Any tip already shown under the same tag is dismissed before the new one is shown
            // above the view with id imgViewApps.
            hideAppsTip(zmActivity);
            MessageTip.show(zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_ACCESS_APPS_DES.name(), "",
                    zmActivity.getString(R.string.zm_third_app_notice_tip_133459), R.id.imgViewApps, ZMTip.POSITION_ABOVE);
          }
        }
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // add Conf Handler
    if (this.uiCommandHandler == null) {
      this.uiCommandHandler = new ConfUICommandHandler(this);
    } else {
      this.uiCommandHandler.setTarget(this);
    }
    if (this.uiCommandHandler != null) {
      ConfUIHelper.addConfUICmdsForView(this, ZmUISessionType.View, uiCommandHandler, uiCommandTypes);
    }
    // add InnerMsg handler
    if (innerMsgHandler == null) {
      this.innerMsgHandler = new ConfInnerMsgHandler(this);
    } else {
      this.innerMsgHandler.setTarget(this);
    }
    ConfUIHelper.addConfInnerMsgTypesForView(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // remove UI cmd
    if (uiCommandHandler != null) {
      // Unregisters both subscriptions so a detached panel receives no further commands. The
      // handler objects are kept for the next attach.
      ConfUIHelper.removeConfUICmdsForViewQuietly(this, ZmUISessionType.View, uiCommandHandler,
          uiCommandTypes, true);
    }
    // remove InnerMsg handler
    if (innerMsgHandler != null) {
      ConfUIHelper.removeConfInnerMsgTypesForViewQuietly(this, ZmUISessionType.View, innerMsgHandler,
          innerMsgTypes, true);
    }
  }

  @Override
  public void onClick(View v) {
    // The panel registers itself as its own click listener in init.
    if (v == this) {
      final CmmConfAppMgr cmmConfAppMgr = ConfMgr.getInstance().getConfAppMgr();
      if (cmmConfAppMgr == null) {
        return;
      }
      // A true return means the request is pending, and the waiting dialog stays up until
      // ON_REQUEST_CONF_APP_LIST arrives. A false return is handled at once as a success, without
      // waiting.
      final boolean result = cmmConfAppMgr.requestConfAppList();
      if (result) {
        showWaitingDialog();
      } else {
        handleAppListResult(true);
      }
    }
  }

  /**
   * sub to ConfAppListUpdated Event
   */
  private void subscribeToAppListUpdates() {
    final ZMActivity activity = ViewUtil.getZMActivity(this);
    if (activity == null) {
      return;
    }
    // The work is deferred with pushLater, and the action looks the panel up again by imgViewApps
    // in the target activity instead of using this. It therefore acts on whatever panel the
    // activity holds when the task runs, and does nothing if there is none.
    activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkOnConfAppListUpdated",
        new EventAction("sinkOnConfAppListUpdated") {
          @Override
          public final void run(IUIElement target) {
            final ZMActivity targetActivity = (ZMActivity) target;
            final ZmAppsSignalingPanel container = targetActivity.findViewById(R.id.imgViewApps);
            if (container != null) {
              container.updateVisibility();
            }
          }
        }
    );

  }

  /**
   * show WaitingDialog
   */
  private void showWaitingDialog() {
    final FragmentActivity activity = ViewUtil.getZMActivity(this);

    if (activity == null) {
      return;
    }

    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }

    WaitingDialog waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
    // Cancelable, so the user can back out. dismissWaitingDialog finds the dialog again through
    // WAITING_DIALOG_TAG.
    waitingDialog.setCancelable(true);
    waitingDialog.show(fragmentManager, WAITING_DIALOG_TAG);
  }

  private void dismissWaitingDialog() {
    final FragmentActivity activity = ViewUtil.getZMActivity(this);

    if (activity == null) {
      return;
    }

    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }

    // Looked up by tag instead of kept in a field. dismissAllowingStateLoss does not throw if the
    // activity's state has already been saved.
    ZMDialogFragment fragment = (ZMDialogFragment) fragmentManager.findFragmentByTag(WAITING_DIALOG_TAG);
    if (fragment != null) {
      fragment.dismissAllowingStateLoss();
    }
  }

  /**
   * show Apps tip if shouldn't be hidden
   */
  private void showAppsTip(@NonNull ZMActivity activity) {
    if (ConfActivityHelper.isAppsTipSuppressed() || ConfActivityHelper.isAppsTipBlocked() || ConfActivityHelper.isAppsTipDisabled()
        || this.getVisibility() != View.VISIBLE) {
      return;
    }
    hideAppsTip(activity);
    MessageTip.show(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name(),
        "", activity.getString(R.string.zm_third_app_notice_tip_133459),
            R.id.imgViewApps, ZMTip.POSITION_ABOVE);
  }

  /**
   * handle the result of the conf app list request on the UI
   */
  private void onRequestConfAppList(final boolean success) {
    // Called from the command handler. The result is pushed onto the activity's task queue instead
    // of being handled directly, and success is captured for that deferred run.
    final ZMActivity activity = ViewUtil.getZMActivity(this);
    if (activity == null) {
      return;
    }
    activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkOnRequestConfAppList",
        new EventAction("sinkOnRequestConfAppList") {
          @Override
          public void run(IUIElement target) {
            handleAppListResult(success);
          }
        }
    );
  }

  private void setPanelVisible(boolean success) {
    final CmmConfAppMgr cmmConfAppMgr = ConfMgr.getInstance().getConfAppMgr();
    if (cmmConfAppMgr == null) {
      this.setVisibility(GONE);
      return;
    }
    if (!success) {
      ZMActivity activity = ViewUtil.getZMActivity(this);
      if (activity != null) {
        hideAppsTip(activity);
      }
    }
    this.setVisibility(success && hasUpdatedAppList ? View.VISIBLE : View.GONE);
  }

  /**
   * Checks isShown first, so dismiss is called only for a tip that is present.
   */
  private static void hideAppsTip(@NonNull ZMActivity activity) {
    if (MessageTip.isShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name())) {
      MessageTip.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
    }
  }

  private void handleAppListResult(boolean success) {
    final FragmentActivity activity = ViewUtil.getZMActivity(this);
    if (activity == null) {
      return;
    }
    // A successful request can still fail here if there is no app manager or
    // prepareForAnalysis(false) returns false; either case leads to the failure alert.
    if (success) {
      CmmConfAppMgr cmmConfAppMgr = ConfMgr.getInstance().getConfAppMgr();
      if (cmmConfAppMgr != null) {
        success = CmmConfAppMgr.prepareForAnalysis(false);
      } else {
        success = false;
      }
      ZMLog.i(LOG_TAG, "Performance, data parse");
    }
    // The waiting dialog is removed on both outcomes before the list dialog or the alert is shown.
    dismissWaitingDialog();
    if (success) {
      AppListDialog.show(activity.getSupportFragmentManager());
    } else {
      dismissWaitingDialog();
      new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_third_app_notice_load_failed_133459)
          .setPositiveButton(R.string.zm_btn_ok, null).show();
    }
  }

  private void onToolbarVisibilityChanged(final Boolean visible) {
    ZMActivity activity = ViewUtil.getZMActivity(this);
    if (activity == null) {
      return;
    }
    activity.getNonNullEventTaskManagerOrThrowException().pushLater("ZmAppsSignalingPanel-sinkToolbarVisibilityChanged",
        new EventAction("ZmAppsSignalingPanel-sinkToolbarVisibilityChanged") {
          @Override
          public final void run(IUIElement target) {
            final ZMActivity targetActivity = (ZMActivity) target;
            final ZmAppsSignalingPanel container = targetActivity.findViewById(R.id.imgViewApps);
            if (container == null || visible == null) {
              return;
            }
            container.setPanelVisible(visible);
          }
        }
    );
  }

  /**
   * handler for conf inner messages
   */
  private static final class ConfInnerMsgHandler extends InnerMsgHandlerBase<ZmAppsSignalingPanel> {
    private static final String LOG_TAG = "MyWeakConfInnerHandler in ZmAppsSignalingPanel";

    public ConfInnerMsgHandler(ZmAppsSignalingPanel object) {
      super(object);
    }

    @Override
    public final <T> boolean handleInnerMsg(InnerMessage<T> message) {
      ZMLog.d(LOG_TAG, "handleInnerMsg msg=%s mRef=" + this.mRef, message.toString());
      // A missing or cleared reference means the panel is gone, and false reports the message as
      // unhandled.
      if (this.mRef == null) {
        return false;
      }
      ZmAppsSignalingPanel container = this.mRef.get();
      if (container == null) {
        return false;
      }
      ZmConfInnerMsgType msgType = message.getType();
      T data = message.getData();
      switch (msgType) {
        case TOOLBAR_VISIBILITY_CHANGED:
          // Hiding the toolbar also removes the tip. Showing it makes the panel visible only when
          // hasUpdatedAppList is true: a visible toolbar with no updated list leaves the panel
          // gone. Without an app manager, the panel is always gone. The message is consumed even
          // when its data is not a Boolean.
          if (data instanceof Boolean) {
            boolean visible = (Boolean) data;
            final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
            if (confAppMgr != null) {
              if (!visible) {
                final ZMActivity activity = ViewUtil.getZMActivity(container);
                if (activity != null) {
                  hideAppsTip(activity);
                }
              }
              container.setVisibility(visible && container.hasUpdatedAppList ? View.VISIBLE : View.GONE);
            } else {
              container.setVisibility(View.GONE);
            }
          }
          return true;
        default:
          break;
      }
      return false;
    }
  }

  /**
   * handler for confUiCmds
   */
  private static final class ConfUICommandHandler extends UICmdHandlerBase<ZmAppsSignalingPanel> {

    private static final String LOG_TAG = "MyWeakConfUIExternalHandler in ZmAppsSignalingPanel";

    public ConfUICommandHandler(ZmAppsSignalingPanel object) {
      super(object);
    }

    @Override
    public final <T> boolean handleUICommand(ConfUICmdMessage<T> uiCmd) {
      ZMLog.d(ConfUICommandHandler.class.getName(), "handleUICommand cmd=%s", uiCmd.toString());
      if (this.mRef == null) {
        return false;
      }
      ZmAppsSignalingPanel container = this.mRef.get();
      if (container == null) {
        return false;
      }
      ZmConfUICmdType cmdType = uiCmd.getType();
      T data = uiCmd.getData();
      // The request outcome arrives as Boolean data. The command is consumed even when the data
      // has another type, in which case nothing is queued.
      if (cmdType == ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST) {
        if (data instanceof Boolean) {
          container.onRequestConfAppList((Boolean) data);
        }
        return true;
      } else if (cmdType == ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED) {
        // A list update re-runs subscribeToAppListUpdates, which queues another visibility check.
        container.subscribeToAppListUpdates();
        return true;
      } else if (cmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
        // Only Integer data equal to 15 triggers the visibility check and consumes the command;
        // every other status returns false.
        if (data instanceof Integer) {
          int status = (Integer) data;
          if (status == 15) {
            container.subscribeToAppListUpdates();
            return true;
          }
        }
        return false;
      }
      return false;
    }
  }
}

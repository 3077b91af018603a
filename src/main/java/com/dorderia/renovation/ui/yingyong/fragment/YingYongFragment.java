/*
 * Shows function tiles in two three-column grids, builds their item lists from RenovationAppUtils,
 * and sends each tap to a screen or web page chosen by the item's number. Red-point badges on
 * selected tiles follow counters kept in SharePreferencesUtils. onStart reloads the badges from
 * those counters, while IM callbacks for project, work and customer messages set a badge, store a
 * count of 1, refresh the adapter and post a system notification. After each badge change,
 * postRedPointEvent publishes on RxBus whether any dc tile still shows a dot. The company type
 * from AuthManager decides whether the pb grid is visible and whether dc taps open screens or only
 * show a no-permission toast.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.core.callback.OnQXCustomerMessageListener;
import com.jalvotor.im.core.callback.OnQXWorkMessageListener;
import com.jalvotor.im.message.project.QXProjectMessage;
import com.jalvotor.im.message.project.QXWorkMessage;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.RenovationItem;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.HomeRenovationEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.message.RenovateRemindActivity;
import com.dorderia.renovation.ui.renovation.announcement.EnterpriseAnnouncementActivity;
import com.dorderia.renovation.ui.renovation.fragment.RenovationAppUtils;
import com.dorderia.renovation.ui.renovation.fragment.achievement.WebViewActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.myperformance.MyPerformanceActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CreateCustomerActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.NodeAcceptanceActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.BusinessPrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealPeoblemsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.sitelive.SiteLiveActivity;
import com.dorderia.renovation.ui.yingyong.fragment.adapter.YingYongAdapter;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;
import com.dorderia.renovation.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class YingYongFragment extends BaseFragment implements OnProjectMessageListener, OnQXCustomerMessageListener, OnQXWorkMessageListener {

  @BindView(R.id.recyclerView_dc) RecyclerView dcRecyclerView;
  /**
   * Not bound by Butter Knife: it sits inside the stub's layout and is assigned in init after the
   * stub is inflated.
   */
  RecyclerView pbRecyclerView;
  @BindView(R.id.vs_principal_business) ViewStub vsPrincipalBusiness;

  private boolean pausedInitially = false;
  /**
   * Set true in onPause and reset to pausedInitially in onResume.
   */
  private boolean paused;

  /**
   * These hold direct references into dcItems for the tiles whose badge can change. buildDcItems
   * fills them, and any of them stays null if its number never appears in the dc list, which is
   * why each badge update checks for null first.
   */
  private RenovationItem strengthItem;
  private RenovationItem saleItem;
  private RenovationItem problemItem;
  private RenovationItem remindItem;
  private RenovationItem noticeItem;
  private RenovationItem salaryItem;
  /**
   * Assigned by buildPbItems for number 9 or 10, whichever appears later in the pb list.
   */
  private RenovationItem principalItem;
  /**
   * buildDcItems clears and refills this same list and passes it to the adapter constructor; the
   * dc click handler indexes into it by adapter position.
   */
  private List<RenovationItem> dcItems = new ArrayList<>();
  private List<RenovationItem> pbItems = new ArrayList<>();
  private YingYongAdapter dcAdapter;
  private YingYongAdapter pbAdapter;
  /**
   * Recomputed on each web-page tap: the company's own id for company type 0, otherwise an id
   * taken from the company list.
   */
  private int companyId;

  /**
   * Rebuilds each badge from its stored counter so badges come back after the fragment restarts.
   * The strength and sale badges are updated only for company type 0, and only the dc adapter is
   * refreshed.
   */
  private void refreshRedPoints() {
    if (problemItem != null) {
      problemItem.setShowShot(SharePreferencesUtils.getProblemDealNumber(mContext) > 0);
    }
    if (remindItem != null) {
      remindItem.setShowShot((SharePreferencesUtils.getRenovationRemindMessageNumbers(mContext) > 0));
    }
    if (noticeItem != null) {
      noticeItem.setShowShot((SharePreferencesUtils.getCompanyNoticeNumber(mContext) > 0));
    }
    if (strengthItem != null && AuthManager.getCompanyType(mContext) == 0) {
      strengthItem.setShowShot((SharePreferencesUtils.getShiLiLongFaNumber(mContext) > 0));
    }
    if (saleItem != null && AuthManager.getCompanyType(mContext) == 0) {
      saleItem.setShowShot((SharePreferencesUtils.getSaleCampaignNumber(mContext) > 0));
    }
    if (salaryItem != null) {
      salaryItem.setShowShot(SharePreferencesUtils.getSalaryNoticeNumber1(mActivity) > 0);
    }
    // Called without a null check, so this relies on initRecyclerView having already created
    // dcAdapter.
    dcAdapter.notifyDataSetChanged();
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.fragment_yingyong;
  }

  @Override protected void init(Bundle savedInstanceState) {
    // The stub is inflated for every company type so that pbRecyclerView always exists for
    // initRecyclerView, which must run after it; the inflated view is then hidden unless the
    // company type is 1.
    View view = vsPrincipalBusiness.inflate();
    pbRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_pb);

    view.setVisibility(AuthManager.getCompanyType(mContext) == 1 ? View.VISIBLE : View.GONE);

    initRecyclerView();
  }

  public void initRecyclerView() {
    ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getActivity(), 3);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    dcRecyclerView.setLayoutManager(gridLayoutManager);

    ScrollGridLayoutManager pbGridLayoutManager = new ScrollGridLayoutManager(getActivity(), 3);
    pbGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    pbRecyclerView.setLayoutManager(pbGridLayoutManager);

    // One dp converted to pixels, passed as both spacing arguments of each grid's decoration.
    int space = Utils.dipToPixels(mActivity, 1);
    dcRecyclerView.addItemDecoration(new SpacesItemDecoration(space, space, getResources().getColor(R.color.coloreaeaea), false));
    pbRecyclerView.addItemDecoration(new SpacesItemDecoration(space, space, getResources().getColor(R.color.coloreaeaea), false));

    dcAdapter = new YingYongAdapter(mActivity, buildDcItems());
    pbAdapter = new YingYongAdapter(mActivity, buildPbItems());
    // For company type 1 the dc grid stays tappable, but every tap only toasts a no-permission
    // message; other types route by item number.
    if (AuthManager.getCompanyType(mContext) == 1) {
      dcAdapter.setItemClickListener(new YingYongAdapter.ItemClickListener() {
        @Override public void setOnClickListener(int index) {
          ToastUtils.toastShort(mContext, getString(R.string.str_no_permission_read));
        }
      });
    } else {
      dcAdapter.setItemClickListener(new YingYongAdapter.ItemClickListener() {
        @Override public void setOnClickListener(int index) {
          Intent intent;
          // Switches on the item's number, not its position, so reordering the list in
          // RenovationAppUtils does not change where a tile leads; a number with no case, such as
          // 16, does nothing.
          switch (dcItems.get(index).getNumber()) {
            case 0:
              startActivity(new Intent(mActivity, MyPerformanceActivity.class));
              break;
            case 1:
              CreateCustomerActivity.toActivity(mContext);
              break;
            case 2:
              intent = new Intent(mActivity, MyCustomerActivity.class);
              startActivity(intent);
              break;
            case 3:
              intent = new Intent(mContext, SiteLiveActivity.class);
              startActivity(intent);
              break;
            case 5:
              intent = new Intent(mContext, NodeAcceptanceActivity.class);
              startActivity(intent);
              break;
            case 6:
              intent = new Intent(mContext, DealPeoblemsActivity.class);
              startActivity(intent);
              break;
            case 7:
              RenovateRemindActivity.toWorkRemindActivity(mContext);
              break;
            case 8:
              intent = new Intent(mContext, EnterpriseAnnouncementActivity.class);
              startActivity(intent);
              break;
            // Numbers 4 and 11 open nothing and only show a fixed toast message.
            case 4:
            case 11:
              Toaster.showShort(mActivity, "敬请期待");
              break;
            case 9:
              // The company id and the auth token are appended as query parameters of the page
              // URL; the type extra is 0 for this page and 1 for case 10.
              companyId = AuthManager.getCompanyType(mActivity) == 0 ? AuthManager.getCompanyid(mActivity) : Utils.getCompanyIdFromCompanyList(mActivity);
              intent = new Intent(mContext, WebViewActivity.class);
              intent.putExtra("url", "https://web.app-host.example/AppPage/strengthLongFar.html?token=" + AuthManager.getToken(mContext) + "&companyId=" + companyId);
              intent.putExtra("type", 0);
              startActivity(intent);
              break;
            case 10:
              companyId = AuthManager.getCompanyType(mActivity) == 0 ? AuthManager.getCompanyid(mActivity) : Utils.getCompanyIdFromCompanyList(mActivity);
              intent = new Intent(mContext, WebViewActivity.class);
              intent.putExtra("url", "https://web.app-host.example/AppPage/salesPromotion.html?token=" + AuthManager.getToken(mContext) + "&companyId=" + companyId);
              intent.putExtra("type", 1);
              startActivity(intent);
              break;
            case 12:
              SignActivity.toActivity(mContext);
              // return behaves like break here because nothing follows the switch.
              return;
            case 13:
              AttendanceStatisticsActivity.toActivity(mContext, AuthManager.getUid(mContext), "", AuthManager.getName(mContext), false);
              return;
            case 14:
              SalaryManagementActivity.toActivity(mContext);
              break;
            case 15:
              // 项目进度 || 项目负责人
              if (AuthManager.getCompanyType(mActivity) == 0) {
                intent = new Intent(mActivity, PrincipalStatisticsActivity.class);
                intent.putExtra("isFirst", true);
              } else {
                intent = new Intent(mActivity, BusinessPrincipalStatisticsActivity.class);
              }
              startActivity(intent);
              break;
          }
        }
      });
    }
    dcRecyclerView.setAdapter(dcAdapter);

    // The pb grid uses this listener for every company type; only numbers 9, 10 and 15 respond,
    // and companyId is recomputed on each tap, including for 15.
    pbAdapter.setItemClickListener(new YingYongAdapter.ItemClickListener() {
      @Override public void setOnClickListener(int index) {
        int number = pbItems.get(index).getNumber();
        companyId = AuthManager.getCompanyType(mActivity) == 0 ? AuthManager.getCompanyid(mActivity) : Utils.getCompanyIdFromCompanyList(mActivity);
        Intent intent;
        switch (number) {
          case 9:
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", "https://web.app-host.example/AppPage/strengthLongFar.html?token=" + AuthManager.getToken(mContext) + "&companyId=" + companyId);
            intent.putExtra("type", 0);
            startActivity(intent);
            break;
          case 10:
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", "https://web.app-host.example/AppPage/salesPromotion.html?token=" + AuthManager.getToken(mContext) + "&companyId=" + companyId);
            intent.putExtra("type", 1);
            startActivity(intent);
            break;
          case 15:
            // 项目进度 || 项目负责人
            intent = new Intent(mActivity, BusinessPrincipalStatisticsActivity.class);
            startActivity(intent);
            break;
        }
      }
    });
    pbRecyclerView.setAdapter(pbAdapter);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The IM listeners registered here are removed in onDestroyView, while the RxBus registration
    // is removed in onDestroy.
    RxBus.get().register(this);
    // 注册im
    QXIMClient.registerOnProjectMessageListener(this);
    QXIMClient.registerOnQXWorkMessageListener(this);
    QXIMClient.registerOnQXCustomerMessageListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    QXIMClient.unregisterOnProjectMessageListener(this);
    QXIMClient.unregisterOnQXWorkMessageListener(this);
    QXIMClient.unregisterOnQXCustomerMessageListener(this);
  }

  @SuppressWarnings("unused")
  @Override
  public void onPause() {
    super.onPause();
    this.paused = true;
  }

  @Override
  public void onProjectMessageReceive(QXProjectMessage msg) {
    // The counter is recorded before the remindItem check, so it is stored even when there is no
    // remind tile and no badge or notification appears.
    recordWorkMessage(msg);

    if (remindItem != null) {
      boolean oldPaused = paused;
      remindItem.setShowShot(true);
      dcAdapter.notifyDataSetChanged();
      // Uses the same id and request code as the other IM notifications, so each new one replaces
      // the one already shown instead of stacking.
      showNotification("项目提醒", msg.getMessage(), 800000000, 800000000);

      postRedPointEvent();
    }
  }

  @Override
  public void onQXCustomerMessage(int type, String msg) {
    // Only type 6000 is handled; every other type is ignored.
    if (type == 6000) {
      String title = null;
      // Without a salary tile, title stays null, but the notification below is still posted with
      // that null title.
      if (salaryItem != null) {
        title = "薪资管理";
        salaryItem.setShowShot(true);
        SharePreferencesUtils.putSalaryNoticeNumber1(mActivity, 1);
      }

      if (dcAdapter != null) {
        dcAdapter.notifyDataSetChanged();

        postRedPointEvent();
      }

      // When both adapters exist, postRedPointEvent runs twice; both posts carry the same dc-only
      // badge state.
      if (pbAdapter != null) {
        pbAdapter.notifyDataSetChanged();
        postRedPointEvent();
      }

      showNotification(title, "薪资管理", 800000000, 800000000);
    }
  }

  @Override
  public void onQXWorkMessage(QXWorkMessage msg) {
    if (msg == null) {
      return;
    }

    String title = "";
    String content = "";

    // Only company type 0 is handled. At most one badge is set, checked in the order notice,
    // problem, sale, strength, so a message matching several flags marks only the first one whose
    // tile exists.
    if (AuthManager.getCompanyType(mContext) == 0) {
      if (noticeItem != null && msg.isCompanyNotice()) {
        title = "企业公告";
        content = "企业公告";
        noticeItem.setShowShot(true);
        SharePreferencesUtils.putCompanyNoticeNumber(mContext, 1);
      } else if (problemItem != null && msg.isProblemDeal()) {
        title = "问题处理";
        content = "问题处理";
        problemItem.setShowShot(true);
        SharePreferencesUtils.putProblemDealNumber(mContext, 1);
      } else if (saleItem != null && msg.isSaleActive()) {
        title = "促销活动";
        content = "促销活动";
        saleItem.setShowShot(true);
        SharePreferencesUtils.putSaleCampaignNumber(mContext, 1);
      } else if (strengthItem != null && msg.isShiLiLongFa()) {
        title = "企业实力";
        content = "企业实力";
        strengthItem.setShowShot(true);
        SharePreferencesUtils.putShiLiLongFaNumber(mContext, 1);
      }

      // The refresh and the event also happen when no branch matched.
      if (dcAdapter != null) {
        dcAdapter.notifyDataSetChanged();
        postRedPointEvent();
      }

      // Every matching branch sets title and content together, so a notification is shown only
      // when a branch matched.
      if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
        showNotification(title, content, 800000000, 800000000);
      }
    } else if (AuthManager.getCompanyType(mContext) == 1) {
    }
  }

  @SuppressWarnings("unused")
  @Override
  public void onResume() {
    super.onResume();
    // pausedInitially is never reassigned, so this always sets paused back to false.
    this.paused = pausedInitially;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Badges are reloaded from stored counters before posting, so the published red-point state
    // reflects the saved counts.
    refreshRedPoints();
    postRedPointEvent();
  }

  private void recordWorkMessage(QXProjectMessage message) {
    if (message == null) {
      return;
    }

    // Calls one of three counter puts with 1, depending on the message kind, checked in the order
    // progress, customer talk, node accept; any other kind stores nothing.
    if (message.isProcessProjectMessage()) {
      SharePreferencesUtils.putWorkRemindMessageNumbersProjectProgress(mContext, 1);
    } else if (message.isCustomerTalkMessage()) {
      SharePreferencesUtils.putWorkRemindMessageNumbersCustomerNegotiation(mContext, 1);
    } else if (message.isNodeAcceptMessage()) {
      SharePreferencesUtils.putWorkRemindMessageNumbersNodeAccept(mContext, 1);
    }
  }

  private void showNotification(String notificationTitle, String message, int notificationId, int requestCode) {
    // A stored all_silence flag suppresses every notification; with the default false,
    // notifications show when the key was never written.
    boolean isAllSilence = (Boolean) SharePreferencesUtils.getSpValue(mContext, "all_silence", false);
    if(isAllSilence){
      return;
    }

    Intent intent = new Intent(mContext, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Tapping the notification opens MainActivity in a new task; requestCode keys the
    // PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestCode, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
    mBuilder.setContentTitle(notificationTitle)
      .setContentText(message)
      .setContentIntent(pendingIntent)
      .setTicker(message)
      .setWhen(System.currentTimeMillis())
      .setAutoCancel(true)
      .setOngoing(false)
      .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
      .setSmallIcon(R.drawable.logo);

    Notification notification = mBuilder.build();
    notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击可自动消除通知

    // Reusing notificationId replaces any notification already shown with that id.
    manager.notify(notificationId, notification);
  }

  private List<RenovationItem> buildDcItems() {
    // Clears dcItems first, so a second call rebuilds the entries instead of duplicating them.
    dcItems.clear();
    // Count, title, icon and number all come from RenovationAppUtils by index; the number, not the
    // index, drives the badge references and click routing.
    for (int i = 0; i < RenovationAppUtils.getDcCount(mContext); i++) {
      String title = RenovationAppUtils.getDcTitle(mContext, i);
      int resId = RenovationAppUtils.getAppResId(mContext, i);
      int number = RenovationAppUtils.getDcAppNumber(i);

      RenovationItem item;
      // Each branch builds the item the same way and differs only in which badge reference it
      // keeps; a later item with the same number overwrites the earlier reference.
      if (number == 6) {
        item = new RenovationItem(title, resId, false, number);
        this.problemItem = item;
      } else if (number == 7) {
        item = new RenovationItem(title, resId, false, number);
        this.remindItem = item;
      } else if (number == 8) {
        item = new RenovationItem(title, resId, false, number);
        this.noticeItem = item;
      } else if (number == 9) {
        item = new RenovationItem(title, resId, false, number);
        this.strengthItem = item;
      } else if (number == 10) {
        item = new RenovationItem(title, resId, false, number);
        this.saleItem = item;
      } else if (number == 14) {
        item = new RenovationItem(title, resId, false, number);
        this.salaryItem = item;
      } else {
        item = new RenovationItem(title, resId, false, number);
      }

      dcItems.add(item);
    }

    return dcItems;
  }

  private List<RenovationItem> buildPbItems() {
    // Unlike the dc list, titles and icons are read from the pb array and PRINCIPAL_BUSINESS_IDS
    // by index, so both need at least getPbCount entries or indexing throws.
    pbItems.clear();
    for (int i = 0; i < RenovationAppUtils.getPbCount(mContext); i++) {
      String title = RenovationAppUtils.getPbArray(mContext)[i];
      int resId = RenovationAppUtils.PRINCIPAL_BUSINESS_IDS[i];
      int number = RenovationAppUtils.getPbAppNumber(i);

      RenovationItem item;
      if (number == 9) {
        item = new RenovationItem(title, resId, false, number);
        this.principalItem = item;
      } else if (number == 10) {
        item = new RenovationItem(title, resId, false, number);
        this.principalItem = item;
      } else {
        item = new RenovationItem(title, resId, false, number);
      }

      pbItems.add(item);
    }

    return pbItems;
  }

  /**
   * Only dc tiles count, so pb tiles never affect the published red point; returns true at the
   * first badged item, so a single shown notice badge is enough.
   */
  private boolean hasDcRedPoint() {
    if (dcItems == null) {
      return false;
    }

    for (RenovationItem item : dcItems) {
      if (item.isShowShot()) {
        return true;
      }
    }

    return false;
  }

  private void postRedPointEvent() {
    // The event is tagged with this class's simple name so that subscribers can tell where it came
    // from.
    HomeRenovationEvent event = new HomeRenovationEvent(YingYongFragment.class.getSimpleName());
    event.setShowRedPoint(hasDcRedPoint());

    RxBus.get().post(event);
  }
}

/*
 * Looks up the views of the detail screen in a source view and stores them in fields of a
 * NewDetailActivity. It also routes taps on six of those views to the activity's back, share,
 * guanzhu and GetPostion methods. The constructor does all of the lookups in one pass. Each view
 * that gets a click listener is also kept in a private field, so that unbind can detach it later.
 * unbind reverses the work: it nulls every target field, removes the six listeners, then drops the
 * target. It may run only once after construction.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.CustomScrollView;
import com.telvavio.yuyueba.ui.customView.MyListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * T is bounded by NewDetailActivity, so the same binding fills the fields of that activity or of
 * any subclass of it. Those fields must be reachable from this package, because they are assigned
 * directly.
 */
public class NewDetailActivity_ViewBinding<T extends NewDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind clears it. A null value here marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * This field and the five like it below each hold one view that received a click listener in the
   * constructor. unbind uses them to remove those listeners.
   */
  private View view2131296839;

  private View view2131296985;

  private View view2131296885;

  private View view2131296884;

  private View view2131297289;

  private View view2131296983;

  /**
   * Must run on the main thread, like all view access. Each findRequired call fails if the id is
   * absent from source or the view has the wrong type. The quoted description is only the text
   * used in that failure message.
   */
  @UiThread
  public NewDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a click listener. It is reassigned before
    // each use.
    View view;
    target.detailBackCopy = Utils.findRequiredViewAsType(source, R.id.detail_back_copy, "field 'detailBackCopy'", ImageView.class);
    // The lookup and the cast happen in two steps here. The uncast view is also needed below, to
    // store in view2131296985 and to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_back_copy, "field 'llBackCopy' and method 'back'");
    target.llBackCopy = Utils.castView(view, R.id.ll_back_copy, "field 'llBackCopy'", AutoLinearLayout.class);
    view2131296985 = view;
    // ButterKnife's debouncing listener drops a tap that comes too soon after another accepted
    // tap. The lock is shared by all such listeners, so a second tap on any bound view is ignored
    // until the first one's frame has passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.ivReportCopy = Utils.findRequiredViewAsType(source, R.id.ivReportCopy, "field 'ivReportCopy'", ImageView.class);
    target.ivCollectCopy = Utils.findRequiredViewAsType(source, R.id.iv_collect_copy, "field 'ivCollectCopy'", ImageView.class);
    // Two separate views, ivShareCopy here and iv_share below, both call share(). Either one
    // triggers the same action.
    view = Utils.findRequiredView(source, R.id.iv_share_copy, "field 'ivShareCopy' and method 'share'");
    target.ivShareCopy = Utils.castView(view, R.id.iv_share_copy, "field 'ivShareCopy'", ImageView.class);
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.llShareCopy = Utils.findRequiredViewAsType(source, R.id.ll_share_copy, "field 'llShareCopy'", AutoLinearLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", AutoRelativeLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    // Second share trigger. Its listener is held in view2131296884, apart from the first one in
    // view2131296885.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.iv_detail_head = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'iv_detail_head'", ImageView.class);
    // This view is both stored in a field and wired to guanzhu(), so the activity can change its
    // image and react to taps on it.
    view = Utils.findRequiredView(source, R.id.iv_detail_guanzhu, "field 'iv_detail_guanzhu' and method 'guanzhu'");
    target.iv_detail_guanzhu = Utils.castView(view, R.id.iv_detail_guanzhu, "field 'iv_detail_guanzhu'", ImageView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanzhu();
      }
    });
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_detail_flower_text = Utils.findRequiredViewAsType(source, R.id.tv_detail_flower_text, "field 'tv_detail_flower_text'", TextView.class);
    target.tv_detail_postion_text = Utils.findRequiredViewAsType(source, R.id.tv_detail_postion_text, "field 'tv_detail_postion_text'", TextView.class);
    target.tv_detail_hot = Utils.findRequiredViewAsType(source, R.id.tv_detail_hot, "field 'tv_detail_hot'", TextView.class);
    target.list_service = Utils.findRequiredViewAsType(source, R.id.list_service, "field 'list_service'", MyListView.class);
    target.rl_phototext = Utils.findRequiredViewAsType(source, R.id.rl_phototext, "field 'rl_phototext'", AutoRelativeLayout.class);
    target.tv_phototext_spread = Utils.findRequiredViewAsType(source, R.id.tv_phototext_spread, "field 'tv_phototext_spread'", TextView.class);
    target.ll_phototext = Utils.findRequiredViewAsType(source, R.id.ll_phototext, "field 'll_phototext'", AutoLinearLayout.class);
    target.tv_phototext = Utils.findRequiredViewAsType(source, R.id.tv_phototext, "field 'tv_phototext'", TextView.class);
    target.recy_phototext = Utils.findRequiredViewAsType(source, R.id.recy_phototext, "field 'recy_phototext'", RecyclerView.class);
    target.rl_introduce_spread = Utils.findRequiredViewAsType(source, R.id.rl_introduce_spread, "field 'rl_introduce_spread'", AutoRelativeLayout.class);
    target.tv_introduce_spread = Utils.findRequiredViewAsType(source, R.id.tv_introduce_spread, "field 'tv_introduce_spread'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.listview_contacts = Utils.findRequiredViewAsType(source, R.id.listview_contacts, "field 'listview_contacts'", MyListView.class);
    target.tv_webcams = Utils.findRequiredViewAsType(source, R.id.tv_webcams, "field 'tv_webcams'", TextView.class);
    target.listview_webcams = Utils.findRequiredViewAsType(source, R.id.listview_webcams, "field 'listview_webcams'", MyListView.class);
    target.tv_camera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    target.listview_camera = Utils.findRequiredViewAsType(source, R.id.listview_camera, "field 'listview_camera'", MyListView.class);
    target.ll_introduce_spread = Utils.findRequiredViewAsType(source, R.id.ll_introduce_spread, "field 'll_introduce_spread'", AutoLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    // Taps on the whole position row call GetPostion(), not just taps on its icon or text.
    view = Utils.findRequiredView(source, R.id.rl_position_layout, "field 'rl_position_layout' and method 'GetPostion'");
    target.rl_position_layout = Utils.castView(view, R.id.rl_position_layout, "field 'rl_position_layout'", AutoRelativeLayout.class);
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GetPostion();
      }
    });
    target.iv_contacts_phone = Utils.findRequiredViewAsType(source, R.id.iv_contacts_phone, "field 'iv_contacts_phone'", ImageView.class);
    target.iv_contacts_qq = Utils.findRequiredViewAsType(source, R.id.iv_contacts_qq, "field 'iv_contacts_qq'", ImageView.class);
    target.iv_contacts_wechat = Utils.findRequiredViewAsType(source, R.id.iv_contacts_wechat, "field 'iv_contacts_wechat'", ImageView.class);
    target.iv_contacts_landline = Utils.findRequiredViewAsType(source, R.id.iv_contacts_landline, "field 'iv_contacts_landline'", ImageView.class);
    target.iv_phototext = Utils.findRequiredViewAsType(source, R.id.iv_phototext, "field 'iv_phototext'", ImageView.class);
    target.rl_wecams = Utils.findRequiredViewAsType(source, R.id.rl_wecams, "field 'rl_wecams'", AutoRelativeLayout.class);
    target.rl_camera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rl_camera'", AutoRelativeLayout.class);
    target.tv_position_title = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tv_position_title'", TextView.class);
    target.rl_contact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rl_contact'", AutoRelativeLayout.class);
    target.ll_guanzhu = Utils.findRequiredViewAsType(source, R.id.ll_guanzhu, "field 'll_guanzhu'", AutoLinearLayout.class);
    target.iv_guanzhu_new = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu_new, "field 'iv_guanzhu_new'", ImageView.class);
    target.tv_guanzhu_num = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_num, "field 'tv_guanzhu_num'", TextView.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", ImageView.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", AutoLinearLayout.class);
    target.ll_photo_text = Utils.findRequiredViewAsType(source, R.id.ll_photo_text, "field 'll_photo_text'", AutoLinearLayout.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.ivReport, "field 'ivReport'", ImageView.class);
    // The field name baseLayout does not match the id it is read from, activity_detail. Renaming
    // the layout id means changing this lookup, not the field.
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail, "field 'baseLayout'", AutoLinearLayout.class);
    // The description names only a method, so ll_back is not stored on the activity.
    // view2131296983 is the only reference to it, and that lets unbind clear its listener.
    // Together with ll_back_copy, this gives two views that call back().
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the guard and all the assignments below use the same reference.
    T target = this.target;
    // A second call finds target null and throws before it can touch the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views. Code that reads
    // these fields after unbind sees null.
    target.detailBackCopy = null;
    target.llBackCopy = null;
    target.ivReportCopy = null;
    target.ivCollectCopy = null;
    target.ivShareCopy = null;
    target.llShareCopy = null;
    target.rlTopLayout = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.iv_title_back = null;
    target.iv_detail_head = null;
    target.iv_detail_guanzhu = null;
    target.tv_detail_title = null;
    target.tv_detail_flower_text = null;
    target.tv_detail_postion_text = null;
    target.tv_detail_hot = null;
    target.list_service = null;
    target.rl_phototext = null;
    target.tv_phototext_spread = null;
    target.ll_phototext = null;
    target.tv_phototext = null;
    target.recy_phototext = null;
    target.rl_introduce_spread = null;
    target.tv_introduce_spread = null;
    target.tv_position = null;
    target.tv_contact = null;
    target.listview_contacts = null;
    target.tv_webcams = null;
    target.listview_webcams = null;
    target.tv_camera = null;
    target.listview_camera = null;
    target.ll_introduce_spread = null;
    target.scrollView = null;
    target.rl_position_layout = null;
    target.iv_contacts_phone = null;
    target.iv_contacts_qq = null;
    target.iv_contacts_wechat = null;
    target.iv_contacts_landline = null;
    target.iv_phototext = null;
    target.rl_wecams = null;
    target.rl_camera = null;
    target.tv_position_title = null;
    target.rl_contact = null;
    target.ll_guanzhu = null;
    target.iv_guanzhu_new = null;
    target.tv_guanzhu_num = null;
    target.iv_position = null;
    target.ll_position = null;
    target.ll_photo_text = null;
    target.ivReport = null;
    target.baseLayout = null;

    // All six listener views are non-null at this point. The constructor set each one, and only a
    // first unbind gets this far. Removing the listeners stops a late tap from calling back(),
    // share(), guanzhu() or GetPostion() on an unbound activity.
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    // Cleared last, so the guard above turns any later call into an IllegalStateException.
    this.target = null;
  }
}

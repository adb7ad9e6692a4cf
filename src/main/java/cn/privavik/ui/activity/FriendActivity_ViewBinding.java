/*
 * Connects FriendActivity's annotated fields and click methods to views. The constructor looks up
 * three required views by id and casts them, then attaches debounced listeners to two views that
 * call showContacts and showDynamic. It keeps those two views so that unbind can detach their
 * listeners. unbind clears every reference and may run only once.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class FriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View view2131296512;

  private View view2131296593;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    // The parent class binds BaseActivity's own fields first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the view is missing or of another type; the quoted text names the field in that
    // error.
    target.rbFriends = Utils.findRequiredViewAsType(source, R.id.rbFriends, "field 'rbFriends'", RadioButton.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.fTop = Utils.findRequiredViewAsType(source, R.id.flTop, "field 'fTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivContacts, "method 'showContacts'");
    view2131296512 = view;
    // Debouncing drops rapid repeated clicks, so showContacts runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHolder, "method 'showDynamic'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDynamic();
      }
    });
  }

  @Override
  public void unbind() {
    FriendActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbFriends = null;
    target.ivAdd = null;
    target.fTop = null;

    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}

/*
 * Connects the login layout to LoginActivity. It looks up the two input fields and assigns them to
 * the activity. It wires the login, register and forgot-password buttons to the matching activity
 * methods through debouncing click listeners. It keeps the button views so that unbind() can
 * detach those listeners and clear every reference. unbind() may run once; a second call throws.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind() can remove the listener from this view.
   */
  private View btnActivityLogin;

  private View btnLoginRegister;

  private View btnLoginForgetPwd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails when the view is missing or has the wrong type; the message names the field it was
    // meant for.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEditName'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEditPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_activity_login, "method 'checkAndLogin'");
    btnActivityLogin = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAndLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_register, "method 'showRegister'");
    btnLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_forget_pwd, "method 'showUpdatePwd'");
    btnLoginForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUpdatePwd();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind(), because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.mEditPwd = null;

    btnActivityLogin.setOnClickListener(null);
    btnActivityLogin = null;
    btnLoginRegister.setOnClickListener(null);
    btnLoginRegister = null;
    btnLoginForgetPwd.setOnClickListener(null);
    btnLoginForgetPwd = null;

    // The parent's bindings are released only after this class has cleared its own.
    super.unbind();
  }
}

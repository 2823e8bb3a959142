/*
 * Abstract binding for the activity_auth_bank_id form. It holds final references to the form's
 * text inputs, six image and label pairs, the bank-type radio group with its two buttons, and the
 * return and submit buttons. It also holds a bindable cz variable of type AuthBankIdActvity.
 * ActivityAuthBankIdBindingImpl supplies the views from its mapped bindings array and implements
 * setCz, which stores the activity and schedules a rebind; getCz only reads the stored field. The
 * static inflate and bind factories route through ViewDataBinding with the layout id fixed, and
 * default the component to DataBindingUtil.getDefaultComponent().
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;
import com.cynelio.driver.ui.auth.bankId.AuthBankIdActvity;

public abstract class ActivityAuthBankIdBinding extends ViewDataBinding {
  @NonNull
  public final EditText address;

  @NonNull
  public final EditText bankName;

  @NonNull
  public final EditText bankNumber;

  @NonNull
  public final RadioGroup bankType;

  @NonNull
  public final EditText busId;

  @NonNull
  public final EditText busName;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView dateTimeStart;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText number;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView transportEndTime;

  @NonNull
  public final EditText transportNumber;

  @NonNull
  public final EditText transportOffice;

  @NonNull
  public final TextView tvImg1;

  @NonNull
  public final TextView tvImg2;

  @NonNull
  public final TextView tvImg3;

  @NonNull
  public final TextView tvImg4;

  @NonNull
  public final TextView tvImg5;

  @NonNull
  public final TextView tvImg6;

  @NonNull
  public final TextView tvTs;

  /**
   * The bound activity stays null until setCz runs. Its type field decides which titles and
   * section visibilities the subclass writes into the layout.
   */
  @Bindable
  protected AuthBankIdActvity mCz;

  /**
   * Parameters come in alphabetical order of field name, not layout order, and each is assigned by
   * position. Swapping two views of the same type still compiles but wires the wrong widget.
   */
  protected ActivityAuthBankIdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText address, EditText bankName, EditText bankNumber, RadioGroup bankType,
      EditText busId, EditText busName, TextView dateTime, TextView dateTimeStart, ImageView img1,
      ImageView img2, ImageView img3, ImageView img4, ImageView img5, ImageView img6, EditText name,
      EditText number, RadioButton radio0, RadioButton radio1, ImageButton returnBtn, Button submit,
      TextView transportEndTime, EditText transportNumber, EditText transportOffice,
      TextView tvImg1, TextView tvImg2, TextView tvImg3, TextView tvImg4, TextView tvImg5,
      TextView tvImg6, TextView tvTs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.bankName = bankName;
    this.bankNumber = bankNumber;
    this.bankType = bankType;
    this.busId = busId;
    this.busName = busName;
    this.dateTime = dateTime;
    this.dateTimeStart = dateTimeStart;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.name = name;
    this.number = number;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.returnBtn = returnBtn;
    this.submit = submit;
    this.transportEndTime = transportEndTime;
    this.transportNumber = transportNumber;
    this.transportOffice = transportOffice;
    this.tvImg1 = tvImg1;
    this.tvImg2 = tvImg2;
    this.tvImg3 = tvImg3;
    this.tvImg4 = tvImg4;
    this.tvImg5 = tvImg5;
    this.tvImg6 = tvImg6;
    this.tvTs = tvTs;
  }

  /**
   * The subclass implements this by storing the activity, setting a dirty bit and requesting a
   * rebind, so the form text changes on the next binding pass rather than immediately.
   */
  public abstract void setCz(@Nullable AuthBankIdActvity cz);

  @Nullable
  public AuthBankIdActvity getCz() {
    // Returns whatever setCz last stored, or null if setCz was never called.
    return mCz;
  }

  @NonNull
  public static ActivityAuthBankIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthBankIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload lets a caller pass an explicit binding component instead of the
    // default one.
    return ViewDataBinding.<ActivityAuthBankIdBinding>inflateInternal(inflater, R.layout.activity_auth_bank_id, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthBankIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthBankIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthBankIdBinding>inflateInternal(inflater, R.layout.activity_auth_bank_id, null, false, component);
  }

  public static ActivityAuthBankIdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthBankIdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_auth_bank_id layout for the cast to hold.
    return (ActivityAuthBankIdBinding)bind(component, view, R.layout.activity_auth_bank_id);
  }
}

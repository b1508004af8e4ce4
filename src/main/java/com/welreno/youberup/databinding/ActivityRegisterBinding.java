/*
 * Inflates the registration screen layout and checks that thirty named views exist under its
 * ConstraintLayout root before handing them to the binding. The three-argument inflate inflates
 * the layout and attaches it to the parent if asked. It then looks each view up by id in a fixed
 * order inside a labelled block. The first failed lookup breaks out with that id, which becomes a
 * NullPointerException naming the resource. When every lookup succeeds, the constructor copies the
 * views into final fields, and getRoot() returns the root for the host to display.
 */
package com.welreno.youberup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.welreno.youberup.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the inflater's result. inflate assumes the layout's top
   * element is a ConstraintLayout; otherwise the cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every view field is final and set exactly once in the constructor, so a binding always
   * reflects the single inflation it came from.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etForm1;

  @NonNull
  public final EditText etForm2;

  @NonNull
  public final EditText etPW;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFOrm1;

  @NonNull
  public final ImageView ivFOrm2;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFOrm1;

  @NonNull
  public final TextView tvFOrm2;

  @NonNull
  public final TextView tvPW;

  /** Read by RegisterActivity and its listeners. */
  @NonNull
  public final Button button;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final FrameLayout fifthEye;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final ImageView passwordConfirmToggle;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final FrameLayout thirdEye;

  @NonNull
  public final TextView thirdText;

  /**
   * Arguments arrive in the same order inflate looks the views up. Many neighbours share a type,
   * such as the four EditTexts from etEmail to etPW or the five TextViews from tvEmail to tvTitle.
   * Swapping two of them still compiles but binds the wrong view, so keep the parameter list, the
   * lookups and the final call in step.
   */
  public ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etEmail, @NonNull EditText etForm1, @NonNull EditText etForm2,
      @NonNull EditText etPW, @NonNull Guideline guideline, @NonNull ImageView ivBack,
      @NonNull ImageView ivFOrm1, @NonNull ImageView ivFOrm2, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llForm1, @NonNull LinearLayout llForm2, @NonNull TextView tvEmail,
      @NonNull TextView tvFOrm1, @NonNull TextView tvFOrm2, @NonNull TextView tvPW,
      @NonNull TextView tvTitle, @NonNull Button button, @NonNull EditText etPassword,
      @NonNull EditText etPasswordConfirm, @NonNull EditText etVerifyCode,
      @NonNull FrameLayout fifthEye, @NonNull TextView firstText, @NonNull TextView fourthText,
      @NonNull TextView ninthText, @NonNull ImageView passwordConfirmToggle,
      @NonNull ImageView passwordToggle, @NonNull TextView sixthText, @NonNull FrameLayout thirdEye,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etForm1 = etForm1;
    this.etForm2 = etForm2;
    this.etPW = etPW;
    this.ivBack = ivBack;
    this.ivFOrm1 = ivFOrm1;
    this.ivFOrm2 = ivFOrm2;
    this.tvEmail = tvEmail;
    this.tvFOrm1 = tvFOrm1;
    this.tvFOrm2 = tvFOrm2;
    this.tvPW = tvPW;
    this.button = button;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etVerifyCode = etVerifyCode;
    this.fifthEye = fifthEye;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.ninthText = ninthText;
    this.passwordConfirmToggle = passwordConfirmToggle;
    this.passwordToggle = passwordToggle;
    this.sixthText = sixthText;
    this.thirdEye = thirdEye;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root object stored at construction, so callers attach or detach that one
    // view tree.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a caller that attaches the root later, for example through
    // setContentView. With a null parent the inflater ignores the root element's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches separately below. That way the returned view
    // is the layout's own top view rather than the parent, which the cast and the lookups rely on.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Declared outside the labelled block so that the code after the block can read the last id
    // assigned.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Lookups run top to bottom and stop at the first null. If etEmail is absent, id is left at
      // R.id.etEmail and none of the views after it are searched.
      id = R.id.btnNext;
      Button btnNext = root.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = root.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etForm1;
      EditText etForm1 = root.findViewById(id);
      if (etForm1 == null) {
        break missingId;
      }

      id = R.id.etForm2;
      EditText etForm2 = root.findViewById(id);
      if (etForm2 == null) {
        break missingId;
      }

      id = R.id.etPW;
      EditText etPW = root.findViewById(id);
      if (etPW == null) {
        break missingId;
      }

      // guideline and the ll layouts are checked here like every other view, so removing any of
      // them from the XML makes inflate throw.
      id = R.id.guideline;
      Guideline guideline = root.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = root.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFOrm1;
      ImageView ivFOrm1 = root.findViewById(id);
      if (ivFOrm1 == null) {
        break missingId;
      }

      id = R.id.ivFOrm2;
      ImageView ivFOrm2 = root.findViewById(id);
      if (ivFOrm2 == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout llEmail = root.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llForm1;
      LinearLayout llForm1 = root.findViewById(id);
      if (llForm1 == null) {
        break missingId;
      }

      id = R.id.llForm2;
      LinearLayout llForm2 = root.findViewById(id);
      if (llForm2 == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = root.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFOrm1;
      TextView tvFOrm1 = root.findViewById(id);
      if (tvFOrm1 == null) {
        break missingId;
      }

      id = R.id.tvFOrm2;
      TextView tvFOrm2 = root.findViewById(id);
      if (tvFOrm2 == null) {
        break missingId;
      }

      id = R.id.tvPW;
      TextView tvPW = root.findViewById(id);
      if (tvPW == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = root.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookups continue with the group from button through thirdText under the same
      // first-null rule. A view missing here is reported only if every earlier one was found.
      id = R.id.button;
      Button button = root.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = root.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      EditText etPasswordConfirm = root.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = root.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.fifthEye;
      FrameLayout fifthEye = root.findViewById(id);
      if (fifthEye == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = root.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = root.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.ninthText;
      TextView ninthText = root.findViewById(id);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.passwordConfirmToggle;
      ImageView passwordConfirmToggle = root.findViewById(id);
      if (passwordConfirmToggle == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = root.findViewById(id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = root.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.thirdEye;
      FrameLayout thirdEye = root.findViewById(id);
      if (thirdEye == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = root.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view.
      return new ActivityRegisterBinding((ConstraintLayout) root, btnNext, etEmail, etForm1,
          etForm2, etPW, guideline, ivBack, ivFOrm1, ivFOrm2, llEmail, llForm1, llForm2, tvEmail,
          tvFOrm1, tvFOrm2, tvPW, tvTitle, button, etPassword, etPasswordConfirm,
          etVerifyCode, fifthEye, firstText, fourthText, ninthText, passwordConfirmToggle,
          passwordToggle, sixthText, thirdEye, thirdText);
    }
    // getResourceName returns the qualified package:type/entry form. A missing etEmail therefore
    // yields a message ending in id/etEmail.
    String missingId = root.getResources().getResourceName(id);
    // The only way past the block without returning is a break, so a missing checked view always
    // surfaces as this exception and never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wires the views of a RegisterInfoSetFragment to its fields and handlers. bind looks up each view
 * by id in source through the finder, casts it into the matching target field, and attaches
 * listeners that forward events to target methods. The three text fields get focus-change
 * listeners, and the gender, finish, photo-list, quit and head-image views get debounced click
 * listeners. The choose-head button and the choose-way layout are stored with no listener. unbind
 * clears the same eleven fields, so bind must run first, and the target's views are null after
 * unbind.
 */
package com.solnelor.shiyi.ui.fragment;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.widget.CircleImageView;

public class RegisterInfoSetFragment$$ViewBinder<T extends RegisterInfoSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source, so every id here must exist in the inflated layout. The description names both the
    // field and the handler that the view serves.
    view = finder.findRequiredView(source, R.id.edit_register_child3_name, "field 'editRegisterChild3Name' and method 'editNameFocusChange'");
    // castView converts the found view to the field's declared type, EditText here. A view of
    // another type under this id makes the cast fail, and the error quotes the same description.
    target.editRegisterChild3Name = finder.castView(view, R.id.edit_register_child3_name, "field 'editRegisterChild3Name'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.editNameFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_child3_password, "field 'editRegisterChild3Password' and method 'editPasswordFocusChange'");
    target.editRegisterChild3Password = finder.castView(view, R.id.edit_register_child3_password, "field 'editRegisterChild3Password'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.editPasswordFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.button_register_child3_man, "field 'buttonRegisterChild3Man' and method 'toSelectMan'");
    target.buttonRegisterChild3Man = finder.castView(view, R.id.button_register_child3_man, "field 'buttonRegisterChild3Man'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls toSelectMan once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toSelectMan();
        }
      });
    view = finder.findRequiredView(source, R.id.button_register_child3_woman, "field 'buttonRegisterChild3Woman' and method 'toSelectWoman'");
    target.buttonRegisterChild3Woman = finder.castView(view, R.id.button_register_child3_woman, "field 'buttonRegisterChild3Woman'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toSelectWoman();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_register_child3_content, "field 'editRegisterChild3Content' and method 'editContentFocusChange'");
    target.editRegisterChild3Content = finder.castView(view, R.id.edit_register_child3_content, "field 'editRegisterChild3Content'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.editContentFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.button_register_child3_finish, "field 'buttonRegisterChild3Finish' and method 'toFinish'");
    target.buttonRegisterChild3Finish = finder.castView(view, R.id.button_register_child3_finish, "field 'buttonRegisterChild3Finish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toFinish();
        }
      });
    // Only the view is stored; this button gets no handler.
    view = finder.findRequiredView(source, R.id.button_register_child3_choosehead, "field 'buttonRegisterChild3Choosehead'");
    target.buttonRegisterChild3Choosehead = finder.castView(view, R.id.button_register_child3_choosehead, "field 'buttonRegisterChild3Choosehead'");
    view = finder.findRequiredView(source, R.id.button_to_photolist, "field 'buttonToPhotolist' and method 'toSelectPhotolist'");
    target.buttonToPhotolist = finder.castView(view, R.id.button_to_photolist, "field 'buttonToPhotolist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toSelectPhotolist();
        }
      });
    view = finder.findRequiredView(source, R.id.button_quit, "field 'buttonToQuit' and method 'toQuit'");
    target.buttonToQuit = finder.castView(view, R.id.button_quit, "field 'buttonToQuit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toQuit();
        }
      });
    // The layout is bound with no listener. The fragment shows and hides it from the head-image,
    // photo-list and quit handlers.
    view = finder.findRequiredView(source, R.id.layout_choose_head_way, "field 'chooseHeadWay'");
    target.chooseHeadWay = finder.castView(view, R.id.layout_choose_head_way, "field 'chooseHeadWay'");
    // A click on the round head image calls toChooseHead, which makes the choose-way layout
    // visible.
    view = finder.findRequiredView(source, R.id.image_register_child3_head, "field 'headPhoto' and method 'toChooseHead'");
    target.headPhoto = finder.castView(view, R.id.image_register_child3_head, "field 'headPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toChooseHead();
        }
      });
  }

  /**
   * Nulls each field that bind set, releasing the fragment's view references. The listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.editRegisterChild3Name = null;
    target.editRegisterChild3Password = null;
    target.buttonRegisterChild3Man = null;
    target.buttonRegisterChild3Woman = null;
    target.editRegisterChild3Content = null;
    target.buttonRegisterChild3Finish = null;
    target.buttonRegisterChild3Choosehead = null;
    target.buttonToPhotolist = null;
    target.buttonToQuit = null;
    target.chooseHeadWay = null;
    target.headPhoto = null;
  }
}
